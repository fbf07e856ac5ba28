// Stand-in for com.shuyu.gsyvideoplayer.GSYVideoManager (GSYVideoPlayer), which no registry
// serves: keeps the one player that plays (its listener); no media is decoded.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private StandardGSYVideoPlayer listener;
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public StandardGSYVideoPlayer listener() {
        return listener;
    }

    public void setListener(StandardGSYVideoPlayer listener) {
        this.listener = listener;
    }

    /** The list position of the playing player, -22 when none plays. */
    public int getPlayPosition() {
        return listener == null ? -22 : listener.getPlayPosition();
    }

    public String getPlayTag() {
        return listener == null ? "" : listener.getPlayTag();
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public static void onPause() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.onVideoResume(false);
        }
    }

    /**
     * This only resets the tracked player's state and drops it as the listener. No decoder is held
     * here, unlike the library, which also releases its media player.
     */
    public static void releaseAllVideos() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.release();
        }
    }

    /** Leaves window fullscreen; false when no player is fullscreen. */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer full = fullPlayer((Activity) context);
        if (full == null) {
            return false;
        }
        full.onBackFullscreen();
        return true;
    }

    public static boolean isFullState(Activity activity) {
        return fullPlayer(activity) != null;
    }

    private static StandardGSYVideoPlayer fullPlayer(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof StandardGSYVideoPlayer && ((StandardGSYVideoPlayer) child).isIfCurrentIsFullscreen()) {
                return (StandardGSYVideoPlayer) child;
            }
        }
        return null;
    }
}
