/*
 * Shows a fixed-length SMS code entry whose single source of truth is the text of one hidden
 * number field. The field is added second, so it lies over the row of boxes and takes every tap
 * and keystroke. Each text change copies the characters into the boxes one by one and blanks the
 * rest. When the text reaches COUNT characters, the stored listener receives it. Because the field
 * is child 1 of this frame, tests can type into it directly.
 */
package com.jaldelix.app.kingeconomy.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of digit boxes for an SMS code. One transparent number field over the boxes takes the
 * input, and each box shows one digit of it. The listener gets the code once all boxes are filled.
 */
public class VerificationCodeView extends FrameLayout {

    /**
     * COUNT sets both the number of boxes and the field's length cap, so the two always stay in
     * step.
     */
    private static final int COUNT = 6;
    private final TextView[] mBoxes = new TextView[COUNT];
    private final EditText mEditText;
    private OnCompleteListener mListener;

    public interface OnCompleteListener {
        void onComplete(String content);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // density converts dp to pixels; for example, at density 3 the border is 3 px, the corners
        // 12 px and each box 144 px tall.
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout boxes = new LinearLayout(context);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke((int) dp, Color.parseColor("#CCCCCC"));
            border.setCornerRadius(4 * dp);
            box.setBackground(border);
            // Width 0 with weight 1 splits the row evenly among the boxes, after the 5 dp margin
            // on each side of every box.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (48 * dp), 1);
            params.setMargins((int) (5 * dp), 0, (int) (5 * dp), 0);
            boxes.addView(box, params);
            mBoxes[i] = box;
        }
        addView(boxes);
        // The field is added after the box row, so it draws above the boxes and receives the
        // touches. Its transparent text and hidden cursor leave the boxes as the only visible
        // digits.
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The LengthFilter cuts typed or pasted text at COUNT characters, so the text length never
        // exceeds COUNT and completion is exactly length COUNT.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        mEditText.setBackground(null);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change redraws all the boxes. For "123", boxes 0 to 2 show 1, 2 and 3 and
                // boxes 3 to 5 are blanked, which also clears boxes after a deletion.
                for (int i = 0; i < COUNT; i++) {
                    mBoxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // This fires each time the text reaches six characters, including after deleting
                // and retyping the last digit. With no listener set, the code is only shown.
                if (s.length() == COUNT && mListener != null) {
                    mListener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The field must be switched as well, because it, not this frame, receives the keyboard
        // input.
        super.setEnabled(enabled);
        mEditText.setEnabled(enabled);
    }
}
