/*
 * Binds each AgentHouseBean to a row of a BaseQuickAdapter list, showing its listing status, the
 * label of its action button, a price, the name, the commission and a picture loaded through
 * Glide. Clicks on the preview, edit and operate views are registered as child click listeners, so
 * the host screen handles them through the adapter rather than in this class.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.AgentHouseBean;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;

import java.util.List;

public class AgentHouseAdapter extends BaseQuickAdapter<AgentHouseBean, BaseViewHolder>{

    public AgentHouseAdapter(int layoutResId, @Nullable List<AgentHouseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentHouseBean item) {
        TextView tvOperate = (TextView) helper.getView(R.id.tv_operate);
        TextView tvEdit = (TextView) helper.getView(R.id.tv_edit);
        TextView tvStatus = (TextView) helper.getView(R.id.tv_status);
        String status = "";
        String operate = "";
        // Rows are recycled, so both buttons are reset to black text on the normal rounded
        // background before the status check; without this a row once bound as status "1" would
        // keep its gray look for another house.
        tvOperate.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tvEdit.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tvOperate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_radius_12));
        tvEdit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_radius_12));
        // Status codes are compared as strings; "0" and "3" produce the same pair of labels, and
        // any other value, null included, leaves both texts empty.
        if ("0".equals(item.getStatus())){
            status = "未上架";
            operate = "申请上架";
        }else if ("1".equals(item.getStatus())){
            status = "上架审核中";
            operate = "申请上架";
            // Code "1" only changes the look of the operate and edit buttons; their click
            // listeners are still added further down.
            tvOperate.setTextColor(ContextCompat.getColor(mContext, R.color.hint_gray));
            tvEdit.setTextColor(ContextCompat.getColor(mContext, R.color.hint_gray));
            tvOperate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_gray_radius_12));
            tvEdit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_gray_radius_12));
        }else if ("2".equals(item.getStatus())){
            status = "已上架";
            operate = "下架";
        }else if ("3".equals(item.getStatus())){
            status = "未上架";
            operate = "申请上架";
        }
        tvStatus.setText(status);
        tvOperate.setText(operate);
        // The total price is shown when CommonUtils finds it non-empty; otherwise the average
        // price takes its place.
        if (!CommonUtils.isNullOrEmpty(item.getTotalPrice())){
            helper.setText(R.id.tv_house_price, item.getTotalPrice());
        }else {
            helper.setText(R.id.tv_house_price, item.getAveragePrice());
        }

        helper.setText(R.id.tv_house_name, item.getName())
                .setText(R.id.tv_house_money, "佣金：" + item.getCommission())
                .addOnClickListener(R.id.tv_preview)
                .addOnClickListener(R.id.tv_edit)
                .addOnClickListener(R.id.tv_operate);
        // The placeholder image stays in the view while the picture loads.
        GlideApp.with(mContext).load(item.getUrl()).placeholder(R.mipmap.sy_wntj_pic).into((ImageView) helper.getView(R.id.iv_house_picture));
    }
}
