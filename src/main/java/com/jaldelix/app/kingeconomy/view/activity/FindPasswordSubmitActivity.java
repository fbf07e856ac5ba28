/*
 * Lets the user set a new password after a verification step. Both fields must match and be
 * non-empty before the presenter is called with the mobile number and code from the launching
 * intent. The presenter replies through updatePasswordSuccess, showFail or showError; on success
 * the app restarts at a fresh login screen.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.contract.FindPasswordSubmitContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.FindPasswordSubmitPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;

/**
 * 重设密码：extras "mobile","vCode" from FindPasswordActivity or PasswordForWalletActivity; on
 * success the user logs in again with the new password.
 */
public class FindPasswordSubmitActivity extends BaseActivity<FindPasswordSubmitContract.Presenter> implements FindPasswordSubmitContract.View {
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_password_one)
    EditText etPasswordOne;
    @BindView(R.id.iv_find_password_clear)
    ImageView ivFindPasswordClear;
    @BindView(R.id.et_password_two)
    EditText etPasswordTwo;
    @BindView(R.id.iv_show_psw)
    ImageView ivShowPsw;
    @BindView(R.id.iv_clear_psw)
    ImageView ivClearPsw;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Toggled by iv_show_psw. Only the second field switches between plain and masked text.
     */
    private boolean isShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_submit);
        ButterKnife.bind(this);
        toolbarText.setText("重设密码");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        initView();
    }

    @Override
    public FindPasswordSubmitContract.Presenter initPresenter() {
        return new FindPasswordSubmitPresenter(this);
    }

    @Override
    public void initView() {
    }

    @OnClick({R.id.iv_find_password_clear, R.id.iv_show_psw, R.id.iv_clear_psw, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_find_password_clear:
                // Each clear icon empties only its own field.
                etPasswordOne.setText("");
                break;
            case R.id.iv_clear_psw:
                etPasswordTwo.setText("");
                break;
            case R.id.iv_show_psw:
                isShow = !isShow;
                etPasswordTwo.setTransformationMethod(isShow ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                break;
            case R.id.btn_submit:
                // The extras are read at submit time; a missing extra is passed to the presenter
                // as null.
                String password = etPasswordOne.getText().toString();
                // Only the first field is checked for emptiness. An empty second field is caught
                // by the mismatch check when the first one is filled.
                if (CommonUtils.isNullOrEmpty(password)) {
                    ToastUtils.showToast(this, "请输入新密码");
                } else if (!password.equals(etPasswordTwo.getText().toString())) {
                    ToastUtils.showToast(this, "两次输入的密码不一致");
                } else {
                    // API order: phone, password, verificationCode
                    mPresenter.updatePassword(getIntent().getStringExtra("mobile"), password, getIntent().getStringExtra("vCode"));
                }
                break;
        }
    }

    @Override
    public void updatePasswordSuccess(BaseResultBean result) {
        // Only code "1" counts as success. A null result or any other code shows a failure toast,
        // using the server's msg when a result exists.
        if (result != null && "1".equals(result.getCode())) {
            ToastUtils.showToast(this, "密码修改成功，请重新登录");
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK empties the task, so pressing back from login cannot return
            // to this screen or the verification screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            showFail(result == null ? "密码修改失败" : result.getMsg());
        }
    }

    @Override
    public void showFail(String msg) {
        // showFail and showError both just toast the given message.
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(this, msg);
    }
}
