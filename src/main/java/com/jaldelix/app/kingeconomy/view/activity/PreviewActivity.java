/*
 * Shows one image, the intent's "headImg" address loaded with Glide into a full-screen view, and
 * finishes on a tap. No presenter is created.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;

/**
 * 头像预览：the "headImg" address full screen; a tap closes it.
 */
public class PreviewActivity extends BaseActivity<BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        initView();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        ImageView ivPreview = findViewById(R.id.iv_preview);
        // The tap listener is set before the load starts, so a tap closes the screen even while
        // the image is still loading or after it fails.
        ivPreview.setOnClickListener(v -> finish());
        GlideApp.with(this).load(getIntent().getStringExtra("headImg")).into(ivPreview);
    }
}
