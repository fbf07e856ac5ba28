/*
 * Shows the review status of a request to join or change a store, taken from the "storeChange" and
 * "status" extras. Its single button sends the user back to HomeActivity and closes this page.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;

/**
 * 审核状态：extras "storeChange" ("1" = changing store) and "status" (review status text).
 */
public class ReviewActivity extends BaseActivity<BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        initView();
    }

    @Override
    public BasePresenter initPresenter() {
        // The screen makes no requests, so it has no presenter.
        return null;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.toolbar_text)).setText(
                "1".equals(getIntent().getStringExtra("storeChange")) ? "更换门店" : "加入门店");
        ((TextView) findViewById(R.id.tv_status)).setText(getIntent().getStringExtra("status"));
        findViewById(R.id.btn_home).setOnClickListener(v -> {
            // Back to the 我的 tab, where the store state shows
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("id", 2);
            startActivity(intent);
            // Finishing keeps Back from the home screen from returning to this status page.
            finish();
        });
    }
}
