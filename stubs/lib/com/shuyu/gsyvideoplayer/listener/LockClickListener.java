// Stand-in for com.shuyu.gsyvideoplayer.listener.LockClickListener (GSYVideoPlayer), which no
// registry serves.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
