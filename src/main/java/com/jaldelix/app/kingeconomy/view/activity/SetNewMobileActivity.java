/*
 * Lets a user move the account to a new mobile number from one screen. The send button asks for a
 * code for the typed number. The submit button sends the new number and its code, plus the
 * password and old-number code carried in the launching intent. Both buttons first strip every
 * whitespace character from the input and stop with a toast when a required field is empty.
 * Replies come back through the contract's view callbacks, where a result code of "1" counts as
 * success. A successful change empties the task and opens LoginActivity.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.contract.SetNewMobileContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.SetNewMobilePresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.CountDownTimerUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;

/**
 * 绑定新手机号：extras "vCode" (code sent to the old mobile) and "password" from
 * VerifyMobileActivity; the new mobile gets its own code (type 2).
 */
public class SetNewMobileActivity extends BaseActivity<SetNewMobileContract.Presenter> implements SetNewMobileContract.View {

    /**
     * Read afresh on every click, so whatever is typed at tap time is what gets sent.
     */
    private EditText etMobile;
    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks up views
        // in it.
        setContentView(R.layout.activity_set_new_mobile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.toolbar_text)).setText("绑定新手机号");
        initView();
    }

    @Override
    public SetNewMobileContract.Presenter initPresenter() {
        // Builds the presenter with this activity; the click handlers reach it through mPresenter.
        return new SetNewMobilePresenter(this);
    }

    @Override
    public void initView() {
        etMobile = findViewById(R.id.et_mobile);
        etCode = findViewById(R.id.et_verification_code);
        Button btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(v -> {
            // The pattern "\\s*" deletes all whitespace, so "138 0000 0000" becomes "13800000000";
            // beyond being non-empty, the number is not checked.
            String mobile = etMobile.getText().toString().replaceAll("\\s*", "");
            if (CommonUtils.isNullOrEmpty(mobile)) {
                ToastUtils.showToast(this, "请输入新手机号");
                return;
            }
            // The button's countdown starts before the request is made and whatever the reply is,
            // as soon as the number is non-empty.
            new CountDownTimerUtils(btnSend, 60000, 1000).start();
            // The presenter forwards by position: API (type, telphone)
            mPresenter.sendCode("2", mobile);
        });
        // Checks run in order (number, then code), so only the first missing field is reported.
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String mobile = etMobile.getText().toString().replaceAll("\\s*", "");
            String code = etCode.getText().toString().replaceAll("\\s*", "");
            if (CommonUtils.isNullOrEmpty(mobile)) {
                ToastUtils.showToast(this, "请输入新手机号");
            } else if (CommonUtils.isNullOrEmpty(code)) {
                ToastUtils.showToast(this, "请输入验证码");
            } else {
                // Sent as phone, password, verificationCode, oldVerificationCode; the 2nd is unused.
                mPresenter.modifyMobile(mobile, null, getIntent().getStringExtra("password"), code,
                        getIntent().getStringExtra("vCode"));
            }
        });
    }

    @Override
    public void sendCodeSuccess(BaseResultBean result) {
        // Three outcomes: code "1" shows the sent message; a null result or an empty message shows
        // the generic failure text; otherwise the server's own message is shown, e.g. {code "0",
        // msg ""} gives the generic text.
        if (result != null && "1".equals(result.getCode())) {
            ToastUtils.showToast(this, getString(R.string.s_code_send));
        } else if (result == null || CommonUtils.isNullOrEmpty(result.getMsg())) {
            ToastUtils.showToast(this, getString(R.string.s_code_send_fail));
        } else {
            ToastUtils.showToast(this, result.getMsg());
        }
    }

    @Override
    public void checkSuccess(BaseResultBean result) {
    }

    @Override
    public void updateSuccess(BaseResultBean result) {
        if (result != null && "1".equals(result.getCode())) {
            // The phone is the login name, so the user logs in again with the new one.
            ToastUtils.showToast(this, "手机号修改成功，请重新登录");
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back cannot return
            // here after the change.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            // A null result gets a fixed failure text; otherwise the server's message is shown as
            // it is.
            ToastUtils.showToast(this, result == null ? "手机号修改失败" : result.getMsg());
        }
    }

    @Override
    public void goLogin() {
        // Called through the contract; opens LoginActivity by the base class's readyGo.
        readyGo(LoginActivity.class);
    }

    @Override
    public void showError(String msg) {
        // Every error from the presenter is only toasted; the screen stays as it is.
        ToastUtils.showToast(this, msg);
    }
}
