/*
 * Plays one video with the GSY player and tells the presenter the video was clicked. initView
 * builds the player from the bean passed in the intent, starts playback and makes the click call.
 * The lifecycle methods pause, resume and release the player, and OrientationUtils handles
 * rotation and leaving fullscreen. isPlay, set when the video is prepared, decides whether
 * onDestroy releases the player.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.VideoModelBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.PlayVideoContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.PlayVideoPresenter;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays the video handed in the Bundle ("video", a VideoModelBean) and counts the click once.
 */
public class PlayVideoActivity extends BaseActivity<PlayVideoContract.Presenter> implements PlayVideoContract.View {

    private StandardGSYVideoPlayer videoPlayer;
    private OrientationUtils orientationUtils;
    /**
     * Set only in onPrepared, so it stays false when the video never gets that far.
     */
    private boolean isPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        initView();
    }

    @Override
    public PlayVideoContract.Presenter initPresenter() {
        return new PlayVideoPresenter(this);
    }

    @Override
    public void initView() {
        // The caller must put a VideoModelBean under ExtraKey.VIDEO, because getTitle is called on
        // it right away.
        VideoModelBean video = (VideoModelBean) getIntent().getSerializableExtra(ExtraKey.VIDEO);
        ((TextView) findViewById(R.id.toolbar_text)).setText(video.getTitle());
        videoPlayer = findViewById(R.id.video_player);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // Created before the builder, because the prepare callback, the fullscreen-exit callback
        // and the lock listener all use it.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        // Rotation stays off until the video is prepared
        orientationUtils.setEnable(false);
        // Rotation does not follow the sensor on its own; when auto-full-with-size is on,
        // fullscreen orientation comes from the video's size; the fullscreen view gets a lock
        // button whose listener turns rotation off while locked; and the stream plays without a
        // local cache.
        new GSYVideoOptionBuilder().setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(video.getUrl())
                .setCacheWithPlay(false)
                .setVideoTitle(video.getTitle())
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        orientationUtils.backToProtVideo();
                    }
                })
                .setLockClickListener((view, lock) -> orientationUtils.setEnable(!lock))
                .build(videoPlayer);
        // This replaces the default fullscreen click, so OrientationUtils rotates first and the
        // player then opens its fullscreen window on top of this activity.
        videoPlayer.getFullscreenButton().setOnClickListener(v -> {
            orientationUtils.resolveByClick();
            videoPlayer.startWindowFullscreen(PlayVideoActivity.this, true, true);
        });
        videoPlayer.startPlayLogic();
        // The click is reported once per initView, before playback is known to have started.
        mPresenter.clickVideo(video.getId());
    }

    @Override
    protected void onResume() {
        // getCurrentPlayer returns the fullscreen player while one is open, so pause and resume
        // act on the visible player.
        videoPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
    }

    @Override
    protected void onPause() {
        videoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only if it reached onPrepared.
        if (isPlay) {
            videoPlayer.getCurrentPlayer().release();
        }
        orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        orientationUtils.backToProtVideo();
        // When a fullscreen window was open, this back press only closes it and leaves the
        // activity in place.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showResult() {

    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(this, msg);
    }
}
