/*
 * Builder collects the layout, size, dim level, outside-touch flag and a view callback. create
 * inflates the layout, applies these settings, and gives the inflated view to the callback before
 * returning the window. The dim level is copied into the window's mLevel: showAtLocation sets the
 * host Activity's window alpha to it before showing, and dismiss sets the alpha back to 1.
 */
package com.jaldelix.app.kingeconomy.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup built from one layout. The builder inflates the layout, hands the content view to the
 * caller's listener to wire its buttons, and can dim the screen behind the popup while it shows.
 */
public class CommonPopupWindow extends PopupWindow {

    private final Context mContext;
    /**
     * 1 means no dimming; setWindowAlpha changes nothing while it is 1.
     */
    private float mLevel = 1f;

    private CommonPopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Only showAtLocation dims; this class does not override the other show methods, so they
        // show the popup without dimming.
        setWindowAlpha(mLevel);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        // Example: with level 0.5 and an Activity context, showing sets the alpha to 0.5 and
        // dismiss sets it back to 1. With any non-Activity context the alpha is never changed.
        if (mLevel < 1f && mContext instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(params);
        }
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context mContext;
        private int mLayoutResId;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float mLevel = 1f;
        private ViewInterface mListener;
        private boolean mOutsideTouchable;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setView(int layoutResId) {
            mLayoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        /**
         * @param level alpha of the screen behind the popup while it shows, 0 to 1
         */
        public Builder setBackGroundLevel(float level) {
            mLevel = level;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            mListener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            mOutsideTouchable = touchable;
            return this;
        }

        /**
         * If setView was never called, the layout id is 0 and the inflate call fails.
         */
        public CommonPopupWindow create() {
            CommonPopupWindow popupWindow = new CommonPopupWindow(mContext);
            // Inflated with no parent, so the layout's root params are dropped; the size comes
            // from setWidthAndHeight, which defaults to WRAP_CONTENT both ways.
            View view = LayoutInflater.from(mContext).inflate(mLayoutResId, null);
            popupWindow.setContentView(view);
            popupWindow.setWidth(mWidth);
            popupWindow.setHeight(mHeight);
            popupWindow.mLevel = mLevel;
            // A background is needed for touches outside to close the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // Focusable, so the popup receives key events such as back while it shows.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(mOutsideTouchable);
            if (mListener != null) {
                // Runs after the window is fully set up; the layout id is passed so that one
                // callback can serve several layouts.
                mListener.getChildView(view, mLayoutResId);
            }
            return popupWindow;
        }
    }
}
