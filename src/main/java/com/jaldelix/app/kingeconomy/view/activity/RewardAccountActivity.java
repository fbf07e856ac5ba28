/*
 * Shows the reward wallet balance and offers two actions: viewing details or publishing a reward.
 * On creation it reads two URL prefixes from the app properties and asks the presenter for the
 * account. The presenter answers through showAccountInfo, which sets the balance and the flag, and
 * through showId, which stores a uuid. Pressing publish opens HtmlActivity at the publish URL when
 * the flag is "1"; otherwise it shows a CommonFragment dialog. Choosing callback type 1 in that
 * dialog opens the VIP URL with the same uuid.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.RewardAmountBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.RewardAccountContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.RewardAccountPresenter;
import com.jaldelix.app.kingeconomy.utils.PropertiesUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.fragment.CommonFragment;

public class RewardAccountActivity extends BaseActivity<RewardAccountContract.Presenter> implements RewardAccountContract.View, CommonFragment.OnFragmentInteractionListener {
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_wallet_money)
    TextView tvWalletMoney;
    /**
     * Starts empty, so publish shows the dialog until showAccountInfo stores "1".
     */
    private String flag = "";

    private String mPrefix;
    private String mPrefixVip;

    /**
     * Filled by the presenter through showId and appended to both URLs as the uuid query
     * parameter.
     */
    private String mUUID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_account);
        ButterKnife.bind(this);
        mPrefix =  PropertiesUtils.getProperties(this).getProperty(ExtraKey.PUBLISH_REWARD_URL);
        mPrefixVip = PropertiesUtils.getProperties(this).getProperty(ExtraKey.VIP_URL);
        // initView uses the bound toolbar, so it runs after ButterKnife.bind. It also starts the
        // account query.
        initView();
    }

    @Override
    public RewardAccountContract.Presenter initPresenter() {
        return new RewardAccountPresenter(this);
    }

    @Override
    public void initView() {
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        mPresenter.queryRewardAccount();
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showAccountInfo(RewardAmountBean bean) {
        if (bean != null) {
            tvWalletMoney.setText(bean.getAmount());

            // Decides the publish branch: only exactly "1" opens the publish page.
            flag = bean.getCombomealFlag();
        } else {
            ToastUtils.showToast(this, "出错了,请稍后再试");
        }
    }

    @Override
    public void showId(String uuid) {
        mUUID = uuid;
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        ToastUtils.showToast(this, msg);
    }

    @OnClick({R.id.tv_detail, R.id.btn_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_detail:
                readyGo(RewardDetailActivity.class);
                break;
            case R.id.btn_publish:

                if ("1".equals(flag)) {
                    Intent intent = new Intent(this, HtmlActivity.class);
                    intent.putExtra("htmlType", "3");
                    // Builds prefix + "?uuid=" + id. For example, prefix "P" and uuid "abc" give
                    // "P?uuid=abc".
                    intent.putExtra("url", (mPrefix + "?uuid=" + mUUID));
                    startActivity(intent);
                } else {
                    // Any earlier dialog with the same tag is removed in this transaction, so
                    // repeated taps never stack two dialogs.
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    Fragment prev = getSupportFragmentManager().findFragmentByTag(TAG);
                    if (prev != null) {
                        transaction.remove(prev);
                    }
                    // Adding to the back stack lets the back key dismiss the dialog by popping
                    // this transaction.
                    transaction.addToBackStack(null);

                    CommonFragment.newInstance("不是会员身份", "你需要成为VIP会员，才能发布悬赏", "我知道了", "购买会员").
                            show(transaction, TAG);
                }

                break;
        }
    }

    @Override
    public void onCallback(int type) {
        // Only type 1 is acted on; every other type is ignored.
        switch (type) {
            case 1:
                Intent intent = new Intent(this, HtmlActivity.class);
                intent.putExtra("htmlType", "3");
                intent.putExtra("url", (mPrefixVip + "?uuid=" + mUUID));
                startActivity(intent);
                break;
        }
    }
}
