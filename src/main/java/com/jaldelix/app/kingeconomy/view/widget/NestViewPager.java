package com.jaldelix.app.kingeconomy.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that holds another pager or zoomable photos. A pinch on a photo can hand the pager
 * a pointer index it no longer knows; such events are dropped instead of crashing.
 */
public class NestViewPager extends ViewPager {

    public NestViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
