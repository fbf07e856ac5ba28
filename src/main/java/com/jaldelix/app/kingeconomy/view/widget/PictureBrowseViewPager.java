package com.jaldelix.app.kingeconomy.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The photo gallery pager of a house page. A pinch on a zoomable photo can hand the pager a
 * pointer index it no longer knows; such events are dropped instead of crashing.
 */
public class PictureBrowseViewPager extends ViewPager {

    public PictureBrowseViewPager(Context context, AttributeSet attrs) {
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
