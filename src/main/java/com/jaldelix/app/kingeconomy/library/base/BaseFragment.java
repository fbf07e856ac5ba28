/*
 * Base for fragments: the presenter is made in onCreate and detached in onDestroy, errors are
 * toasted on the host activity, and the loading spinner is borrowed from a BaseActivity host.
 */
package com.jaldelix.app.kingeconomy.library.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

/**
 * Fragments get their presenter from initPresenter() in onCreate, before their views are made.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    protected P mPresenter;

    public abstract P initPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
    }

    @Override
    public void onDestroy() {
        // Drops the view and the running requests when the fragment itself ends.
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void showError(String msg) {
        // No toast once the fragment is detached and getActivity() is null.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void readyGo(Class<?> clazz) {
        // Passes no extras, unlike BaseActivity's two-argument readyGo.
        startActivity(new Intent(getActivity(), clazz));
    }

    /**
     * Started from the fragment, so the result comes back to its onActivityResult.
     */
    public void readyGoForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(getActivity(), clazz), requestCode);
    }

    public void showLoading(View anchor) {
        // Only a BaseActivity host has the spinner; under any other host both calls do nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).showLoading(anchor);
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).dismissLoading();
        }
    }
}
