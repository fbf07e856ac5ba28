/*
 * Serves ViewPager pages from a list of PictureStoreBean. Items of type "2" become a GSY video
 * player with a cover image, and all other items become a zoomable PhotoView. Each page view is
 * both added to the container and returned as its own key, so isViewFromObject compares by
 * identity and destroyItem removes that same view. Mute state lives in the GSYVideoManager
 * singleton, which every video page shares.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.PictureStoreBean;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.view.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.List;

public class PictureAdapter extends PagerAdapter {

    private Context mContext;
    private List<PictureStoreBean> mPhotos;

    public PictureAdapter(Activity context, List<PictureStoreBean> photos) {
        this.mPhotos = photos;
        this.mContext = context;
        // A single builder is reused for every video page. Each build(videoPlayer) applies
        // whatever options the builder holds at that moment, so every option is set again on each
        // call.
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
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

    public final static String TAG = "pictureAdapter";
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        PictureStoreBean bean = mPhotos.get(position);
        if ("2".equals(bean.getType())) {
            // Inflating with a null parent ignores the layout root's XML layout params. The
            // container then adds the view itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_video, null);
            SampleCoverVideo videoPlayer = view.findViewById(R.id.scv_video);
            TextView tvDesc = view.findViewById(R.id.tv_video_desc);
            tvDesc.setText(bean.getTitle());
            // The stream URL comes from getVideoPictureUrl, while the cover image uses getUrl.
            gsyVideoOptionBuilder
                    .setIsTouchWiget(false)
                    .setUrl(bean.getVideoPictureUrl())
                    .setSetUpLazy(true)
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(false)
                    .setLockLand(false)
                    .setPlayTag(TAG)
                    .setShowFullAnimation(true)
                    .setNeedLockFull(true)
                    .setPlayPosition(position)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            // Video plays with sound when prepared inline and when entering
                            // fullscreen, but is muted again after fullscreen is left. Because the
                            // mute flag is global, that muted state carries over to other pages.
                            if (!videoPlayer.isIfCurrentIsFullscreen()) {
                                GSYVideoManager.instance().setNeedMute(false);
                            }
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(true);
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(false);
                        }
                    }).build(videoPlayer);
            // Replaces the default fullscreen handler and opens window fullscreen with both
            // boolean flags set to true.
            videoPlayer.getFullscreenButton().setOnClickListener(v ->  videoPlayer.startWindowFullscreen(mContext, true, true));
            videoPlayer.loadCoverImage(bean.getUrl(), R.mipmap.sy_banner_pic);
            // The back button is hidden because the inline page has nothing to go back to.
            videoPlayer.getBackButton().setVisibility(View.GONE);

            videoPlayer.setDismissControlTime(0);
            container.addView(view);
            return view;

        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_picture, null);
            PhotoView photoView = view.findViewById(R.id.pv_photo);
            TextView tvDesc = view.findViewById(R.id.tv_picture_desc);
            tvDesc.setText(bean.getTitle());
            // Glide is tied to the container's context here, not to mContext.
            GlideApp.with(container.getContext()).load(mPhotos.get(position).getUrl()).into(photoView);
            container.addView(view);
            return view;
        }

    }
}
