/*
 * Shows a title-less splash screen for one second, then opens HomeActivity and finishes itself.
 * onCreate posts the MyThread runnable on a main-thread Handler with a 1000 ms delay. Pressing
 * back removes that pending runnable, so HomeActivity does not open after the user has left.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;

public class OpenOutsideActivity extends BaseActivity {

    private MyThread mThread;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题
        requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        setContentView(R.layout.activity_open_outside);

        //创建对象
        mHandler = new Handler();
        mThread = new MyThread();

        //延时执行线程
        mHandler.postDelayed(mThread, 1000);
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        ToastUtils.showToast(OpenOutsideActivity.this, msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Both calls run on the main thread, so the delayed run cannot slip in between finishing
        // and removing the callback.
        mHandler.removeCallbacks(mThread);
    }

    private class MyThread implements Runnable {

        @Override
        public void run() {
            startActivity(new Intent(OpenOutsideActivity.this, HomeActivity.class));
            finish();
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }
}
