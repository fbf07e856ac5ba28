/*
 * Registration step one: it checks the mobile number with an SMS code and passes both on to
 * RegisterPasswordActivity. onViewClicked handles every tap and rereads both fields with
 * whitespace removed. Sending calls sendCode with type "1" and starts a countdown on the button.
 * Next step checks the mobile, the code and the agreement, then calls checkVcode. The replies come
 * back in sendCodeSuccess and checkSuccess; only a code "1" on the check moves the user forward.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.RegisterContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.RegisterPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.CountDownTimerUtils;
import com.jaldelix.app.kingeconomy.utils.PropertiesUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;

/**
 * 注册第一步：手机号和短信验证码（类型 1），同意协议后进入设置密码
 */
public class RegisterFirstActivity extends BaseActivity<RegisterContract.Presenter> implements RegisterContract.View {
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_input_mobile)
    EditText etInputMobile;
    @BindView(R.id.iv_register_mobile_clear)
    ImageView ivRegisterMobileClear;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.rb_read)
    RadioButton rbRead;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    /**
     * Tracks the agreement state only through taps handled here; it starts false, matching a
     * button that starts unchecked.
     */
    private boolean isRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_first);
        ButterKnife.bind(this);
        toolbarText.setText("注册");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        initView();
    }

    @Override
    public RegisterContract.Presenter initPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void initView() {
    }

    /**
     * The two input fields are listed but match no case, so tapping them does nothing here.
     */
    @OnClick({R.id.et_input_mobile, R.id.iv_register_mobile_clear, R.id.btn_send, R.id.et_verification_code, R.id.rb_read, R.id.tv_protocol, R.id.btn_next_step})
    public void onViewClicked(View view) {
        // Both fields are read on every tap, with all whitespace removed, even for taps that do
        // not use them.
        String mobile = etInputMobile.getText().toString().replaceAll("\\s*", "");
        String code = etVerificationCode.getText().toString().replaceAll("\\s*", "");
        switch (view.getId()) {
            case R.id.iv_register_mobile_clear:
                etInputMobile.setText("");
                break;
            case R.id.btn_send:
                if (CommonUtils.isNullOrEmpty(mobile)) {
                    ToastUtils.showToast(this, "请输入手机号");
                    break;
                }
                // The countdown runs for 60000 ms, ticking every 1000 ms. It starts as soon as the
                // request goes out, whatever the reply turns out to be.
                new CountDownTimerUtils(btnSend, 60000, 1000).start();
                mPresenter.sendCode("1", mobile);
                break;
            case R.id.rb_read:
                // A RadioButton only checks itself; a second tap unchecks it here.
                isRead = !isRead;
                rbRead.setChecked(isRead);
                break;
            case R.id.tv_protocol:
                Intent intent = new Intent(this, HtmlActivity.class);
                intent.putExtra("htmlType", "2");
                // The agreement's address comes from the properties file under
                // ExtraKey.PROTOCOL_URL; "htmlType" "2" is passed on to HtmlActivity unchanged.
                intent.putExtra("url", PropertiesUtils.getProperties(this).getProperty(ExtraKey.PROTOCOL_URL));
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.btn_next_step:
                if (CommonUtils.isNullOrEmpty(mobile)) {
                    ToastUtils.showToast(this, "请输入手机号");
                } else if (CommonUtils.isNullOrEmpty(code)) {
                    ToastUtils.showToast(this, "请输入验证码");
                } else if (!rbRead.isChecked()) {
                    ToastUtils.showToast(this, "请阅读并同意用户协议");
                } else {
                    mPresenter.checkVcode("1", mobile, code, "");
                }
                break;
        }
    }

    @Override
    public void sendCodeSuccess(BaseResultBean result) {
        // Code "1" counts as sent. With a null reply or a blank message the string resource is
        // shown; otherwise the server's message is shown.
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
        if (result != null && "1".equals(result.getCode())) {
            Intent intent = new Intent(this, RegisterPasswordActivity.class);
            // Both values are read again when the reply arrives, so an edit made while the check
            // was pending is what gets passed on.
            intent.putExtra("mobile", etInputMobile.getText().toString().replaceAll("\\s*", ""));
            intent.putExtra("vCode", etVerificationCode.getText().toString().replaceAll("\\s*", ""));
            startActivity(intent);
        } else if (result != null) {
            ToastUtils.showToast(this, result.getMsg());
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(this, msg);
    }
}
