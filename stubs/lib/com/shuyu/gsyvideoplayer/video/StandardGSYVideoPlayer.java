// Stand-in for com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (GSYVideoPlayer), which no
// registry serves. A player is a device here: this view keeps the url, title and state (normal,
// playing, paused) and reports them; nothing is decoded. Its start button plays and pauses;
// startWindowFullscreen lays a copy made with the (Context, Boolean) constructor over the
// activity's content. Subclasses may add views in init(Context) or a layout from getLayoutId().
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected ImageView mStartButton;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl = "";
    protected String mTitle = "";
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected GSYSampleCallBack mVideoAllCallBack;
    protected boolean mIfCurrentIsFullscreen;
    private StandardGSYVideoPlayer mFullPlayer;
    private StandardGSYVideoPlayer mOriginPlayer;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }
        mTitleTextView = new TextView(context);
        addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mBackButton = button(android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
        mBackButton.setOnClickListener(v -> onBackFullscreen());
        mFullscreenButton = button(android.R.drawable.ic_menu_crop, Gravity.BOTTOM | Gravity.END);
        mFullscreenButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                onBackFullscreen();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        mStartButton = button(android.R.drawable.ic_media_play, Gravity.CENTER);
        mStartButton.setOnClickListener(v -> {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                onVideoPause();
            } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                onVideoResume(false);
            } else {
                startPlayLogic();
            }
        });
    }

    private ImageView button(int icon, int gravity) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    /** A layout added under the controls; none by default. */
    public int getLayoutId() {
        return 0;
    }

    /**
     * cacheWithPlay is kept nowhere here. In the library it makes playback also write the stream
     * to a local cache.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (GSYVideoManager.instance().listener() == this) {
            release();
        }
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Plays the url set up: any other playing player stops and this one reports onPrepared. */
    public void startPlayLogic() {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() != null && manager.listener() != this) {
            manager.listener().release();
        }
        manager.setListener(this);
        setState(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
        }
    }

    /**
     * seek is ignored, since there is no playback position here. The library uses it to seek back
     * to the saved position on resume.
     */
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setState(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(null);
        }
        setState(CURRENT_STATE_NORMAL);
    }

    private void setState(int state) {
        mCurrentState = state;
        mStartButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * actionBar and statusBar are ignored here, while the library uses them to hide the action bar
     * and status bar while fullscreen.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.mOriginPlayer = this;
        full.mPlayTag = mPlayTag;
        full.mPlayPosition = mPlayPosition;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.setUp(mUrl, true, mTitle);
        full.setState(mCurrentState);
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullPlayer = full;
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(full);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** Called on the fullscreen copy: removes it and hands its state back to the player it copies. */
    public void onBackFullscreen() {
        StandardGSYVideoPlayer origin = mOriginPlayer;
        if (origin == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        origin.mFullPlayer = null;
        origin.setState(mCurrentState);
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(origin);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, origin);
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** The fullscreen copy while there is one, else this player. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** The controls here never hide, so there is no delay to set. */
    public void setDismissControlTime(int dismissControlTime) {
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }
}
