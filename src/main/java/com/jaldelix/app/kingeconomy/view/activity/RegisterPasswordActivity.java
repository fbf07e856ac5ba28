/*
 * Second step of registration: it checks the two password entries and sends the sign-up through
 * the presenter. The request uses the "mobile" and "vCode" extras from the earlier step, the
 * password and the optional parent phone. On success it opens HomeActivity as a fresh task.
 * Failures surface as toasts from showSuccess or showError.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.PasswordContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.PasswordPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;

/**
 * 注册第二步：设置密码和邀请人手机号，extras "mobile","vCode" come from RegisterFirstActivity
 */
public class RegisterPasswordActivity extends BaseActivity<PasswordContract.Presenter> implements PasswordContract.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar and the fields in initView are looked up, or
        // findViewById returns null.
        setContentView(R.layout.activity_register_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.toolbar_text)).setText("设置密码");
        initView();
    }

    /**
     * Builds the presenter that the register call goes through, with this screen as its view for
     * the showSuccess and showError answers.
     */
    @Override
    public PasswordContract.Presenter initPresenter() {
        return new PasswordPresenter(this);
    }

    @Override
    public void initView() {
        EditText etPassword = findViewById(R.id.et_password);
        EditText etPasswordAgain = findViewById(R.id.et_password_again);
        EditText etParentPhone = findViewById(R.id.et_parent_phone);
        // All checks run on each tap, and the fields are read then, so edits made after a failed
        // attempt count on the next tap.
        findViewById(R.id.btn_register).setOnClickListener(v -> {
            String password = etPassword.getText().toString();
            // The empty check comes first, so an empty password reports missing input rather than
            // a mismatch with an empty second entry.
            if (CommonUtils.isNullOrEmpty(password)) {
                ToastUtils.showToast(this, "请输入密码");
            } else if (!password.equals(etPasswordAgain.getText().toString())) {
                ToastUtils.showToast(this, "两次输入的密码不一致");
            } else {
                // API order: phone, password, verificationCode, parentPhone
                mPresenter.register(getIntent().getStringExtra("mobile"), password,
                        getIntent().getStringExtra("vCode"), etParentPhone.getText().toString().replaceAll("\\s*", ""));
            }
        });
    }

    @Override
    public void showSuccess(UserInfoBean userInfoBean) {
        // A null answer is treated as failure and the user stays here to retry.
        if (userInfoBean == null) {
            ToastUtils.showToast(this, "注册失败");
            return;
        }
        ToastUtils.showToast(this, "注册成功");
        Intent intent = new Intent(this, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK drops this screen and the earlier registration steps, so Back
        // from home cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(this, msg);
    }
}
