/*
 * Binds a project row with its name and company, and shows the "已签约" badge only when the sign
 * status is "2".
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.ProjectNameBean;

import java.util.List;

public class ProjectAdapter extends BaseQuickAdapter<ProjectNameBean, BaseViewHolder> {
    public ProjectAdapter(int layoutResId, @Nullable List<ProjectNameBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectNameBean item) {
        TextView tvSign = helper.getView(R.id.tv_sign);
        helper.setText(R.id.tv_name,item.getProjectName())
                .setText(R.id.tv_company_name,item.getCompanyName());
        if("2".equals(item.getSignStatus())){
            tvSign.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_sign,"已签约");
        }else{
            // INVISIBLE keeps the badge's space, so the text lays out the same whether or not a
            // row is signed. Because both branches set visibility, a recycled row never keeps a
            // stale badge.
            tvSign.setVisibility(View.INVISIBLE);
        }
    }
}
