/*
 * Displays one image full-screen in a zoomable PhotoView. Glide loads it from the "url" string
 * extra. Tapping the image finishes the activity through ActivityCompat, which also plays a
 * shared-element exit transition where the platform supports one.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;

public class PictureActivity extends BaseActivity {

    @BindView(R.id.pv_big)
    PhotoView pvBig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        // Binding looks views up in the window's decor view, so it must follow setContentView or
        // pvBig cannot be found.
        ButterKnife.bind(this);

        String url = getIntent().getStringExtra("url");
        // On platforms without activity transitions, ActivityCompat falls back to a plain finish.
        pvBig.setOnClickListener(v -> ActivityCompat.finishAfterTransition(this));

        GlideApp.with(this).load(url).into(pvBig);
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        ToastUtils.showToast(this, msg);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }


}
