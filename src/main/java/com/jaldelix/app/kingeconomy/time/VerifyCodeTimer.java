package com.jaldelix.app.kingeconomy.time;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * Counts down an SMS code wait and reports it to a handler: what TICK with the seconds left in
 * arg1 on every tick, then what FINISH.
 */
public class VerifyCodeTimer extends CountDownTimer {

    public static final int TICK = 0;
    public static final int FINISH = 1;
    private final Handler mHandler;

    public VerifyCodeTimer(long millisInFuture, long countDownInterval, Handler handler) {
        super(millisInFuture, countDownInterval);
        mHandler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The service may start before anyone set a handler.
        if (mHandler != null) {
            mHandler.obtainMessage(TICK, (int) (millisUntilFinished / 1000), 0).sendToTarget();
        }
    }

    @Override
    public void onFinish() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(FINISH);
        }
    }
}
