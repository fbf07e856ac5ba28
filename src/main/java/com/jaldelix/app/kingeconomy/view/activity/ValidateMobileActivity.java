/*
 * Verifies the logged-in user's phone by SMS code before opening the store change screen. On start
 * it asks the presenter for user info, and querySuccess stores the phone and real name and shows a
 * masked number. Send requests a code for that phone with type "5", and next submits the entered
 * code with the same type. A "1" code in checkSuccess opens ChangeStoreActivity with the user name
 * and closes this screen. The customer service link places a call, first requesting CALL_PHONE
 * through EasyPermissions with request code 301 when it is not already granted.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.ValidateMobileContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.ValidateMobilePresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.CountDownTimerUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class ValidateMobileActivity extends BaseActivity<ValidateMobileContract.Presenter> implements ValidateMobileContract.View, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_mobile_tip)
    TextView tvMobileTip;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Set only by querySuccess and forwarded as the "userName" extra.
     */
    private String mUserName;
    /**
     * Null until the user query returns, and "" if the returned phone was empty. Send does nothing
     * in both cases.
     */
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_mobile);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbarText.setText(getString(R.string.s_update_store));

        initView();
    }

    @Override
    public ValidateMobileContract.Presenter initPresenter() {
        return new ValidateMobilePresenter(this);
    }

    @Override
    public void initView() {
        // The result comes back through querySuccess, goLogin or showError.
        mPresenter.queryUserInfo();
    }

    @OnClick({R.id.btn_send, R.id.btn_next, R.id.tv_customer_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // Pressing send before the query returns, or after it failed, is ignored without
                // any message.
                if (!CommonUtils.isNullOrEmpty(mPhone)) {
                    mPresenter.sendCode("5", mPhone);
                }
                break;
            case R.id.btn_next:
                next();
                break;
            case R.id.tv_customer_service:
                if (EasyPermissions.hasPermissions(ValidateMobileActivity.this, Manifest.permission.CALL_PHONE)) {
                    callPhone();
                } else {
                    // Request code 301 is what the permission callbacks below match to decide
                    // whether to call or to show the refusal toast.
                    EasyPermissions.requestPermissions(new PermissionRequest.Builder(ValidateMobileActivity.this, 301, Manifest.permission.CALL_PHONE)
                            .setRationale("需要获取拨打电话权限")
                            .setPositiveButtonText("允许")
                            .setNegativeButtonText("拒绝")
                            .build());
                }
                break;
            default:
        }
    }

    private void next() {
        if (CommonUtils.isNullOrEmpty(etVerificationCode.getText().toString())) {
            ToastUtils.showToast(this, "请填写验证码");
            return;
        }
        // Uses the same type "5" as the send request, with the unmasked stored phone.
        mPresenter.checkVcode("5", mPhone, etVerificationCode.getText().toString(), "");
    }

    @Override
    public void sendCodeSuccess(BaseResultBean result) {
        if (result == null) {
            ToastUtils.showToast(ValidateMobileActivity.this, getString(R.string.s_code_send_fail));
            return;
        }
        // Only result code "1" counts as sent. CountDownTimerUtils receives btnSend with 60000 and
        // 1000.
        if ("1".equals(result.getCode())) {
            new CountDownTimerUtils(btnSend, 60000, 1000).start();
            ToastUtils.showToast(ValidateMobileActivity.this, getString(R.string.s_code_send));
        } else {
            // The server message is shown when present; otherwise the generic send-failure string
            // is used.
            if (CommonUtils.isNullOrEmpty(result.getMsg())) {
                ToastUtils.showToast(ValidateMobileActivity.this, getString(R.string.s_code_send_fail));
            } else {
                ToastUtils.showToast(ValidateMobileActivity.this, result.getMsg());
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void querySuccess(UserInfoBean userBean) {
        // A null user is treated as not logged in: the screen toasts and opens the login screen.
        if (userBean == null) {
            ToastUtils.showToast(ValidateMobileActivity.this, getString(R.string.s_need_login));
            readyGo(LoginActivity.class);
            return;
        }

        String phone = userBean.getPhone();

        if (CommonUtils.isNullOrEmpty(phone)) {
            ToastUtils.showToast(this, "查询手机号失败");
            mPhone = "";
            return;
        }

        // Show the phone number with its middle digits masked
        String shownPhone = phone.length() >= 11 ? phone.substring(0, 3) + "****" + phone.substring(7, 11) : phone;
        // For 13812345678 the tip shows 138****5678. A number shorter than 11 characters appears
        // unmasked, and characters after the eleventh are not shown.
        tvMobileTip.setText("请输入" + shownPhone + "收到的短信验证码");
        // The full number is stored only after a non-empty phone arrives, so send and check use it
        // rather than the masked text.
        mPhone = phone;
        mUserName = userBean.getRealname();
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void checkSuccess(BaseResultBean result) {
        if (result != null) {
            // Null or non-"1" results do nothing here. finish() removes this screen so going back
            // from the store change screen skips it.
            if ("1".equals(result.getCode())) {
                Intent intent = new Intent(ValidateMobileActivity.this, ChangeStoreActivity.class);
                intent.putExtra("userName", mUserName);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        ToastUtils.showToast(ValidateMobileActivity.this, errorMsg);
    }

    private void callPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE is required.
        intent.setData(Uri.parse("tel:05550100000"));
        startActivity(intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 301:
                callPhone();
                break;
            default:
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Joins the denied permission names with newlines for the settings dialog text.
        StringBuffer buffer = new StringBuffer();
        for (String perm : perms) {
            buffer.append(perm).append("\n");
        }
        // Drops the trailing newline; for a single permission the buffer becomes just its name.
        buffer.replace(buffer.length() - 1, buffer.length(), "");

        switch (requestCode) {
            case 301:
                ToastUtils.showToast(ValidateMobileActivity.this, "已拒绝权限");
                break;
            default:
        }

        // Only when a permission is permanently denied does the dialog offer to open app settings.
        // Otherwise the toast is the only feedback.
        if (EasyPermissions.somePermissionPermanentlyDenied(ValidateMobileActivity.this, perms)) {
            new AppSettingsDialog.Builder(ValidateMobileActivity.this)
                    .setRationale("此功能需要" + buffer + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build()
                    .show();
        }
    }
}
