package com.jaldelix.app.kingeconomy.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One entry of a timeline: a dot on the left, the status, time and log texts beside it, and a
 * line down to the next entry when showLine is set.
 */
public class LineTextView extends LinearLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDp;
    private final TextView mTvStatus;
    private final TextView mTvTime;
    private final TextView mTvLog;
    private boolean mShowLine;

    public LineTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        mDp = getResources().getDisplayMetrics().density;
        setPadding((int) (30 * mDp), 0, (int) (15 * mDp), (int) (15 * mDp));
        mPaint.setColor(Color.parseColor("#FFB400"));
        mPaint.setStrokeWidth(mDp);
        mTvStatus = addText(15, Color.parseColor("#333333"));
        mTvTime = addText(12, Color.parseColor("#999999"));
        mTvLog = addText(12, Color.parseColor("#999999"));
    }

    private TextView addText(int sp, int color) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(sp);
        textView.setTextColor(color);
        addView(textView);
        return textView;
    }

    /**
     * @param extra not shown
     */
    public void setValue(String time, String status, String extra, String log, boolean showLine) {
        mTvTime.setText(time);
        mTvStatus.setText(status);
        mTvLog.setText(log);
        mTvLog.setVisibility(log == null || log.isEmpty() ? GONE : VISIBLE);
        mShowLine = showLine;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot touches the top edge, so the line of the entry above runs into it.
        float x = 15 * mDp;
        float y = 5 * mDp;
        canvas.drawCircle(x, y, y, mPaint);
        if (mShowLine) {
            canvas.drawLine(x, y, x, getHeight(), mPaint);
        }
    }
}
