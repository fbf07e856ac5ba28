/*
 * Shows a short toast built from the custom toast layout. The message is positioned one third of
 * the screen height down from the top.
 */
package com.jaldelix.app.kingeconomy.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldelix.app.kingeconomy.R;

/**
 * Toast 工具
 */
public class ToastUtils {
    /**
     * Overwritten on every call and holds only the latest toast's text view.
     */
    private static TextView mTextView;


    /**
     * 自定义的Toast
     */
    public static void showToast(Context context, String msg) {
        // A null message becomes two spaces so replaceAll does not throw.
        msg = msg == null ? "  " : msg;
        msg = msg.replaceAll("<br>", " ");
        View toastView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toast_custom, null);
        mTextView = (TextView) toastView.findViewById(R.id.message);
        mTextView.setText(msg);
        Toast toast = new Toast(context.getApplicationContext());
        int yOffset;
        WindowManager wm = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        // If the metrics were not filled (no WindowManager), the height stays 0 and 1000 is used,
        // giving a 333-pixel offset. A 1920-pixel-high screen gives 640.
        yOffset=metrics.heightPixels == 0 ? 1000 : metrics.heightPixels;
        toast.setGravity(Gravity.TOP, 0, yOffset / 3);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        if (!CommonUtils.isNullOrEmpty(msg)) toast.show();
    }

}
