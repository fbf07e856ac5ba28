/*
 * Shows a house's address and its "lng,lat" point as two labelled lines taken from the intent. The
 * screen has nothing to edit and creates no presenter.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;

/**
 * A house's place: the address and the point ("lng,lat") it is given.
 */
public class NormalMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_map);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.toolbar_text)).setText("楼盘位置");
        initView();
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen uses no presenter.
        return null;
    }

    /**
     * Both extras are read straight from the intent. A missing extra joins the label as "null",
     * for example "地址：null".
     */
    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_address)).setText("地址：" + getIntent().getStringExtra(ExtraKey.ADDRESS));
        ((TextView) findViewById(R.id.tv_lnglat)).setText("经纬度：" + getIntent().getStringExtra(ExtraKey.LNGLAT));
    }
}
