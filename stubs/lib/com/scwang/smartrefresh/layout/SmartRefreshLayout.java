// Stands in for SmartRefreshLayout 1.1: wraps one content view. A pull down at the top or up at the
// bottom, or autoRefresh()/autoLoadMore(), starts a refresh or a load and calls its listener; the
// header or footer shows until finishRefresh/finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int NONE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final int mTouchSlop;
    private int mState = NONE;
    private boolean mNoMoreData;
    private float mDownY;
    private View mHeader;
    private View mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setRefreshHeader(View header) {
        mHeader = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setState(mState);
    }

    @Override
    public void setRefreshFooter(View footer) {
        mFooter = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setState(mState);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Starts a refresh unless one is running or loading is; false when not started. */
    public boolean autoRefresh() {
        if (mState != NONE) {
            return false;
        }
        setState(REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    /** Starts loading more unless busy or told there is no more data; false when not started. */
    public boolean autoLoadMore() {
        if (mState != NONE || mNoMoreData) {
            return false;
        }
        setState(LOADING);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public void finishRefresh() {
        finishRefresh(0, true);
    }

    @Override
    public void finishRefresh(int delayed, boolean success) {
        // The success flag is ignored here, while the library's ClassicsHeader shows a
        // failed-refresh state when it is false. With delayed 0 the state changes at once, inside
        // this call.
        later(() -> {
            if (mState == REFRESHING) {
                setState(NONE);
                mNoMoreData = false;
            }
        }, delayed);
    }

    @Override
    public void finishLoadMore() {
        finishLoadMore(0, true, false);
    }

    @Override
    public void finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        later(() -> {
            if (mState == LOADING) {
                setState(NONE);
            }
            if (noMoreData) {
                mNoMoreData = true;
            }
        }, delayed);
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore(0, true, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pull(event) != 0;
    }

    /**
     * Only the release is acted on, and the content never follows the finger. The library drags
     * the content and header along during the pull. Here a release past the touch slop starts the
     * refresh or the load outright.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int pull = pull(event);
            if (pull > 0) {
                autoRefresh();
            } else if (pull < 0) {
                autoLoadMore();
            }
        }
        return true;
    }

    /** 1 when pulled down with the content at its top, -1 up with it at its end, else 0. */
    private int pull(MotionEvent event) {
        float dy = event.getY() - mDownY;
        View content = getChildAt(0);
        if (dy > mTouchSlop && !content.canScrollVertically(-1)) {
            return 1;
        }
        return dy < -mTouchSlop && !content.canScrollVertically(1) ? -1 : 0;
    }

    private void later(Runnable action, int delayed) {
        if (delayed > 0) {
            postDelayed(action, delayed);
        } else {
            action.run();
        }
    }

    private void setState(int state) {
        mState = state;
        if (mHeader != null) {
            mHeader.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        }
        if (mFooter != null) {
            mFooter.setVisibility(state == LOADING ? VISIBLE : GONE);
        }
    }
}
