// Stand-in for com.bigkoo.pickerview.view.BasePickerView (Android-PickerView), which no registry
// serves: a dialog with a title bar (or the builder's custom layout) above a row of NumberPickers.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final LinearLayout wheels;
    private final Dialog dialog;

    BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        Context context = options.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, root, false);
            options.customListener.customLayout(custom);
            root.addView(custom);
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.addView(button(options.textContentCancel, options.textColorCancel, v -> dismiss()));
            TextView title = new TextView(context);
            title.setText(options.textContentTitle);
            title.setTextColor(options.textColorTitle);
            title.setGravity(Gravity.CENTER);
            bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            bar.addView(button(options.textContentConfirm, options.textColorConfirm, v -> {
                returnData();
                dismiss();
            }));
            root.addView(bar);
        }
        wheels = new LinearLayout(context);
        root.addView(wheels);
        // Unlike the library, which by default attaches the picker to the activity's decor view at
        // the bottom of the screen, this stub always shows it in a plain Dialog.
        dialog = new Dialog(context);
        dialog.setContentView(root);
    }

    private Button button(String text, int color, View.OnClickListener listener) {
        Button button = new Button(mPickerOptions.context);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(listener);
        return button;
    }

    /** Adds one wheel to the row. */
    NumberPicker wheel() {
        NumberPicker picker = new NumberPicker(mPickerOptions.context);
        picker.setTextColor(mPickerOptions.textColorCenter);
        picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                mPickerOptions.context.getResources().getDisplayMetrics()));
        wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Hands the current selection to the select listener. */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
