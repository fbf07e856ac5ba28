/*
 * Binds each withdrawal record to a row by writing its name, amount and creation date into three
 * text views, with no state, formatting or click handling of its own.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.WithdrawDetailBean;

import java.util.List;

public class WithdrawDetailAdapter extends BaseQuickAdapter<WithdrawDetailBean, BaseViewHolder> {
    public WithdrawDetailAdapter(int layoutResId, @Nullable List<WithdrawDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawDetailBean item) {
        helper.setText(R.id.tv_title, item.getName())
        .setText(R.id.tv_amount, item.getPrice())
        .setText(R.id.tv_date, item.getCreateDate());
    }
}
