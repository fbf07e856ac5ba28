/*
 * Edits a stored pay account. It reads an existing account and a real name from the launching
 * intent's extras and prefills the form. On submit it builds a new PayAccountBean and passes it to
 * the presenter. The presenter answers through showResult, showError or goLogin: a data string of
 * "true" opens WithdrawActivity, and any other value shows a failure toast. A text watcher keeps
 * the clear icon and the add button's background in step with whether the account field holds
 * text.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.jaldelix.app.kingeconomy.bean.PayAccountBean;
import com.jaldelix.app.kingeconomy.bean.ResultBean;
import com.jaldelix.app.kingeconomy.contract.UpdateAlipayContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.UpdateAlipayPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;

public class UpdateAlipayActivity extends BaseActivity<UpdateAlipayContract.Presenter> implements UpdateAlipayContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.iv_account_clear)
    ImageView ivAccountClear;
    @BindView(R.id.btn_add)
    Button btnAdd;
    /**
     * Real name from the "realName" extra. It stays null when there are no extras and is written
     * to tvName only when non-empty.
     */
    private String mName;
    /**
     * Account from the "account" extra, used only to prefill the field. Submitting builds a fresh
     * bean instead of reusing this one.
     */
    private PayAccountBean mAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_alipay);
        // Binding must come before any view access: the toolbar and every field initView touches
        // are null until ButterKnife fills them.
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        initView();
    }

    @Override
    public UpdateAlipayContract.Presenter initPresenter() {
        return new UpdateAlipayPresenter(this);
    }

    @Override
    public void initView() {
        // Without extras both fields stay null and the form starts with an empty account and the
        // layout's default name text.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            mAccount = (PayAccountBean) extra.getSerializable("account");
            mName = extra.getString("realName");
        }

        if (!CommonUtils.isNullOrEmpty(mName)) {
            tvName.setText(mName);
        }
        if (mAccount != null) {
            if (!CommonUtils.isNullOrEmpty(mAccount.getPayAccount())) {
                etAccount.setText(mAccount.getPayAccount());
            }
        }

        // The prefill above runs before this listener is attached, so a prefilled account does not
        // fire it. The clear icon and button background keep their layout defaults until the first
        // edit.
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing one character shows the clear icon and switches to the selector
                // background. Deleting back to zero hides the icon with GONE and restores the
                // plain shape.
                if (s.length() > 0) {
                    ivAccountClear.setVisibility(View.VISIBLE);
                    btnAdd.setBackground(ContextCompat.getDrawable(UpdateAlipayActivity.this, R.drawable.selector_btn_yellow2yellow_radius));
                } else {
                    ivAccountClear.setVisibility(View.GONE);
                    btnAdd.setBackground(ContextCompat.getDrawable(UpdateAlipayActivity.this, R.drawable.shape_btn_yellow_radius));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        ToastUtils.showToast(this, errorMsg);
    }

    @Override
    public void showResult(ResultBean bean) {
        if (bean != null) {
            // The data is compared as the string "true", so null data and "false" both lead to the
            // failure toast. A null bean does nothing at all.
            if ("true".equals(bean.getData())) {
                readyGo(WithdrawActivity.class);
            } else {
                ToastUtils.showToast(UpdateAlipayActivity.this, "修改账号失败");
            }
        }
    }

    @OnClick({R.id.btn_add, R.id.iv_account_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Checks run in order: an empty account blocks first, then an empty name. The name
                // is read back from tvName, so a missing "realName" extra blocks submission unless
                // the layout supplies text.
                if (CommonUtils.isNullOrEmpty(etAccount.getText().toString())) {
                    ToastUtils.showToast(this, "请填写支付宝账号");
                    return;
                }

                if (CommonUtils.isNullOrEmpty(tvName.getText().toString())) {
                    ToastUtils.showToast(this, "未查询到姓名");
                    return;
                }

                // Type and payee type are both fixed at "1". Only the account text and the
                // displayed name come from the form, so other fields of mAccount are not sent.
                PayAccountBean account = new PayAccountBean();
                account.setType("1");
                account.setPayAccount(etAccount.getText().toString());
                account.setAccountName(tvName.getText().toString());
                account.setPayeeType("1");
                mPresenter.modifyAccount(account);
                break;
            case R.id.iv_account_clear:
                // Setting empty text fires the watcher, which hides this icon and restores the
                // plain button background.
                etAccount.setText("");
                break;
            default:
        }
    }
}
