/*
 * A player using the video_layout_cover layout. loadCoverImage loads a URL into thumbImage with
 * Glide, using center crop, a placeholder and an error image, and stores the URL and placeholder.
 * startWindowFullscreen lets the library build the fullscreen player, then calls loadCoverImage
 * again on it with the stored values, because that player has its own thumbImage.
 */
package com.jaldelix.app.kingeconomy.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * A player with a cover picture under its controls. The fullscreen copy shows the same cover.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    private String mCoverOriginUrl;
    private int mDefaultRes;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    /**
     * @param url a picture, or a video whose frame one second in is shown
     */
    public void loadCoverImage(String url, int placeholderRes) {
        mCoverOriginUrl = url;
        mDefaultRes = placeholderRes;
        // The application context keeps the load from being tied to the current activity's
        // lifecycle.
        GlideApp.with(getContext().getApplicationContext())
                .setDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop()
                        .error(placeholderRes).placeholder(placeholderRes))
                .load(url)
                .into((ImageView) findViewById(R.id.thumbImage));
    }

    @Override
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        SampleCoverVideo player = (SampleCoverVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        // Before any loadCoverImage call, the stored URL is null and the placeholder is 0.
        player.loadCoverImage(mCoverOriginUrl, mDefaultRes);
        return player;
    }
}
