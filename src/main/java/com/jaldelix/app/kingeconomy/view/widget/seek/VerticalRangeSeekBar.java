/*
 * Draws the RangeSeekBar turned upright. The base class gets width and height swapped, the canvas
 * is rotated before the base drawing, and touch points are mapped into that rotated frame, so the
 * bar runs along the view's height.
 */
package com.jaldelix.app.kingeconomy.view.widget.seek;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jaldelix.app.kingeconomy.R;

public class VerticalRangeSeekBar extends RangeSeekBar {

    /**
     * DICTION_LEFT puts the bar's start at the bottom; any other value acts as DICTION_RIGHT, with
     * the start at the top.
     */
    private int orientation = -1;

    public static final int DICTION_LEFT = -1;
    public static final int DICTION_RIGHT = 1;

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        // index 17 of the RangeSeekBar styleable holds the orientation attribute
        orientation = a.getInt(17, DICTION_LEFT);
        a.recycle();
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (orientation == DICTION_LEFT) {
            canvas.rotate(-90);
            canvas.translate(-getHeight(), 0);
        } else {
            canvas.rotate(90);
            canvas.translate(0, -getWidth());
        }
        super.onDraw(canvas);
    }

    protected float getEventX(MotionEvent ev) {
        // Left: a touch at screen y equal to getHeight() gives 0, the bar's start at the bottom;
        // right: y is used as it is.
        return orientation == DICTION_LEFT ? getHeight() - ev.getY() : ev.getY();
    }

    protected float getEventY(MotionEvent ev) {
        return orientation == DICTION_LEFT ? ev.getX() : -ev.getX() + getWidth();
    }
}
