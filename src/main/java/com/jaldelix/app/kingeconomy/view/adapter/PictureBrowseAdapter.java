/*
 * Shows a pager of center-cropped thumbnails from PictureVideoBean items, with a start icon over
 * items of type "2". Every page's PhotoView forwards taps to one shared click listener. Pages are
 * keyed by their own view, as in a standard view-based PagerAdapter.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.PictureVideoBean;
import com.jaldelix.app.kingeconomy.library.GlideApp;

import java.util.List;

public class PictureBrowseAdapter extends PagerAdapter {

    private Context mContext;
    private List<PictureVideoBean> mPhotos;
    private View.OnClickListener onClickListener;

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * The listener is read only when a page is instantiated. It must be set before the pager
     * builds its pages, because pages that already exist keep the listener they were given.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public PictureBrowseAdapter(Activity context, List<PictureVideoBean> photos) {
        this.mPhotos = photos;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return mPhotos == null ? 0 : mPhotos.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PictureVideoBean bean = mPhotos.get(position);
        // Inflated without a parent, so the layout's root params are ignored until addView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_photo_list, null);
        PhotoView photoView = view.findViewById(R.id.pv_photo);
        ImageView ivStart = view.findViewById(R.id.iv_start);
        photoView.setOnClickListener(onClickListener);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Type "2" marks a video entry. The start icon is shown for it, while the thumbnail is
        // still loaded from getUrl like any picture.
        if ("2".equals(bean.getType())) {
            //视频
            ivStart.setVisibility(View.VISIBLE);
        } else {
            ivStart.setVisibility(View.GONE);
        }

        GlideApp.with(container.getContext()).load(mPhotos.get(position).getUrl()).into(photoView);
        container.addView(view);
        return view;
    }
}
