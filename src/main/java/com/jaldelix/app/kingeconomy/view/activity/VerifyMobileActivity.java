/*
 * Lets the user confirm their current mobile number with an SMS code before changing it. onCreate
 * reads the "password" and "mobile" extras. initView then shows a masked prompt and waits for a
 * complete code. The send button starts a countdown and asks the presenter for a code, and the
 * presenter answers through sendCodeSuccess, checkSuccess and showError. After a passed check, the
 * entered code and the password go to SetNewMobileActivity. The customer-service link places a
 * call once CALL_PHONE is granted, and request code 301 ties the EasyPermissions request to its
 * callbacks.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.ModifyMobieContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.ModifyMobilePresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.CountDownTimerUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.widget.VerificationCodeView;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class VerifyMobileActivity extends BaseActivity<ModifyMobieContract.Presenter> implements ModifyMobieContract.View, EasyPermissions.PermissionCallbacks {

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
     * Number from the "mobile" extra, used in the prompt and sent with both the code request and
     * the code check.
     */
    private String mPhone;
    /**
     * Last complete code from the code view, kept so checkSuccess can pass it on.
     */
    private String mCode;
    /**
     * Taken from the "password" extra and only forwarded to SetNewMobileActivity.
     */
    private String mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbarText.setText(getString(R.string.s_v_mobile));
        mPassword = getIntent().getStringExtra("password");
        mPhone = getIntent().getStringExtra("mobile");
        initView();
    }

    @Override
    public ModifyMobieContract.Presenter initPresenter() {
        return new ModifyMobilePresenter(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        // Only an 11-character number is masked into the prompt; for any other length or a missing
        // number the layout's own text stays. Example: "12345678901" becomes "123****8901".
        if (!CommonUtils.isNullOrEmpty(mPhone) && 11 == mPhone.length()) {
            String data = "请输入" + mPhone.substring(0, 3) + "****" + mPhone.substring(7, 11) + "收到的\\n短信验证码";
            // The built text holds a backslash followed by n, which is turned into a real line
            // break here.
            String replace = data.replace("\\n", "\n");
            tvMobile.setText(replace);
        }

        // Runs when the code view reports a complete entry; the check passes the same "2" value as
        // sendCode and an empty last argument.
        vcvCode.setOnCompleteListener(content -> {
            mCode = content;
            mPresenter.checkVcode("2",mPhone, content,"");
        });
    }

    @OnClick({R.id.btn_send, R.id.tv_customer_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                //发送验证码
                CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(btnSend, 60000, 1000);
                countDownTimerUtils.start();
                mPresenter.sendCode("2",mPhone);
                break;
            case R.id.tv_customer_service:
                // Calls at once when CALL_PHONE is held; otherwise the answer comes back through
                // onRequestPermissionsResult with code 301.
                if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
                    callPhone();
                } else {
                    EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 301, Manifest.permission.CALL_PHONE)
                            .setRationale("需要获取拨打电话权限")
                            .setPositiveButtonText("允许")
                            .setNegativeButtonText("拒绝")
                            .build());
                }
                break;
        }
    }


    @Override
    public void querySuccess(UserInfoBean data) {

    }

    @Override
    public void sendCodeSuccess(BaseResultBean data) {
        // A null result is treated as a failed send.
        if (data == null) {
            ToastUtils.showToast(this, getString(R.string.s_code_send_fail));
            return;
        }

        // Code "1" means sent; any other code shows the server message, or a generic failure text
        // when that message is empty.
        if ("1".equals(data.getCode())) {
            ToastUtils.showToast(this, getString(R.string.s_code_send));
        } else if (CommonUtils.isNullOrEmpty(data.getMsg())) {
            ToastUtils.showToast(this, getString(R.string.s_code_send_fail));
        } else {
            ToastUtils.showToast(this, data.getMsg());
        }
    }

    @Override
    public void validateSuccess(BaseResultBean data) {

    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void checkSuccess(BaseResultBean data) {
        // The code view is re-enabled on every result, pass or not.
        vcvCode.setEnabled(true);
        // Only a result with code "1" moves on; otherwise the user stays here and this method
        // shows nothing.
        if (data != null && "1".equals(data.getCode())) {
            Intent intent = new Intent(this, SetNewMobileActivity.class);
            intent.putExtra("vCode", mCode);
            intent.putExtra("password", mPassword);
            startActivity(intent);
        }
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        ToastUtils.showToast(this, errorMsg);
    }

    private void callPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri uri = Uri.parse("tel:" + "01000000000");
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the customer-service request (301) leads to a call.
        if (requestCode == 301) {
            callPhone();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        StringBuffer permB = new StringBuffer();
        for (String perm : perms) {
            permB.append(perm);
            permB.append("\n");
        }
        // Drops the trailing newline, e.g. "a\nb\n" becomes "a\nb", so the dialog text ends
        // cleanly.
        permB.replace(permB.length() - 1, permB.length(), "");
        if (requestCode == 301) ToastUtils.showToast(this, "已拒绝权限");
        //当有权限拒绝并且选择不再询问
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Offers the app settings screen, naming the denied permissions, because the system
            // will no longer show its request dialog for them.
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要" + permB + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build()
                    .show();

        }
    }
}
