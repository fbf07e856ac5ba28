package com.jaldelix.app.kingeconomy.time;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Locks a button for a cooling time: it shows the seconds left and gets its text and clicks back
 * at the end.
 */
public class CoolingTimer extends CountDownTimer {

    private final TextView mTextView;
    private final CharSequence mText;

    public CoolingTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mTextView.setText(millisUntilFinished / 1000 + "秒后可再次分享");
    }

    @Override
    public void onFinish() {
        mTextView.setEnabled(true);
        mTextView.setText(mText);
    }
}
