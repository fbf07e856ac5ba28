/*
 * Shows and edits the current user's agent company. On start, the presenter's queryCompanyInfo
 * fills the fields through showInfo, which also records the company id that every later update
 * sends. Each field is saved on its own: leaving the name or address edit text sends just that
 * value to updateAgent, and a map pick sends the area code and point, with the other arguments
 * passed as null. Opening the map first checks the coarse-location permission through
 * EasyPermissions, and request code 201 is used both for the permission request and for the map
 * result.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.AgentCompanyInfoBean;
import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.contract.CompanyInfoContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.CompanyInfoPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class CompanyInfoActivity extends BaseActivity<CompanyInfoContract.Presenter> implements
        CompanyInfoContract.View, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.tv_agent_company_location)
    TextView tvAgentCompanyLocation;
    @BindView(R.id.et_company_address)
    EditText etCompanyAddress;
    @BindView(R.id.layout_all)
    LinearLayout layoutAll;
    /**
     * Set by showInfo and passed as the first argument of every updateAgent call.
     */
    private String mId; // 总代id
    /**
     * Fallback point from the map result, sent only when the picked point is empty.
     */
    private String mDefalutLatLng; //默认经纬度
    /**
     * Loaded from the company info and replaced by each map pick.
     */
    private String mLatLng; //经纬度
    /**
     * Area code from the latest map pick; it stays null until one is made.
     */
    private String mAdCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        ButterKnife.bind(this);
        // Local alias the lambdas below use to reach the activity.
        CompanyInfoActivity activity = this;
        // hide the soft keyboard when touching outside the inputs
        layoutAll.setOnTouchListener((view, motionEvent) -> {
            // Moving focus to the layout makes the focused edit text lose focus, which also fires
            // that field's save listener from initView before the keyboard is hidden.
            if (activity.getCurrentFocus() != null) {
                layoutAll.setFocusable(true);
                layoutAll.setFocusableInTouchMode(true);
                layoutAll.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                return inputMethodManager.hideSoftInputFromWindow(
                        activity.getCurrentFocus().getWindowToken(), 0);
            }
            return false;
        });
        // Runs after binding and after the touch listener is set; it also starts the company
        // query.
        initView();
    }

    @Override
    public CompanyInfoContract.Presenter initPresenter() {
        return new CompanyInfoPresenter(this);
    }

    @Override
    public void initView() {
        CompanyInfoActivity activity = this;
        toolbar.setNavigationOnClickListener(v -> {
            CompanyInfoActivity.this.onBackPressed();
        });
        toolbarText.setText("公司信息");
        // Losing focus sends only the name, with the other update fields null; a focus loss with
        // unchanged text still sends an update.
        etCompanyName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                activity.mPresenter.updateAgent(activity.mId, etCompanyName.getText().toString(),
                        null, null, null);
            }
        });
        // Same for the address, which goes in the fourth argument.
        etCompanyAddress.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                activity.mPresenter.updateAgent(activity.mId, null,
                        null, etCompanyAddress.getText().toString(), null);
            }
        });
        // The query starts here, and its result arrives in showInfo.
        mPresenter.queryCompanyInfo();
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showInfo(AgentCompanyInfoBean agentCompanyInfoBean) {
        // A null result leaves the form as it is.
        if(agentCompanyInfoBean != null){
            mId = agentCompanyInfoBean.getId();
            // Only the point is loaded here; mAdCode and mDefalutLatLng are not set from the
            // company info.
            mLatLng = agentCompanyInfoBean.getLnglat();
            etCompanyName.setText(agentCompanyInfoBean.getCompanyName());
            // The label shows the stored position text, whereas a map pick replaces it with the
            // city name.
            tvAgentCompanyLocation.setText(agentCompanyInfoBean.getPosition());
            etCompanyAddress.setText(agentCompanyInfoBean.getAddress());
        }
    }

    @Override
    public void showUpdateSuccess(AgentResultBean resultBean) {
        // The toast appears only for a non-null result.
        if(resultBean != null){
            ToastUtils.showToast(this, "修改成功");
        }
    }

    @OnClick(R.id.tv_agent_company_location)
    public void onViewClicked() {
        // The tap goes through the permission check in openMap before the map opens.
        openMap();
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        ToastUtils.showToast(this, errorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 201:
                // Handles the map opened by openMap or by onPermissionsGranted, since both use
                // code 201.
                if (resultCode == Activity.RESULT_OK) {
                    mLatLng = data.getStringExtra("mapPoint");
                    mDefalutLatLng = data.getStringExtra("defalutMapPoint");
                    mAdCode = data.getStringExtra("adCode");
                    String city = data.getStringExtra("mapCity");
                    // An empty or missing city clears the label.
                    if (CommonUtils.isNullOrEmpty(city)) {
                        tvAgentCompanyLocation.setText("");
                    } else {
                        tvAgentCompanyLocation.setText(city);
                    }
                    // Only the location parts are sent, using the values just read from this
                    // result; a kept default point is sent when no point was picked.
                    mPresenter.updateAgent(mId, null, mAdCode, null,
                            CommonUtils.isNullOrEmpty(mLatLng) ? mDefalutLatLng : mLatLng);
                } else if (resultCode != Activity.RESULT_CANCELED) {
                    // Cancelling sends no update and shows nothing; other non-OK codes show an
                    // error toast.
                    ToastUtils.showToast(this, "地图选点出错啦");
                }
                break;
        }
    }

    private void openMap() {
        // With the permission already held the map opens at once; otherwise the answer arrives in
        // onPermissionsGranted or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            readyGoForResult(MapActivity.class, 201);
        } else {
            // The rationale and button texts are used when a rationale should be shown before
            // asking.
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 201,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            .setRationale("需要获取位置权限")
                            .setPositiveButtonText("允许")
                            .setNegativeButtonText("拒绝")
                            .build());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what produces the onPermissionsGranted and
        // onPermissionsDenied calls below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only code 201 acts: granting location opens the map, just as a tap with the permission
        // already held would.
        switch (requestCode) {
            case 201:
                readyGoForResult(MapActivity.class, 201);
                break;
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Joins the denied permission names one per line for the settings dialog text; two names
        // become two lines with no empty line after them.
        StringBuffer permissionSb = new StringBuffer();
        for (String permission : perms) {
            permissionSb.append(permission).append("\n");
        }
        // drop the trailing newline
        if (permissionSb.length() > 0) {
            permissionSb.replace(permissionSb.length() - 1, permissionSb.length(), "");
        }

        // Codes 101, 102 and 201 all show the same toast, and any other code shows none.
        switch (requestCode) {
            case 101:
                ToastUtils.showToast(this, "已拒绝权限");
                break;
            case 102:
            case 201:
                ToastUtils.showToast(this, "已拒绝权限");
                break;
        }

        // When a permission is permanently denied, only the app settings screen can grant it, so a
        // dialog that includes the joined names offers to open it.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要" + permissionSb + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build().show();
        }
    }
}
