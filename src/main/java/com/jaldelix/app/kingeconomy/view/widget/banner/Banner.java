/*
 * Shows a list of pictures in a ViewPager that fills this frame. Callers set the loader, images
 * and listener, then call start, which builds a new adapter over the image list held at that
 * moment. The pager creates each page on demand as a new ImageView that the loader fills. Until
 * start runs, the pager has no adapter and shows nothing.
 */
package com.jaldelix.app.kingeconomy.view.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of pictures. Each item of setImages becomes one page whose picture the image loader
 * fills; a tap on a page gives its position to the banner listener.
 */
public class Banner extends FrameLayout {

    private final ViewPager mViewPager;
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    /**
     * Starting as an empty list means a start before setImages shows zero pages instead of failing
     * on null.
     */
    private List<?> mImages = new ArrayList<>();

    public interface ImageLoader {
        void displayImage(Context context, Object path, ImageView imageView);
    }

    public interface OnBannerListener {
        void onBannerClick(int position);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setImages(List<?> images) {
        // The list is only read when start runs, so new images take effect only after another
        // start.
        mImages = images;
    }

    public void setOffscreenPageLimit(int limit) {
        mViewPager.setOffscreenPageLimit(limit);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
    }

    /**
     * Shows the images given last, from the first page.
     */
    public void start() {
        // The adapter captures this list, so a later setImages does not change the page count of
        // the running adapter.
        final List<?> images = mImages;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, which is also what destroyItem
                // removes from the container.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The pager can destroy a page beyond the offscreen limit and create it again, so
                // the loader may be asked for the same path more than once.
                mImageLoader.displayImage(getContext(), images.get(position), imageView);
                // Each page captures its own position, so the listener gets the index into the
                // image list. mListener is read at click time, so a listener set after start still
                // receives clicks.
                imageView.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onBannerClick(position);
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
