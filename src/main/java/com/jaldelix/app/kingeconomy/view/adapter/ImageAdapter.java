/*
 * Loads each String item through Glide into the pv_image view of a BaseQuickAdapter row, passing
 * the string straight to load with no placeholder or transform.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.GlideApp;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

    public ImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideApp.with(mContext).load(item).into((ImageView) helper.getView(R.id.pv_image));
    }
}
