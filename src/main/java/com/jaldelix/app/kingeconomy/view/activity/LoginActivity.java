/*
 * Signs a user in with a mobile number and a password. The button checks that both fields are
 * filled, then hands them to the presenter, which answers through showLoginSuccess or showError. A
 * successful login and the toolbar arrow both end in onBackPressed, so the mNoLogin flag read in
 * onCreate decides, for every way out, whether the screen just finishes or a new HomeActivity task
 * replaces the back stack.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.LoginContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.LoginPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;

/**
 * 登录. Opened by a login gate with "noLogin" it returns to that screen; opened otherwise
 * (session lost, password or mobile changed, push) it leaves for a fresh HomeActivity.
 */
public class LoginActivity extends BaseActivity<LoginContract.Presenter> implements LoginContract.View {

    private EditText etMobile;
    private EditText etPassword;
    /**
     * Read once in onCreate; when the extra is absent it is false, so the screen exits to a fresh
     * HomeActivity.
     */
    private boolean mNoLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mNoLogin = getIntent().getBooleanExtra(ExtraKey.NO_LOGIN, false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.toolbar_text)).setText("登录");
        initView();
    }

    @Override
    public LoginContract.Presenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initView() {
        etMobile = findViewById(R.id.et_mobile);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            // Every whitespace character is removed from the mobile, so "138 0013 8000" is sent as
            // "13800138000". The password is taken as typed, spaces included.
            String mobile = etMobile.getText().toString().replaceAll("\\s*", "");
            String password = etPassword.getText().toString();
            // Only the first missing field is reported: with both empty, only the mobile prompt
            // shows.
            if (CommonUtils.isNullOrEmpty(mobile)) {
                ToastUtils.showToast(this, "请输入手机号");
            } else if (CommonUtils.isNullOrEmpty(password)) {
                ToastUtils.showToast(this, "请输入密码");
            } else {
                mPresenter.login(mobile, password);
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(v -> readyGo(RegisterFirstActivity.class));
        findViewById(R.id.tv_forget_password).setOnClickListener(v -> readyGo(FindPasswordActivity.class));
    }

    @Override
    public void showLoginSuccess(UserInfoBean userInfoBean) {
        ToastUtils.showToast(this, "登录成功");
        // Going through onBackPressed gives a successful login the same exit rule as the back
        // arrow.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (!mNoLogin) {
            Intent intent = new Intent(this, HomeActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
            // HomeActivity becomes its only screen; finish below still ends this one in both
            // branches.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    // The unlock-by-SMS path of the contract has no view on this screen.
    @Override
    public void sendCodeSuccess(BaseResultBean baseResultBean) {
    }

    @Override
    public void checkSuccess(BaseResultBean baseResultBean) {
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(this, msg);
    }
}
