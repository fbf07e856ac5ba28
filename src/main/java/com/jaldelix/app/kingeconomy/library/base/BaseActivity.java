/*
 * Base for screens: it creates the presenter and registers the screen with ActivityManager. On
 * destroy it hides the loading spinner, unregisters the screen and detaches the presenter, so late
 * request results reach no dead screen. It also offers shortcuts for starting screens and a shared
 * spinner popup.
 */
package com.jaldelix.app.kingeconomy.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jaldelix.app.kingeconomy.library.utils.ActivityManager;

/**
 * Screens create their presenter through initPresenter() in super.onCreate, then set their layout,
 * bind their views and call their own initView().
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Each subclass's own simple class name, for log tags.
     */
    protected String TAG = getClass().getSimpleName();
    protected P mPresenter;
    protected Context mContext;
    private PopupWindow mLoading;

    public abstract P initPresenter();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Set before the subclass's onCreate body goes on, so initView and later code can use
        // mPresenter.
        mPresenter = initPresenter();
        ActivityManager.getAppInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the popup is not left on a window that is going
        // away.
        dismissLoading();
        ActivityManager.getAppInstance().removeActivity(this);
        if (mPresenter != null) {
            // Cancels the presenter's running requests and drops its view; skipped when
            // initPresenter returned null.
            mPresenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    /**
     * Starts clazz, then finishes this screen so Back does not return to it.
     */
    public void readyGoThenKill(Class<?> clazz) {
        readyGo(clazz);
        finish();
    }

    /**
     * A spinner over the screen, centred on anchor's window, until dismissLoading().
     */
    public void showLoading(View anchor) {
        // Built once and reused; the isShowing check keeps a second call from showing it twice.
        // anchor must already be attached to a window.
        if (mLoading == null) {
            mLoading = new PopupWindow(new ProgressBar(this), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (!mLoading.isShowing()) {
            mLoading.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public void dismissLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
