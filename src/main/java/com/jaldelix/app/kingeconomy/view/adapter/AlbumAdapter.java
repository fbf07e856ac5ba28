/*
 * Shows albums as rows, each with a title and a three-column grid of its pictures. Every row bind
 * builds a fresh grid adapter over the album's picture list. That adapter's click handler reports
 * the tapped picture's id together with the type of the album it belongs to.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.PhotoBean;
import com.jaldelix.app.kingeconomy.bean.PictureStoreBean;
import com.jaldelix.app.kingeconomy.library.GlideApp;

import java.util.List;

/**
 * One row per album: its title (as on the album tabs) and a grid of its pictures. A tap on a
 * picture gives the listener the picture's id and the album's type.
 */
public class AlbumAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {

    /**
     * Called on every picture tap without a null check, so it must be supplied for taps to work.
     */
    private final OnPictureClickListener mListener;

    public interface OnPictureClickListener {
        /**
         * The second argument receives the album's type, taken from the enclosing row's item.
         */
        void onPictureClick(String pictureId, String pictureListId);
    }

    public AlbumAdapter(int layoutResId, @Nullable List<PhotoBean> data, OnPictureClickListener listener) {
        super(layoutResId, data);
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {
        // Albums of type "5" are titled by getName; all others by getPicColectName.
        helper.setText(R.id.tv_title, "5".equals(item.getType()) ? item.getName() : item.getPicColectName());
        RecyclerView rvPictures = helper.getView(R.id.rv_pictures);
        // A new layout manager and inner adapter are created on each bind, so a recycled row never
        // shows the previous album's pictures.
        rvPictures.setLayoutManager(new GridLayoutManager(mContext, 3));
        BaseQuickAdapter<PictureStoreBean, BaseViewHolder> adapter = new BaseQuickAdapter<PictureStoreBean, BaseViewHolder>(R.layout.item_album_picture, item.getPicCollect()) {
            @Override
            protected void convert(BaseViewHolder holder, PictureStoreBean picture) {
                // The placeholder shows while each picture loads; centerCrop fills the square
                // cell.
                GlideApp.with(mContext).load(picture.getUrl()).placeholder(R.mipmap.xx_pic).centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_picture));
            }
        };
        // The lambda captures this row's item, so the type passed is that of the album holding the
        // tapped picture.
        adapter.setOnItemClickListener((a, view, position) ->
                mListener.onPictureClick(((PictureStoreBean) a.getItem(position)).getId(), item.getType()));
        rvPictures.setAdapter(adapter);
    }
}
