/*
 * Shows a completion page. Its finish text asks ActivityManager to close HouseManagerActivity and
 * then opens HouseManagerActivity through readyGoThenKill.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.utils.ActivityManager;

public class HouseUpSuccessActivity extends BaseActivity {

    @Override
    public void initView() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_up_success);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_finish)
    public void onViewClicked() {
        // The close request is issued before the new page is opened, so it targets instances that
        // already exist rather than the one started next.
        ActivityManager.getAppInstance().finishActivity(HouseManagerActivity.class);
        readyGoThenKill(HouseManagerActivity.class);
    }
}
