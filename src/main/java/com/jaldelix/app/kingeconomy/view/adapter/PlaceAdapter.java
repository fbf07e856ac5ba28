/*
 * Binds each PlaceBean to a row by writing its label into tv_left_label and its description into
 * tv_near. There is no other state or logic.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.PlaceBean;

import java.util.List;

public class PlaceAdapter extends BaseQuickAdapter<PlaceBean, BaseViewHolder> {
    public PlaceAdapter(int layoutResId, @Nullable List<PlaceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaceBean item) {
        helper.setText(R.id.tv_left_label,item.getLabel())
                .setText(R.id.tv_near,item.getDesc());
    }
}
