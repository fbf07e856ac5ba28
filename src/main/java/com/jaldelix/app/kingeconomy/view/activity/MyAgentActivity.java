/*
 * Runs the agent's menu screen. onCreate binds the views, sets the title, points the toolbar's
 * back arrow at HomeActivity with extra "id" set to 2, reads the reward and VIP page prefixes from
 * the app properties, and has the presenter query the user. showUserInfo keeps the user's uuid,
 * and the click handler later appends it to a prefix to open HtmlActivity; four other entries open
 * fixed pages. showError also shows the message as a toast, and goLogin opens LoginActivity.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.CommonQueryLocationContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.CommonQueryLocationPresenter;
import com.jaldelix.app.kingeconomy.utils.PropertiesUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;

public class MyAgentActivity
        extends BaseActivity<CommonQueryLocationContract.Presenter>
        implements CommonQueryLocationContract.View {
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_company_info)
    TextView tvCompanyInfo;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    @BindView(R.id.tv_house_manage)
    TextView tvHouseManage;
    @BindView(R.id.tv_add_house)
    TextView tvAddHouse;
    @BindView(R.id.tv_reward)
    TextView tvReward;

    /**
     * Prefixes are read once in onCreate from the properties under MY_REWARD_URL and VIP_URL; the
     * reward and VIP pages append the uuid query to them.
     */
    private String mPrefix;
    private String mPrefixVip;
    /**
     * Stays null until showUserInfo gets a non-null user. A tap on the VIP or reward entry before
     * that opens no page.
     */
    private String mUUID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_agent);
        ButterKnife.bind(this);
        toolbarText.setText("我是总代");
        // The back arrow starts HomeActivity rather than finishing this screen, and it plays a
        // left-in, right-out transition.
        toolbar.setNavigationOnClickListener(view -> {
            Intent intent = new Intent(MyAgentActivity.this, HomeActivity.class);
            intent.putExtra("id", 2);
            startActivity(intent);
            // 跳转动画
            overridePendingTransition(R.anim.activity_left_in,
                    R.anim.activity_right_out);
        });

        // Both prefixes are set before initView asks for the user, so they are in place by the
        // time mUUID can be filled.
        mPrefix = PropertiesUtils.getProperties(this).getProperty(ExtraKey.MY_REWARD_URL);
        mPrefixVip = PropertiesUtils.getProperties(this).getProperty(ExtraKey.VIP_URL);
        initView();
    }

    @Override
    public CommonQueryLocationContract.Presenter initPresenter() {
        return new CommonQueryLocationPresenter(this);
    }

    @Override
    public void initView() {
        // mUUID is filled only when showUserInfo runs with a non-null user.
        mPresenter.queryUserInfo();
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        ToastUtils.showToast(this, error);
    }

    /**
     * One handler serves all six entries. The view id picks the case, and an id outside the list
     * does nothing.
     */
    @OnClick({R.id.tv_company_info, R.id.tv_vip, R.id.tv_wallet, R.id.tv_house_manage, R.id.tv_add_house, R.id.tv_reward})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_company_info:
                // 公司信息
                readyGo(CompanyInfoActivity.class);
                break;
            case R.id.tv_vip:
                // 总代VIP
                if (mUUID == null) {
                    break;
                }
                Intent intent = new Intent(this, HtmlActivity.class);
                intent.putExtra("htmlType", "3");
                // With mPrefixVip "P" and uuid "u1", the page loads "P?uuid=u1"; the uuid is
                // appended without encoding.
                intent.putExtra("url", mPrefixVip + "?uuid=" + mUUID);
                startActivity(intent);
                break;
            case R.id.tv_wallet:
                // 我的钱包
                readyGo(RewardAccountActivity.class);
                break;
            case R.id.tv_house_manage:
                // 房源管理
                readyGo(HouseManagerActivity.class);
                break;
            case R.id.tv_add_house:
                // 新增楼盘
                readyGo(AddHouseActivity.class);
                break;
            case R.id.tv_reward:
                // 我的奖励
                if (mUUID == null) {
                    break;
                }
                Intent intent1 = new Intent(this, HtmlActivity.class);
                intent1.putExtra("htmlType", "3");
                // Same form as the VIP entry, but built on mPrefix; both entries pass htmlType
                // "3".
                intent1.putExtra("url", mPrefix + "?uuid=" + mUUID);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showUserInfo(UserInfoBean user) {
        // A null user keeps any uuid stored earlier instead of clearing it.
        if (user != null) {
            mUUID = user.getUuid();
        }
    }
}
