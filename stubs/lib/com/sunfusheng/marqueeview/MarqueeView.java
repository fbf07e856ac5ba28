// Stands in for sunfusheng's MarqueeView: a ViewFlipper showing the given messages one after another.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView<T> extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        // Only ViewFlipper reads attrs here, so the library's own interval, text size and colour
        // attributes are ignored.
        super(context, attrs);
    }

    public void startWithList(List<T> messages) {
        removeAllViews();
        for (T message : messages) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setSingleLine();
            text.setText(String.valueOf(message));
            addView(text);
        }
        if (messages.size() > 1) {
            startFlipping();
        }
    }
}
