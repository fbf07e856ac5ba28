/*
 * Shows the withdrawable balance and the bound payout account, and lets the withdraw screen open
 * only after the login password has been checked. onResume asks the presenter for the account each
 * time the screen comes back, and showUserAccount fills both labels. The withdraw button sends the
 * password to checkPassword, and showCheckSuccess either opens WithdrawActivity or shows the
 * server's message. When the screen is opened with the finish flag, it first closes the screens of
 * the earlier wallet flow.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.UserAccountBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.MyWalletContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.utils.ActivityManager;
import com.jaldelix.app.kingeconomy.presenter.MyWalletPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;

/**
 * 我的钱包: the withdrawable amount and the bound Alipay account; the login password opens the
 * withdraw screen.
 */
public class MyWalletActivity extends BaseActivity<MyWalletContract.Presenter> implements MyWalletContract.View {

    private TextView tvAmount;
    private TextView tvAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Back from a finished withdrawal ("finish"="1"): this screen replaces the wallet and
        // withdraw screens left below it.
        if ("1".equals(getIntent().getStringExtra(ExtraKey.IS_FINISHED))) {
            // The earlier wallet, withdraw, account-change and result screens are closed by class
            // before this instance runs its own setup.
            for (Class<?> clazz : new Class<?>[]{MyWalletActivity.class, WithdrawActivity.class, UpdateAlipayActivity.class, WithdrawResultActivity.class}) {
                ActivityManager.getAppInstance().finishActivity(clazz);
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.toolbar_text)).setText("我的钱包");
        initView();
    }

    @Override
    public MyWalletContract.Presenter initPresenter() {
        return new MyWalletPresenter(this);
    }

    @Override
    public void initView() {
        tvAmount = findViewById(R.id.tv_amount);
        tvAccount = findViewById(R.id.tv_account);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_withdraw).setOnClickListener(v -> {
            String password = etPassword.getText().toString();
            if (CommonUtils.isNullOrEmpty(password)) {
                ToastUtils.showToast(this, "请输入登录密码");
                return;
            }
            mPresenter.checkPassword(password, null);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every resume, not only on create, so the balance and account are
        // reloaded after returning from withdrawing or from changing the account.
        mPresenter.queryUserAccount();
    }

    @Override
    public void showUserAccount(String idcardStatus, String name, UserAccountBean bean) {
        if (bean == null) {
            return;
        }
        // A reply without a sum shows "0.00"; otherwise forwardPrice is shown exactly as the
        // server sent it.
        tvAmount.setText(bean.getSum() == null ? "0.00" : bean.getSum().getForwardPrice());
        // exist "0": no account bound yet
        if ("0".equals(bean.getExist()) || bean.getData() == null) {
            tvAccount.setText("未绑定");
        } else {
            tvAccount.setText(bean.getData().getPayAccount());
        }
    }

    @Override
    public void showCheckSuccess(BaseResultBean baseResultBean) {
        if (baseResultBean != null && "1".equals(baseResultBean.getCode())) {
            // The password is cleared on success, so coming back to this screen asks for it again.
            etPassword.setText("");
            readyGo(WithdrawActivity.class);
        } else {
            // A null reply gets a fixed failure text; otherwise the server's message is shown.
            ToastUtils.showToast(this, baseResultBean == null ? "密码校验失败" : baseResultBean.getMsg());
        }
    }

    @Override
    public void goLogin() {
        readyGoThenKill(LoginActivity.class);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(this, msg);
    }
}
