/*
 * Shows the stored user's phone and real name and offers logout. Setup asks the presenter for the
 * user at once, and querySuccess fills the two text views when it answers. A successful logout
 * empties the task and starts HomeActivity.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.SettingContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.SettingPresenter;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;

/**
 * 设置：the stored user's data and logout.
 */
public class SettingActivity extends BaseActivity<SettingContract.Presenter> implements SettingContract.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.toolbar_text)).setText("设置");
        initView();
    }

    @Override
    public SettingContract.Presenter initPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public void initView() {
        // The query is started right after the listener is set, so the fields fill in
        // asynchronously once the presenter calls back.
        findViewById(R.id.btn_logout).setOnClickListener(v -> mPresenter.logout());
        mPresenter.queryUser();
    }

    @Override
    public void querySuccess(UserInfoBean user) {
        ((TextView) findViewById(R.id.tv_phone)).setText(user.getPhone());
        ((TextView) findViewById(R.id.tv_name)).setText(user.getRealname());
    }

    @Override
    public void logoutSuccess(BaseResultBean resultBean) {
        ToastUtils.showToast(this, "已退出登录");
        // Goes to HomeActivity, not LoginActivity, and clears the task so Back cannot reopen
        // settings.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void goLogin() {
        // Unlike SetNewMobileActivity, this uses readyGoThenKill from the base class.
        readyGoThenKill(LoginActivity.class);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(this, msg);
    }
}
