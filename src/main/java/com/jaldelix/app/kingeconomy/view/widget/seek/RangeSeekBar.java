/*
 * Draws a two-thumb range slider and turns touches into values. toX maps a value to pixels,
 * leaving one thumb radius free at each end, and move does the reverse mapping for the thumb being
 * dragged, clamping it to the bounds and to the other thumb. A down event picks the nearer thumb
 * into mTouching; move and the final up or cancel then drag it, and the listener hears start,
 * every change and stop. mWidth and mHeight stay zero until the first layout, so touches are
 * refused until then.
 */
package com.jaldelix.app.kingeconomy.view.widget.seek;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jaldelix.app.kingeconomy.R;

/**
 * A horizontal bar with two thumbs that pick a range between rsb_min and rsb_max. A touch moves
 * the nearer thumb; each thumb shows its indicator text above it. Sizes come from onSizeChanged
 * and touch points from getEventX/getEventY, so a subclass can turn the bar.
 */
public class RangeSeekBar extends View {

    /**
     * The bounds come from the rsb_min and rsb_max attributes, defaulting to 0 and 100, and stay
     * fixed for the life of the view.
     */
    private final float mMin;
    private final float mMax;
    private final SeekBar mLeftSeekBar = new SeekBar();
    private final SeekBar mRightSeekBar = new SeekBar();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ten dp sets the thumb size, the free margin at each track end, the stroke width (a third of
     * it) and the offset of the indicator text.
     */
    private final float mRadius;
    private int mWidth;
    private int mHeight;
    /**
     * mTouching is the thumb being dragged. It is null between gestures, and move does nothing
     * while it is null.
     */
    private SeekBar mTouching;
    private OnRangeChangedListener mListener;

    /**
     * One thumb: its value and the text shown above it.
     */
    public static class SeekBar {
        private float value;
        private String indicatorText;

        public void setIndicatorText(String indicatorText) {
            this.indicatorText = indicatorText;
        }
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        mMin = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0);
        mMax = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100);
        a.recycle();
        mRadius = 10 * getResources().getDisplayMetrics().density;
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The left thumb keeps the float default 0, so with the default bounds the first range
        // spans the whole bar.
        mRightSeekBar.value = mMax;
    }

    public SeekBar getLeftSeekBar() {
        return mLeftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return mRightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    public void setValue(float leftValue, float rightValue) {
        // The values may come in either order: setValue(80, 20) stores left 20 and right 80 before
        // clamping to the bounds. The listener then gets false, where move passes true.
        mLeftSeekBar.value = Math.max(mMin, Math.min(leftValue, rightValue));
        mRightSeekBar.value = Math.min(mMax, Math.max(leftValue, rightValue));
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeftSeekBar.value, mRightSeekBar.value, false);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These sizes are the only ones toX, onDraw and onTouchEvent read, so they stay 0 until
        // the view has been laid out.
        mWidth = w;
        mHeight = h;
    }

    /**
     * Example: with min 0, max 100, width 300 px and radius 30 px, the value 50 maps to 30 + 0.5 ×
     * 240 = 150 px, the middle, while 0 maps to 30 px and 100 to 270 px.
     */
    private float toX(float value) {
        return mRadius + (value - mMin) / (mMax - mMin) * (mWidth - 2 * mRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track sits in the lower part, the indicator texts above the thumbs.
        float y = mHeight - mRadius - 2;
        float left = toX(mLeftSeekBar.value);
        float right = toX(mRightSeekBar.value);
        // The full track is drawn grey first, then the part between the thumbs is drawn in the
        // accent colour over it.
        mPaint.setStrokeWidth(mRadius / 3);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(mRadius, y, mWidth - mRadius, y, mPaint);
        mPaint.setColor(Color.parseColor("#FFB400"));
        canvas.drawLine(left, y, right, y, mPaint);
        // The thumbs are drawn after the lines so they cover the line ends. The right thumb is
        // drawn last, so it is on top when the two overlap.
        for (SeekBar seekBar : new SeekBar[]{mLeftSeekBar, mRightSeekBar}) {
            float x = toX(seekBar.value);
            mPaint.setColor(Color.parseColor("#FFB400"));
            canvas.drawCircle(x, y, mRadius, mPaint);
            if (seekBar.indicatorText != null) {
                mPaint.setColor(Color.parseColor("#333333"));
                // The baseline sits two radii above the track centre, which is one radius above
                // the top of the thumb.
                canvas.drawText(seekBar.indicatorText, x, y - 2 * mRadius, mPaint);
            }
        }
    }

    /**
     * All touch handling reads its coordinates through these two methods, so a subclass that turns
     * the bar can swap the axes here.
     */
    protected float getEventX(MotionEvent event) {
        return event.getX();
    }

    protected float getEventY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a track length of mWidth - 2 × mRadius that is zero or negative, move would divide
        // by it, so touches are refused until a real layout.
        if (!isEnabled() || mWidth <= 2 * mRadius) {
            return false;
        }
        float x = getEventX(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the view's height returns false, so the gesture is left to other
                // views.
                if (getEventY(event) < 0 || getEventY(event) > mHeight) {
                    return false;
                }
                // On a tie (both thumbs at one place) the side of the touch decides.
                float toLeft = Math.abs(x - toX(mLeftSeekBar.value));
                // Example of a tie: with both thumbs at 150 px, a touch at 140 px takes the left
                // thumb and one at 160 px the right, so meeting thumbs can be pulled apart in
                // either direction. A touch at exactly 150 px takes the right thumb.
                float toRight = Math.abs(x - toX(mRightSeekBar.value));
                mTouching = toLeft < toRight || (toLeft == toRight && x < toX(mLeftSeekBar.value))
                        ? mLeftSeekBar : mRightSeekBar;
                // This keeps a scrolling or paging parent from taking over the drag once it has
                // started.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, mTouching == mLeftSeekBar);
                }
                // Moving on down makes the touched thumb jump straight to the finger.
                move(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel apply the last position first. The stop callback runs only if a
                // thumb was grabbed, and clearing mTouching makes later moves without a down do
                // nothing.
                move(x);
                if (mListener != null && mTouching != null) {
                    mListener.onStopTrackingTouch(this, mTouching == mLeftSeekBar);
                }
                mTouching = null;
                return true;
            default:
                // Other actions, such as a second pointer, are consumed without changing anything.
                return true;
        }
    }

    private void move(float x) {
        if (mTouching == null) {
            return;
        }
        // This is the inverse of toX: with radius 30 px and width 300 px, x = 150 px gives 0 + 120
        // / 240 × 100 = 50. Touches beyond the ends give values outside the bounds, and the clamps
        // below cut them.
        float value = mMin + (x - mRadius) / (mWidth - 2 * mRadius) * (mMax - mMin);
        // A thumb stops at the other one, so left never passes right.
        if (mTouching == mLeftSeekBar) {
            mLeftSeekBar.value = Math.max(mMin, Math.min(value, mRightSeekBar.value));
        } else {
            mRightSeekBar.value = Math.min(mMax, Math.max(value, mLeftSeekBar.value));
        }
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeftSeekBar.value, mRightSeekBar.value, true);
        }
    }
}
