/*
 * Shows a screen-wide drop-down list of contacts, each row with a tag, name, city and phone icon.
 * The constructor sizes and configures the window, then init() reorders the list, binds it through
 * PhoneAdapter and wires the clicks. Tapping a row's phone icon passes that contact's telephone
 * number to the IItemClick set through setmItemClick. Tapping the layout's outside area dismisses
 * the window.
 */
package com.jaldelix.app.kingeconomy.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.ContactWayBean;

import java.util.List;

/**
 * 作用：拨打电话
 */
public class PhonePopupWindow extends PopupWindow {

    private PhoneAdapter mAdpter;
    private RecyclerView mRecyclerView;
    private Context mContext;
    View conentView;
    /**
     * Kept by reference, not copied: init() reorders this same list, so the caller's list is
     * reordered too.
     */
    private List<ContactWayBean> mList;
    private int width;
    private int height;
    private IItemClick mItemClick;
    private View mOutside;

    public PhonePopupWindow(Activity context, List<ContactWayBean> list) {
        super(context);

        this.mContext = context;
        this.mList = list;
        conentView = View.inflate(context, R.layout.popup_phone, null);
        Display display = context.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // The window takes the full display width; the height read here is not applied, because
        // the window wraps its content.
        width = point.x;
        height = point.y;
        // 设置PopupWindow的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(width);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 弹出窗体不获取焦点，点击外部可关闭
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();


        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        init();

    }

    private void init() {
        mRecyclerView = (RecyclerView) conentView.findViewById(R.id.rv_list);
        mOutside = conentView.findViewById(R.id.layout_outside);
        mOutside.setOnClickListener(view -> dismiss());
        // 负责人排在第一位
        if (mList != null && mList.size() > 0) {
            // Moves the first entry of type "1" to index 0 and leaves the rest in order, so types
            // [2,1,3,1] become [1,2,3,1]. The break right after the move is required, because
            // continuing a for-each loop over a list that was just modified throws
            // ConcurrentModificationException.
            for (ContactWayBean bean : mList) {
                if ("1".equals(bean.getType())) {
                    mList.remove(bean);
                    mList.add(0, bean);
                    break;
                }
            }
        }
        mAdpter = new PhoneAdapter(R.layout.item_phone, mList);
        // Fires for child views registered in convert, which here is only the phone icon. Nothing
        // happens if no listener is set or the item is missing.
        mAdpter.setOnItemChildClickListener((adapter, view, i) -> {
            ContactWayBean itemBean = (ContactWayBean) adapter.getItem(i);
            if (mItemClick != null && itemBean != null) {
                mItemClick.call(itemBean.getLinkTelphone());
            }
        });
        mRecyclerView.setAdapter(mAdpter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The divider orientation matches the vertical list, so lines are drawn between rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_cut_line));
        mRecyclerView.addItemDecoration(itemDecoration);

    }

    /**
     * Binds one contact per row and registers the phone icon as a clickable child, so its taps
     * reach the item-child listener set up in init().
     */
    class PhoneAdapter extends BaseQuickAdapter<ContactWayBean, BaseViewHolder> {

        public PhoneAdapter(int layoutResId, @Nullable List<ContactWayBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactWayBean item) {
            // Only type "1" rows get the highlighted tag and its label; others show none.
            if ("1".equals(item.getType())) {
                TextView tv = helper.getView(R.id.tv_type);
                // The tag takes the app colour with white text so the type "1" row stands out from
                // the others.
                tv.setBackgroundResource(R.color.app_color);
                tv.setTextColor(Color.WHITE);
                helper.setText(R.id.tv_type, "负责人");
            } else {
                // A recycled row may still carry the tag of a type "1" row.
                helper.getView(R.id.tv_type).setBackgroundResource(0);
                helper.setText(R.id.tv_type, "");
            }
            helper.setText(R.id.tv_name, item.getLinkman())
                    .setText(R.id.tv_city, item.getCityName())
                    .addOnClickListener(R.id.iv_phone);
        }
    }

    /**
     * Receives the telephone number of the contact whose phone icon was tapped.
     */
    public interface IItemClick {
        void call(String telephone);
    }

    /**
     * Optional: until this is called, taps on the phone icon are ignored.
     */
    public void setmItemClick(IItemClick mItemClick) {
        this.mItemClick = mItemClick;
    }
}
