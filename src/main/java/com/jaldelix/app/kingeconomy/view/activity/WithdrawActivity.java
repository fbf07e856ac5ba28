/*
 * Runs the cash-withdrawal screen. On start it asks the presenter for the user's payout account
 * and withdrawable amount, and showUserAccount stores them in mAccount, mAmount and mName. The
 * text watcher, the click handler and withdraw() all read that shared state: the watcher compares
 * typed text with the available amount, and withdraw() checks the amount and the bound account
 * before sending a WithdrawReqBean through the presenter. The presenter reports back through
 * showResult, which opens the result screen on success.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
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
import com.jaldelix.app.kingeconomy.bean.AmountBean;
import com.jaldelix.app.kingeconomy.bean.PayAccountBean;
import com.jaldelix.app.kingeconomy.bean.UserAccountBean;
import com.jaldelix.app.kingeconomy.bean.WithdrawReqBean;
import com.jaldelix.app.kingeconomy.bean.WithdrawResultBean;
import com.jaldelix.app.kingeconomy.contract.WithdrawContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.WithdrawPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.widget.MoneyValueFilter;

import java.math.BigDecimal;

public class WithdrawActivity extends BaseActivity<WithdrawContract.Presenter> implements WithdrawContract.View {

    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_use_amount)
    TextView tvUseAmount;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.tv_all_in)
    TextView tvAllIn;

    /**
     * Payout account from the last successful lookup. It stays null until showUserAccount passes
     * its checks, and withdraw() refuses to submit while it is null.
     */
    private PayAccountBean mAccount;

    /**
     * Holds the withdrawable amount. While it is null, the watcher skips its comparison and
     * withdraw() falls back to comparing the input with itself.
     */
    private AmountBean mAmount;

    /**
     * Real name handed to the edit-account screen; showUserAccount stores it before any of its
     * checks run.
     */
    private String mName;

    /**
     * Lower bound checked in withdraw(). An amount equal to it passes; only smaller amounts are
     * rejected.
     */
    private static final long MIN_AMOUNT = 10;

    private final String point = ".";

    /**
     * Exact spellings that withdraw() rejects as a zero amount. Only these literal strings are
     * matched.
     */
    private final String ZERO = "0";
    private final String ZERO_1 = "0.";
    private final String ZERO_2 = "0.0";
    private final String ZERO_3 = "0.00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        toolbarText.setText(getString(R.string.s_withdraw_only));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        initView();
    }

    @Override
    public WithdrawContract.Presenter initPresenter() {
        return new WithdrawPresenter(this);
    }

    @Override
    public void initView() {
        //小数点过滤
        etAmount.setFilters(new InputFilter[]{new MoneyValueFilter()});
        //根据输入金额改变提现按钮UI
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the clear icon and the active button background. The
                // check against the available amount runs only once mAmount is loaded, and a lone
                // "." is excluded because new BigDecimal(".") throws NumberFormatException.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                    btnSubmit.setBackground(ContextCompat.getDrawable(WithdrawActivity.this, R.drawable.selector_btn_yellow2yellow_radius));
                    if (mAmount != null && !CommonUtils.isNullOrEmpty(mAmount.getForwardPrice()) && !point.equals(s.toString())) {
                        String useAmount = mAmount.getForwardPrice();
                        BigDecimal used = new BigDecimal(useAmount);
                        BigDecimal input = new BigDecimal(s.toString());
                        // Example: with 50.00 available, typing 60 gives -10 and shows the red
                        // warning; typing 50 gives 0 and restores the normal label.
                        if (used.subtract(input).doubleValue() < 0) {
                            tvUseAmount.setText("金额已超过可提现金额");
                            tvUseAmount.setTextColor(ContextCompat.getColor(WithdrawActivity.this, R.color.carnation));
                        } else {
                            tvUseAmount.setText("可提现金额" + mAmount.getForwardPrice() + "元");
                            tvUseAmount.setTextColor(ContextCompat.getColor(WithdrawActivity.this, R.color.font_no_click));
                        }
                    }
                } else {
                    ivClear.setVisibility(View.GONE);
                    btnSubmit.setBackground(ContextCompat.getDrawable(WithdrawActivity.this, R.drawable.shape_btn_yellow_radius));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs after the watcher is installed. The reply arrives in showUserAccount, not here.
        mPresenter.queryUserAccount();
    }

    @OnClick({R.id.iv_clear, R.id.btn_submit, R.id.btn_modify, R.id.tv_all_in})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                etAmount.setText("");
                break;
            case R.id.btn_submit:
                withdraw();
                break;
            case R.id.btn_modify:
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("account", mAccount);
                mBundle.putString("realName", mName);
                // Passes mAccount as it stands, which may still be null if the lookup failed or
                // the account is unbound.
                readyGo(UpdateAlipayActivity.class, mBundle);
                break;
            case R.id.tv_all_in:
                if (mAmount != null) {
                    etAmount.setText(mAmount.getForwardPrice());
                    //设置光标位于最末
                    etAmount.setSelection(etAmount.getText().length());
                }
                break;
            default:
        }
    }

    /**
     * 提现操作
     */
    private void withdraw() {
        // The "." case is rejected here, before any BigDecimal parsing below, so it cannot throw.
        if (CommonUtils.isNullOrEmpty(etAmount.getText().toString()) || point.equals(etAmount.getText().toString())) {
            ToastUtils.showToast(this, "请输入提现金额");
            return;
        } else if (ZERO.equals(etAmount.getText().toString())
                || ZERO_1.equals(etAmount.getText().toString())
                || ZERO_2.equals(etAmount.getText().toString())
                || ZERO_3.equals(etAmount.getText().toString())) {
            ToastUtils.showToast(this, "提现金额不能为0");
        } else {
            //检查输入的金额
            String useTxt = mAmount != null && !CommonUtils.isNullOrEmpty(mAmount.getForwardPrice())
                    ? mAmount.getForwardPrice() : etAmount.getText().toString();
            // If no available amount is loaded, max is parsed from the input itself, so the
            // upper-bound check below always passes and only the minimum and account checks apply.
            BigDecimal min = new BigDecimal(MIN_AMOUNT);
            BigDecimal max = new BigDecimal(useTxt);
            BigDecimal input = new BigDecimal(etAmount.getText().toString());
            // Example: 9.99 - 10 = -0.01, so it is rejected; 10 - 10 = 0, so it passes.
            if (input.subtract(min).doubleValue() < 0) {
                ToastUtils.showToast(this, "单笔提现金额需大于10元");
                return;
            }
            if (max.subtract(input).doubleValue() < 0) {
                ToastUtils.showToast(this, "金额已超过可提现金额");
                return;
            }
            // Checked after both amount checks, so an amount error is reported first even when no
            // account is bound.
            if (mAccount == null) {
                ToastUtils.showToast(this, "该账户尚未绑定支付宝账号");
                return;
            }
            // The amount is sent as the typed text, not the parsed BigDecimal. The pay type,
            // service charge and type are fixed strings.
            WithdrawReqBean mWithdrawBean = new WithdrawReqBean();
            mWithdrawBean.setActualAmount(etAmount.getText().toString());
            mWithdrawBean.setPayAccount(mAccount.getPayAccount());
            mWithdrawBean.setPayType("1");
            mWithdrawBean.setServiceCharge("0");
            mWithdrawBean.setType("1");
            mPresenter.withdrawCash(mWithdrawBean);
        }
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showResult(WithdrawResultBean withdrawResultBean) {
        // A null result only shows a retry message. Success requires getBool() to be exactly the
        // string "true"; any other value is treated as failure.
        if (withdrawResultBean == null) {
            ToastUtils.showToast(this, "请稍后再试");
            return;
        }
        if ("true".equals(withdrawResultBean.getBool())) {
            readyGoThenKill(WithdrawResultActivity.class);
        } else {
            ToastUtils.showToast(this, "提现失败，请稍后再试");
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showUserAccount(String payType, String realName, UserAccountBean userAccountBean) {
        // Stored before validation, so a failed lookup still updates the name passed to the edit
        // screen.
        mName = realName;
        if (userAccountBean == null) {
            ToastUtils.showToast(this, "查询账户信息失败");
            return;
        }
        if (userAccountBean.getData() == null) {
            ToastUtils.showToast(this, "查询账户信息失败");
            return;
        }
        if ("0".equals(userAccountBean.getExist())) {
            ToastUtils.showToast(this, "该账户尚未绑定支付宝账号");
            return;
        }
        // Reached only after the null and unbound checks. An earlier return leaves the previous
        // account and amount untouched.
        mAccount = userAccountBean.getData();
        // mAmount is replaced whenever a sum is present. The label changes only if its forward
        // price is non-empty; otherwise the earlier text stays.
        if (userAccountBean.getSum() != null) {
            mAmount = userAccountBean.getSum();
            if (!CommonUtils.isNullOrEmpty(mAmount.getForwardPrice())) {
                tvUseAmount.setText("可提现金额" + mAmount.getForwardPrice() + "元");
            }
        }
        if (!CommonUtils.isNullOrEmpty(mAccount.getPayAccount())) {
            tvAccount.setText(mAccount.getPayAccount());
        }
    }

    @Override
    public void showError(String msg) {
        // Shows the message as a toast on top of the base handling.
        super.showError(msg);
        ToastUtils.showToast(this, msg);
    }
}
