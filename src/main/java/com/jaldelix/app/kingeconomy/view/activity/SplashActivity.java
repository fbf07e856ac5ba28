/*
 * Picks the launch path. The first launch ever goes to WelcomeActivity. Later launches show the
 * splash layout for 1000 ms and then open HomeActivity.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.utils.SharedPreferencesUtil;

public class SplashActivity extends BaseActivity {
    private Handler mHandler;
    private MyThread mThread;

    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Used both as the preferences name and as the key inside it.
     */
    private static final String FIRST_OPEN = "firstOpen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, which runs only on the
        // non-first-launch path below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, FIRST_OPEN);
        // Defaults to true, so the flag reads true until it has been written once.
        Boolean isFirstOpen = mSharedPreferencesUtil.getBoolean(FIRST_OPEN, true);
        if (isFirstOpen) {
            // Writing false before leaving means the welcome screen is shown only on this launch.
            mSharedPreferencesUtil.putBoolean(FIRST_OPEN, false);
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        } else {
            setContentView(R.layout.activity_splash);
            mHandler = new Handler();
            mThread = new MyThread();
            // MyThread runs on the main thread through the Handler after 1000 ms, not on a new
            // thread.
            mHandler.postDelayed(mThread, 1000);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops the pending runnable so HomeActivity does not open after the user backs out of the
        // splash.
        mHandler.removeCallbacks(mThread);
    }

    private class MyThread implements Runnable {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
            finish();
        }
    }
}
