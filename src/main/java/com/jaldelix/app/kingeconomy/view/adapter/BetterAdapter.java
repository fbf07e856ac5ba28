/*
 * Binds each home-page label's name into one cell of the list.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.BetterBean;

import java.util.List;

/**
 * The house labels of the home page, one name per cell.
 */
public class BetterAdapter extends BaseQuickAdapter<BetterBean, BaseViewHolder> {

    public BetterAdapter(int layoutResId, @Nullable List<BetterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BetterBean item) {
        // The only binding per cell: the label name is shown as given, with no fallback when it is
        // null.
        helper.setText(R.id.tv_label_name, item.getLabelName());
    }
}
