/*
 * Form for creating an agent company: the user enters a name and address and picks a location on
 * MapActivity. submit checks these and passes them to the presenter's createAgent. The map result
 * fills the coordinate fields and the shown city. On success ceateSuccess opens MyAgentActivity
 * and closes this screen, while showError and goLogin handle the failure paths.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.contract.AgentContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.AgentPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;

public class AgentActivity extends BaseActivity<AgentContract.Presenter> implements AgentContract.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.et_agent_company_name)
    EditText etAgentCompanyName;
    @BindView(R.id.tv_agent_company_location)
    TextView tvAgentCompanyLocation;
    @BindView(R.id.et_agent_company_address)
    EditText etAgentCompanyAddress;
    @BindView(R.id.btn_create)
    Button btnCreate;
    @BindView(R.id.layout_all)
    LinearLayout layoutAll;
    /**
     * Point picked on the map, from the result's "mapPoint" extra; preferred over mDefalutLatLng
     * when set.
     */
    private String mLatLng; //经纬度
    /**
     * Area code from the map result; submit refuses to send without it.
     */
    private String mAdCode;
    /**
     * Fallback point from the "defalutMapPoint" extra, sent only when mLatLng is empty.
     */
    private String mDefalutLatLng; //默认经纬度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent);
        ButterKnife.bind(this);
        // Runs after binding because it uses the bound toolbar and layout views.
        initView();
    }

    @Override
    public AgentContract.Presenter initPresenter() {
        return new AgentPresenter(this);
    }

    @Override
    public void initView() {
        toolbarText.setText(getString(R.string.s_add_my_info));
        toolbar.setNavigationOnClickListener(v -> {
            AgentActivity.this.onBackPressed();
        });
        // hide the soft keyboard when touching outside the inputs
        layoutAll.setOnTouchListener((view, motionEvent) -> {
            // Focus moves to the layout first so the edit text loses it; the keyboard is then
            // hidden using the focused view's window token, and the touch counts as handled only
            // when hideSoftInputFromWindow reports success.
            if (AgentActivity.this.getCurrentFocus() != null) {
                layoutAll.setFocusable(true);
                layoutAll.setFocusableInTouchMode(true);
                layoutAll.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager)
                        AgentActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                return inputMethodManager.hideSoftInputFromWindow(
                        AgentActivity.this.getCurrentFocus().getWindowToken(), 0);
            }
            return false;
        });
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        ToastUtils.showToast(this, errorMsg);
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void ceateSuccess(AgentResultBean resultBean) {
        readyGoThenKill(MyAgentActivity.class);
    }


    @OnClick({R.id.tv_agent_company_location, R.id.btn_create})
    public void onViewClicked(View view) {
        // Both the location text and the create button route here, and the view id chooses the
        // action.
        switch (view.getId()) {
            case R.id.tv_agent_company_location:
                // Request code 201 ties the map's answer back to the 201 case in onActivityResult.
                readyGoForResult(MapActivity.class, 201);
                break;
            case R.id.btn_create:
                submit();
                break;
        }
    }

    private void submit() {
        // validate
        String companyName = etAgentCompanyName.getText().toString().trim();
        String address = etAgentCompanyAddress.getText().toString().trim();
        // Each check shows a toast and stops at the first failure, so at most one message appears
        // per tap.
        if (CommonUtils.isNullOrEmpty(companyName)) {
            ToastUtils.showToast(this, "请填写总代公司名称");
            return;
        }
        if (CommonUtils.isNullOrEmpty(address)) {
            ToastUtils.showToast(this, "请填写公司地址");
            return;
        }
        // A location counts as chosen if either the picked or the default point is present; for
        // example, an empty picked point with a default set passes, and the default is sent below.
        if (CommonUtils.isNullOrEmpty(mLatLng) && CommonUtils.isNullOrEmpty(mDefalutLatLng)) {
            ToastUtils.showToast(this, "请选择公司位置");
            return;
        }
        if (CommonUtils.isNullOrEmpty(mAdCode)) {
            ToastUtils.showToast(this, "请选择公司位置");
            return;
        }
        String userId = "";
        // Sends the picked point when present, otherwise the default one, which the earlier check
        // guarantees is non-empty.
        if (CommonUtils.isNullOrEmpty(mLatLng)) {
            mPresenter.createAgent(userId, companyName, mAdCode, address, mDefalutLatLng);
        } else {
            mPresenter.createAgent(userId, companyName, mAdCode, address, mLatLng);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 201:
                // All three location values are overwritten from the result, so a new pick
                // replaces the old one and any extra missing from the result becomes null.
                if (resultCode == Activity.RESULT_OK) {
                    mLatLng = data.getStringExtra("mapPoint");
                    mDefalutLatLng = data.getStringExtra("defalutMapPoint");
                    mAdCode = data.getStringExtra("adCode");
                    String city = data.getStringExtra("mapCity");
                    if (CommonUtils.isNullOrEmpty(city)) {
                        // An empty or missing city clears the label so no stale text remains.
                        tvAgentCompanyLocation.setText("");
                    } else {
                        tvAgentCompanyLocation.setText(city);
                    }
                } else if (resultCode != Activity.RESULT_CANCELED) {
                    ToastUtils.showToast(this, "地图选点出错啦");
                }
                break;
        }
    }
}
