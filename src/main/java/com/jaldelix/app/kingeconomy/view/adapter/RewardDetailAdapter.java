/*
 * Fills each reward detail row with the bean's title, price and creation date exactly as given,
 * through chained BaseQuickAdapter setText calls, with no formatting and no click handling.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.RewardDetailBean;

import java.util.List;

public class RewardDetailAdapter extends BaseQuickAdapter<RewardDetailBean, BaseViewHolder>{

    public RewardDetailAdapter(int layoutResId, @Nullable List<RewardDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardDetailBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_amount, item.getPrice())
                .setText(R.id.tv_date, item.getCreateDate());
    }
}
