/*
 * Binds share tasks to rows, each with a title, content, a type flag and an inline video player.
 * All rows reuse one option builder field, which is reconfigured and applied to the row's player
 * on each bind. Its callbacks switch the player manager's mute state: sound is on while in
 * fullscreen, and muted again after leaving it. Click listeners on the share icon and image let
 * the host handle those taps.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.ShareTaskBean;
import com.jaldelix.app.kingeconomy.view.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.List;

public class VideoPreviewAdapter extends BaseQuickAdapter<ShareTaskBean, BaseViewHolder> {


    public static final String TAG = "videoPreviewAdapter";
    /**
     * One builder shared by all rows. Every bind overwrites all the settings used here before
     * build applies them, so nothing from an earlier row carries over through these settings.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

    public VideoPreviewAdapter(int layoutResId, @Nullable List<ShareTaskBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShareTaskBean item) {
        helper.setText(R.id.tv_title, item.getShareName())
                .setText(R.id.tv_content, item.getTitle())
                .addOnClickListener(R.id.iv_share)
                .addOnClickListener(R.id.iv_image);
        SampleCoverVideo videoPlayer = helper.getView(R.id.video_player);
        ImageView ivFlag = helper.getView(R.id.iv_flag);
        // The flag is made visible only for type "2" and hidden otherwise.
        if("2".equals(item.getType())){
            ivFlag.setVisibility(View.VISIBLE);
        } else {
            ivFlag.setVisibility(View.GONE);
        }

        // Only the first attachment is used, as both the video URL and the cover image. When the
        // list is null or empty, the player is not set up.
        if(item.getAttachmentIds() != null && !item.getAttachmentIds().isEmpty()){
            // Lazy setup, caching while playing, and a play tag plus the row's adapter position
            // tie this player to the list row. Touch gestures are disabled, and fullscreen is
            // locked to landscape.
            gsyVideoOptionBuilder
                    .setIsTouchWiget(false)
                    .setUrl(item.getAttachmentIds().get(0))
                    .setSetUpLazy(true)
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(false)
                    .setLockLand(true)
                    .setPlayTag(TAG)
                    .setShowFullAnimation(true)
                    .setNeedLockFull(true)
                    .setPlayPosition(helper.getAdapterPosition())
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            // 非全屏播放时取消静音
                            if(!videoPlayer.isIfCurrentIsFullscreen()){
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
                            videoPlayer.getCurrentPlayer().getTitleTextView().setText((String)objects[0]);
                        }
                    }).build(videoPlayer);
            // The fullscreen button is rewired to open window fullscreen on this row's player. The
            // two true arguments are passed through to startWindowFullscreen unchanged.
            videoPlayer.getFullscreenButton().setOnClickListener(view -> {
                videoPlayer.startWindowFullscreen(mContext, true, true);
            });
            videoPlayer.loadCoverImage(item.getAttachmentIds().get(0), R.mipmap.sy_banner_pic);
            videoPlayer.getBackButton().setVisibility(View.GONE);
        }
    }
}
