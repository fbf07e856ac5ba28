/*
 * Banner image loader: each page's item must be a HomeBannerBean, and its image is loaded with
 * Glide, with the default banner picture shown until it arrives.
 */
package com.jaldelix.app.kingeconomy.view;

import android.content.Context;
import android.widget.ImageView;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.HomeBannerBean;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.view.widget.banner.Banner;

/**
 * Loads the picture of a home banner into its page.
 */
public class GlideImageLoader implements Banner.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Casts path, so any other item type throws ClassCastException.
        GlideApp.with(context).load(((HomeBannerBean) path).getImage()).placeholder(R.mipmap.sy_banner_pic).into(imageView);
    }
}
