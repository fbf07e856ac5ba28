/*
 * Shows a full-width drop-down with a two-thumb range slider for choosing a price range. The
 * slider runs from 0 to 700, and onRangeChanged maps that to prices from 0 to 1500. It updates the
 * range text, the thumb indicators and the mMin and mMax strings, which confirm passes to IGetData
 * after dismissing. Clear restores the slider, the labels and the stored bounds to the full range
 * and calls clearData() without closing the window.
 */
package com.jaldelix.app.kingeconomy.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.view.widget.seek.OnRangeChangedListener;
import com.jaldelix.app.kingeconomy.view.widget.seek.RangeSeekBar;

import java.text.DecimalFormat;

public class SelectPricePopupWindow extends PopupWindow {

    private TextView mPriceText;
    private RangeSeekBar mSeekBar;
    private LinearLayout mLineLayout;
    private View mViewBackground;
    private Button mButton, mClearButton;
    private Context context;
    /**
     * Current bounds as whole-number strings. They start as "0" and "1500", matching the slider's
     * initial 0 and 700, and are reported unchanged if the user confirms without dragging.
     */
    private String mMin;
    private String mMax;
    private IGetData mData;
    /**
     * The pattern "0" prints a float with no decimals, rounded, so 1000.4f gives "1000".
     */
    private DecimalFormat df = new DecimalFormat("0");

    public SelectPricePopupWindow(final Activity context) {
        super(context);
        this.context = context;
        conentView = View.inflate(context, R.layout.popup_select_price, null);
        Point point = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(point);
        int sWidth = point.x;
        int sHeight = point.y;
        //设置弹出窗体的View
        this.setContentView(conentView);
        //设置弹出窗体的宽
        this.setWidth(sWidth);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //弹出窗体不获取焦点，点击外部可关闭
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        this.update();
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        init();
    }

    View conentView;

    /**
     * Looks up views in conentView, which the constructor inflates and sets as content before
     * calling this.
     */
    private void init() {
        mPriceText = (TextView) conentView.findViewById(R.id.tv_price_range);
        mSeekBar = (RangeSeekBar) conentView.findViewById(R.id.rsb_seek_bar);
        mButton = (Button) conentView.findViewById(R.id.btn_select_price);
        mClearButton = (Button) conentView.findViewById(R.id.btn_clear);
        mViewBackground = conentView.findViewById(R.id.view_price_background);
        mLineLayout = (LinearLayout) conentView.findViewById(R.id.layout_all);
        // Slider position 700 stands for the top price, 1500, and is shown with the unlimited
        // label rather than a number.
        mSeekBar.setValue(0, 700);
        mSeekBar.getLeftSeekBar().setIndicatorText("0");
        mSeekBar.getRightSeekBar().setIndicatorText("不限");
        mMin = "0";
        mMax = "1500";
        mSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Only changes flagged as coming from the user update the text and the stored
                // bounds.
                if (isFromUser) {
                    // 滑块 0-500 按原值，500-700 映射到 500-1500
                    if (min < 500) {
                        // 保持原值
                    } else if (min >= 500) {
                        // Slider values from 500 up are stretched fivefold, so 500–700 covers
                        // 500–1500. For example, a left thumb at 600 gives (600-500)*5+500 = 1000.
                        min = (min - 500) * 5 + 500;
                    } else {
                        min = 0;
                    }
                    if (max >= 500) {
                        // The same stretch, written from the top: a right thumb at 650 gives
                        // 1500-(700-650)*5 = 1250, and at 700 it gives 1500.
                        max = 1500 - (700 - max) * 5;
                    } else if (max < 500) {
                        // 保持原值
                    } else {
                        max = 0;
                    }
                    mPriceText.setText(df.format(min) + "-" + df.format(max));
                    view.getLeftSeekBar().setIndicatorText(df.format(min));
                    // At the top of the range, both the thumb and the text show the unlimited
                    // label, while mMax still stores "1500".
                    if (max == 1500) {
                        mSeekBar.getRightSeekBar().setIndicatorText("不限");
                        mPriceText.setText(df.format(min) + "-" + "不限");
                    } else {
                        view.getRightSeekBar().setIndicatorText(df.format(max));
                    }
                    mMin = df.format(min);
                    mMax = df.format(max);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
        mLineLayout.setBackgroundColor(Color.WHITE);
        mViewBackground.setBackgroundColor(0x50000000);
        mViewBackground.setOnClickListener(view -> {
            dismiss();
        });
        // Closes first, then reports the last stored bounds, with mMax as "1500" when the range is
        // unlimited.
        mButton.setOnClickListener(view -> {
            dismiss();
            if (mData != null)
                mData.getData(mMin, mMax);
        });
        // Resets everything to the full 0–1500 range and empties the text, but leaves the window
        // open.
        mClearButton.setOnClickListener(view -> {
            mMin = "0";
            mMax = "1500";
            mSeekBar.setValue(0, 700);
            mSeekBar.getLeftSeekBar().setIndicatorText("0");
            mSeekBar.getRightSeekBar().setIndicatorText("不限");
            mPriceText.setText("");
            if (mData != null) {
                mData.clearData();
            }
        });
    }

    /**
     * Before showing on API 24 or 25, the height is set to the display height minus the anchor's
     * visible bottom edge; elsewhere it stays WRAP_CONTENT.
     */
    @Override
    public void showAsDropDown(View anchor) {
        // 7.0、7.1 上手动将高度设为锚点下方的剩余空间
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);

    }

    public void setmData(IGetData data) {
        mData = data;
    }

    /**
     * getData receives the confirmed bounds as whole-number strings; clearData signals that clear
     * was pressed.
     */
    public interface IGetData {
        void getData(String min, String max);

        void clearData();
    }
}
