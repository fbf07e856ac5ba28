// Stand-in for com.shuyu.gsyvideoplayer.utils.OrientationUtils (GSYVideoPlayer), which no registry
// serves: turns the activity to landscape or back to portrait on a click. The real one also
// follows the orientation sensor while enabled; this one has no sensor part, so setEnable and
// releaseListener change nothing.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private final Activity mActivity;
    private boolean mIsLand;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        mActivity = activity;
    }

    public void setEnable(boolean enable) {
    }

    public void resolveByClick() {
        mIsLand = !mIsLand;
        mActivity.setRequestedOrientation(mIsLand ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Back to portrait; returns the delay (ms) to let the turn finish, 0 when already portrait. */
    public int backToProtVideo() {
        if (!mIsLand) {
            return 0;
        }
        resolveByClick();
        return 500;
    }

    public void releaseListener() {
    }
}
