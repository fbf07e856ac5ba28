/*
 * Binds each hot-topic bean to a row by writing its name into tv_title. The adapter keeps no state
 * of its own and registers no click handlers.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.HotTopicBean;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<HotTopicBean, BaseViewHolder> {
    public TopicAdapter(int layoutResId, @Nullable List<HotTopicBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotTopicBean item) {

        helper.setText(R.id.tv_title, item.getName());
    }
}
