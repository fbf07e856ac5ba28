/*
 * Builds each order row from two codes, the deal status and the verify state, which together set
 * the status text, the operate button's label and visibility, and the success mark. Each field is
 * reset at the top so that the branches below only need to set what differs from a blank row with
 * the button shown. The operate button is registered for child clicks on every bind, so the
 * screen's child-click listener decides what a tap does based on the order.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.OrderBean;

import java.util.List;

public class MyOrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public MyOrderListAdapter(int layoutResId, @Nullable List<OrderBean> data) {
        super(layoutResId, data);
    }

    /**
     * Both getDealStatus and getVerify must be non-null, because a switch on a null String throws
     * NullPointerException. Codes outside 1 to 4 match no case and leave the reset defaults in
     * place.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        //类型（1，已报备 2，已上客 3，已成交 4，已流失）
        helper.getView(R.id.iv_success).setVisibility(View.GONE);
        // A recycled row may hold another order's status and hidden button.
        helper.getView(R.id.tv_order_operate).setVisibility(View.VISIBLE);
        // Cases that set no status keep this empty text. For example, deal "2" with verify "1"
        // shows no status and hides the button.
        helper.setText(R.id.tv_order_status, "");
        switch (item.getDealStatus()) {
            case "1":
                //已报备
                helper.setText(R.id.tv_order_status, "已报备")
                        .setText(R.id.tv_order_operate, "上客");
                break;
            case "2":
                //已上客
                switch (item.getVerify()) {
                    case "1":
                        //待审核
                        helper.getView(R.id.tv_order_operate).setVisibility(View.GONE);
                        break;
                    case "2":
                        //审核中
                        helper.getView(R.id.tv_order_operate).setVisibility(View.GONE);
                        break;
                    // Only an approved check-in turns the button into "发起成交" so a deal can be
                    // started.
                    case "3":
                        //通过
                        helper.setText(R.id.tv_order_status, "已上客")
                                .setText(R.id.tv_order_operate, "发起成交");
                        break;
                    case "4":
                        //拒绝
                        helper.getView(R.id.tv_order_operate).setVisibility(View.GONE);
                        break;
                }
                break;
            case "3":
                //已成交
                switch (item.getVerify()) {
                    case "1":
                        //待审核
                        helper.getView(R.id.tv_order_operate).setVisibility(View.GONE);
                        break;
                    case "2":
                        //审核中
                        helper.setText(R.id.tv_order_status, "成交审核中");
                        helper.getView(R.id.tv_order_operate).setVisibility(View.GONE);
                        break;
                    // The success mark is shown only for deal "3" with verify "3". The reset at
                    // the top hides it again when the row is reused.
                    case "3":
                        //通过
                        helper.setText(R.id.tv_order_status, "已成交");
                        helper.getView(R.id.tv_order_operate).setVisibility(View.GONE);
                        helper.getView(R.id.iv_success).setVisibility(View.VISIBLE);
                        break;
                    // A rejected deal keeps the button visible so the deal can be submitted again.
                    case "4":
                        //拒绝
                        helper.setText(R.id.tv_order_status, "成交审核未通过")
                                .setText(R.id.tv_order_operate, "发起成交");
                        break;
                }
                break;
            case "4":
                //已流失
                helper.setText(R.id.tv_order_status, "订单失效")
                        .setText(R.id.tv_order_operate, "重新报备");
                break;

        }
        // The client fields are set on every branch, after the switch, whatever the status codes
        // are.
        helper.setText(R.id.tv_user_name, item.getClientName())
                .setText(R.id.tv_user_mobile, item.getMissContacto())
                .setText(R.id.tv_order_create_time, item.getCreateDate())
                .setText(R.id.tv_order_project_name, item.getProjectName())
                .addOnClickListener(R.id.tv_order_operate);
    }


}
