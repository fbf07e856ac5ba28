/*
 * Lets a user start password recovery by phone number: the user enters a mobile number, requests a
 * verification code, then submits the number and code together, and on a success response
 * FindPasswordSubmitActivity opens with both values. ButterKnife injects the views, every click
 * funnels through onViewClicked, and network work goes through the presenter, with results coming
 * back through the overridden view callbacks. Input is validated by check, and all whitespace is
 * stripped before anything is sent or passed on. The customer service link places a phone call,
 * guarded by a runtime CALL_PHONE request under request code 301 that the EasyPermissions
 * callbacks handle.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.jaldelix.app.kingeconomy.contract.FindPasswordContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.FindPasswordPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.CountDownTimerUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class FindPasswordActivity extends BaseActivity<FindPasswordContract.Presenter> implements FindPasswordContract.View ,EasyPermissions.PermissionCallbacks{
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_register_mobile)
    EditText etRegisterMobile;
    @BindView(R.id.iv_clear_one)
    ImageView ivClearOne;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_customer_service)
    TextView tvCustomerService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        // Binding must come after setContentView so the layout's views exist, and before initView,
        // which uses etRegisterMobile.
        ButterKnife.bind(this);
        toolbarText.setText(getString(R.string.s_find_password));
        toolbar.setNavigationOnClickListener((View v)->{ onBackPressed(); });
        initView();
    }

    @Override
    public FindPasswordContract.Presenter initPresenter() {
        // The presenter is given this activity as its view, which is where sendCodeSuccess,
        // checkSuccess and the error callbacks arrive.
        return new FindPasswordPresenter(this);
    }

    @Override
    public void initView() {
        etRegisterMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon tracks the field: it is shown while there is at least one
                // character and hidden once the field is empty, including after the clear icon
                // itself empties it.
                if(charSequence.length()> 0){//edittext实时内容的长度
                    ivClearOne.setVisibility(View.VISIBLE);
                }else{
                    ivClearOne.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.iv_clear_one, R.id.btn_send, R.id.btn_next, R.id.tv_customer_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_one:
                etRegisterMobile.setText("");
                break;
            case R.id.btn_send:   //发送验证码
                // Passing false checks only the mobile number, since no code can have been typed
                // before one is requested.
                if(this.check(false)){
                    //启动倒计时
                    CountDownTimerUtils countDownTimer = new CountDownTimerUtils(btnSend, 60 * 1000, 1000);
                    countDownTimer.start();
                    //进入请求
                    mPresenter.sendCode("3",etRegisterMobile.getText().toString().replaceAll("\\s*", ""));
                }
                break;
            case R.id.btn_next: //下一步
                if(this.check(true)){
                    mPresenter.checkVcode("3", etRegisterMobile.getText().toString().replaceAll("\\s*", ""), etVerificationCode.getText().toString().replaceAll("\\s*", ""), "");
                }
                break;
            case R.id.tv_customer_service:   //客服电话
                // ACTION_CALL in callPhone needs CALL_PHONE at runtime, so the call is placed
                // directly only when that permission is already granted. Otherwise the answer
                // comes back through onRequestPermissionsResult with code 301.
                if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
                    this.callPhone();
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

    /**
     * Reached only once CALL_PHONE is held: from the click handler when it is already granted, or
     * from onPermissionsGranted for request 301.
     */
    private void callPhone(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:01000000000")); //地址+数据
        startActivity(intent);
    }

    //操作检测
    private Boolean check(Boolean isVerification){
        // Values are checked after whitespace is stripped, so an input of only spaces counts as
        // empty.
        String registerMobile = etRegisterMobile.getText().toString().replaceAll("\\s*", "");
        String verificationCode =  etVerificationCode.getText().toString().replaceAll("\\s*", "");
        //空检查
        if(CommonUtils.isNullOrEmpty(registerMobile)){
            ToastUtils.showToast(this,"请输入手机号");
            return false;
        }

        if(isVerification && CommonUtils.isNullOrEmpty(verificationCode)){
            ToastUtils.showToast(this,"请输入验证码");
            return false;
        }

        return true;
    }

    @Override
    public void sendCodeFail(String error) {
        ToastUtils.showToast(this,error);
    }

    @Override
    public void sendCodeSuccess(BaseResultBean result) {
        // Picks the toast text: a missing result gives the generic failure string, code "1" gives
        // the sent confirmation, and any other code shows the server's message, or the generic
        // failure string when that message is empty.
        if(result == null) {
            ToastUtils.showToast(this,getString(R.string.s_code_send_fail));
        } else if("1".equals(result.getCode())){
            ToastUtils.showToast(this,getString(R.string.s_code_send));
        } else if(CommonUtils.isNullOrEmpty(result.getMsg())){
            ToastUtils.showToast(this,getString(R.string.s_code_send_fail));
        } else {
            ToastUtils.showToast(this,result.getMsg());
        }
    }

    @Override
    public void checkSuccess(BaseResultBean result) {
        // Only a result with code "1" moves on; a null result or any other code leaves the user on
        // this screen with no message from here. The number and code passed on are read again from
        // the fields when the response arrives.
        if(result != null && "1".equals(result.getCode())){
            Intent intent = new Intent(this,FindPasswordSubmitActivity.class);
            intent.putExtra("mobile",etRegisterMobile.getText().toString().replaceAll("\\s*", ""));
            intent.putExtra("vCode",etVerificationCode.getText().toString().replaceAll("\\s*", ""));
            startActivity(intent);
        }
    }


    @Override
    public void showError(String error) {
        super.showError(error);
        ToastUtils.showToast(this,error);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions,grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if(requestCode == 301){
            this.callPhone();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Collects the denied permission names one per line for the settings prompt; two names A
        // and B end up as "A\nB" after the next step.
        StringBuffer str = new StringBuffer();
        for (String permission : perms) {
            str.append(permission).append("\n");
        }
        // drop the trailing line break
        str.replace(str.length() - 1, str.length(), "");

        if (requestCode == 301) {
            ToastUtils.showToast(this, "已拒绝权限");
        }

        // Once a permission is denied permanently the system stops showing its prompt, so this
        // dialog offers to open the app's settings instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要" + str + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build()
                    .show();
        }
    }
}
