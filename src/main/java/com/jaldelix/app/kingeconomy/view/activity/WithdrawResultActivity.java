/*
 * Confirmation screen shown after a successful withdrawal; it has no presenter, and its one button
 * opens MyWalletActivity with a "finish" extra.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;

public class WithdrawResultActivity extends BaseActivity {

    @BindView(R.id.btn_sure)
    Button btnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_result);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created, since the screen only navigates.
        return null;
    }

    @Override
    public void initView() {

    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        //回到钱包页
        Intent intent = new Intent(this, MyWalletActivity.class);
        // The extra's value is read by MyWalletActivity.
        intent.putExtra("finish", "1");
        // This activity does not finish itself here.
        startActivity(intent);
    }


}
