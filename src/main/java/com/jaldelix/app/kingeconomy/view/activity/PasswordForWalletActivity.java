/*
 * Runs the wallet password recovery screen. It asks the presenter for the user's info, keeps the
 * returned phone number in mPhone and shows it masked, and lets the send button request an SMS
 * code for that number. When the code view reports a complete code, the code is stored in mCode
 * and checked with the presenter; a "1" result opens FindPasswordSubmitActivity carrying both
 * values. The customer service link places a call once CALL_PHONE is held, and otherwise asks for
 * it through EasyPermissions with request code 301. mPhone stays null until querySuccess runs, so
 * a tap on send before then does nothing.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.ModifyPasswordContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.ModifyPasswordPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.CountDownTimerUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.widget.VerificationCodeView;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * uses:找回钱包密码
 */

public class PasswordForWalletActivity extends BaseActivity<ModifyPasswordContract.Presenter> implements ModifyPasswordContract.View, EasyPermissions.PermissionCallbacks {


    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.vcv_code)
    VerificationCodeView vcvCode;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.tv_customer_service)
    TextView tvCustomerService;
    /**
     * Phone number taken from querySuccess. It is set to "" when the lookup returns none, so later
     * emptiness checks treat it as missing.
     */
    private String mPhone;
    /**
     * Last complete code from the code view, kept so checkSuccess can forward the exact code that
     * was verified.
     */
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_for_wallet);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbarText.setText(getString(R.string.text_forget_password));
        initView();
    }

    @Override
    public ModifyPasswordContract.Presenter initPresenter() {
        return new ModifyPasswordPresenter(this);
    }


    @Override
    public void initView() {
        // Starts the phone lookup; the answer arrives in querySuccess, or in showError on failure.
        mPresenter.queryUserInfo();
        vcvCode.setOnCompleteListener(code -> {
            mCode = code;
            // Type "3" matches the value passed to sendCode. Each completed entry triggers a check
            // with the current mPhone, which may still be null or "" if the lookup has not
            // finished or found no number.
            mPresenter.checkVcode("3", mPhone, code, "");
        });
    }

    @Override
    public void sendCodeSuccess(BaseResultBean baseResultBean) {

        // A null result counts as a failed send.
        if (baseResultBean == null) {
            ToastUtils.showToast(PasswordForWalletActivity.this, getString(R.string.s_code_send_fail));
            return;
        }

        // Code "1" means the SMS was sent. Otherwise the server message is shown, with the generic
        // failure text used when that message is empty.
        if ("1".equals(baseResultBean.getCode())) {
            ToastUtils.showToast(PasswordForWalletActivity.this, getString(R.string.s_code_send));
        } else if (CommonUtils.isNullOrEmpty(baseResultBean.getMsg())) {
            ToastUtils.showToast(PasswordForWalletActivity.this, getString(R.string.s_code_send_fail));
        } else {
            ToastUtils.showToast(PasswordForWalletActivity.this, baseResultBean.getMsg());
        }
    }

    @Override
    public void querySuccess(UserInfoBean userInfoBean) {
        // A null user is treated as not logged in and sends the user to LoginActivity.
        if (userInfoBean == null) {
            ToastUtils.showToast(PasswordForWalletActivity.this, getString(R.string.s_need_login));
            readyGo(LoginActivity.class);
            return;
        }

        mPhone = userInfoBean.getPhone();
        if (CommonUtils.isNullOrEmpty(mPhone)) {
            ToastUtils.showToast(PasswordForWalletActivity.this, "查询手机号失败");
            mPhone = "";
        } else if (11 == mPhone.length()) {
            String showString = "请输入" + mPhone.substring(0, 3) + "****" + mPhone.substring(7, mPhone.length()) + "收到的\\n短信验证码";
            // The literal backslash-n in the text becomes a real line break.
            tvMobile.setText(showString.replace("\\n", "\n"));
        }
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void checkSuccess(BaseResultBean baseResultBean) {
        // Re-enables the code view whatever the result; a null or non-"1" result leaves the user
        // on this screen with no message.
        vcvCode.setEnabled(true);
        if (baseResultBean != null) {
            if ("1".equals(baseResultBean.getCode())) {
                Intent intent = new Intent(PasswordForWalletActivity.this, FindPasswordSubmitActivity.class);
                intent.putExtra("vCode", mCode);
                intent.putExtra("mobile", mPhone);
                startActivity(intent);
            }
        }
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Errors also re-enable the code view so the user can enter the code again.
        vcvCode.setEnabled(true);
        ToastUtils.showToast(PasswordForWalletActivity.this, errorMsg);
    }


    @OnClick({R.id.btn_send, R.id.tv_customer_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // Without a known phone number the tap is ignored: no countdown and no request.
                if (!CommonUtils.isNullOrEmpty(mPhone)) {
                    //倒计时
                    CountDownTimerUtils countDownTimerUtils;
                    // A 60-second countdown ticking every second on btnSend, started before the
                    // request whatever its outcome.
                    countDownTimerUtils = new CountDownTimerUtils(btnSend, 60000L, 1000L);
                    countDownTimerUtils.start();

                    mPresenter.sendCode("3", mPhone);
                }
                break;
            case R.id.tv_customer_service:
                if (EasyPermissions.hasPermissions(PasswordForWalletActivity.this, Manifest.permission.CALL_PHONE)) {
                    callPhone();
                } else {
                    // Request code 301 ties the answer back to onPermissionsGranted and
                    // onPermissionsDenied.
                    EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 301, Manifest.permission.CALL_PHONE)
                            .setRationale("需要获取拨打电话权限").setPositiveButtonText("允许").setNegativeButtonText("拒绝").build());
                }
                break;
            default:
                break;
        }
    }

    private void callPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL places the call directly, which is why CALL_PHONE must be held before this
        // runs.
        intent.setData(Uri.parse("tel:01234567890"));
        startActivity(intent);
    }

    /**
     * Hands the system result to EasyPermissions, which reports back through onPermissionsGranted
     * or onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 接收权限请求结果
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            // Only request 301 is handled; once granted, the call is placed.
            case 301:
                callPhone();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

        // Joins the denied permission names one per line, then drops the final newline; for
        // example, a single CALL_PHONE becomes "android.permission.CALL_PHONE".
        StringBuffer stringBuffer = new StringBuffer();
        for(String permission:perms)
        {
            stringBuffer.append(permission);
            stringBuffer.append("\n");
        }
        stringBuffer.replace(stringBuffer.length() - 1, stringBuffer.length(), "");

        switch (requestCode) {
            case 301:
                ToastUtils.showToast(PasswordForWalletActivity.this,"已拒绝权限");
                break;
        }

        // When a permission was denied with "don't ask again", a dialog offers to open the app
        // settings, naming the joined permissions.
        if (EasyPermissions.somePermissionPermanentlyDenied(PasswordForWalletActivity.this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要" + stringBuffer + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许").setNegativeButton("拒绝").build().show();
        }
    }
}
