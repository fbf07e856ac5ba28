/*
 * Shows the add-success screen with no presenter; tapping the finish text opens
 * HouseManagerActivity and closes this screen.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;

public class AddSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_success);
        // Binding after setContentView is needed so the finish view exists when its click handler
        // is attached.
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter initPresenter() {
        // A null presenter means this screen makes no presenter calls.
        return null;
    }

    @Override
    public void initView() {

    }


    @OnClick(R.id.tv_finish)
    public void onViewClicked() {
        readyGoThenKill(HouseManagerActivity.class);
    }
}
