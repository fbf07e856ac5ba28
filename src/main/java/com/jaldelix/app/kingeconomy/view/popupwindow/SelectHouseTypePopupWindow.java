/*
 * Shows a drop-down vertical list of house types built from dictionary entries, with a Clear
 * button and a dim background that closes the window. LeftAdapter keeps one selected position, -1
 * for none, and checks that row when binding. Picking a type dismisses the window, moves the
 * selection there and sends the entry's value to IItemClick.searchByType. Clear dismisses the
 * window, drops the selection and calls IItemClick.clear.
 */
package com.jaldelix.app.kingeconomy.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.DictBean;

import java.util.List;

/**
 * 作用：选择房产类型
 */
public class SelectHouseTypePopupWindow extends PopupWindow {

    private RecyclerView mLeftListView;

    private LeftAdapter mLeftAdpter;
    private List<DictBean> mLeftList;
    private Context mContext;
    View conentView;
    private IItemClick mItemClick;
    private Button mClear;
    private View mBackground;

    public SelectHouseTypePopupWindow(Activity context,List<DictBean> left) {
        super(context);

        this.mContext = context;
        mLeftList = left;
        conentView = View.inflate(context, R.layout.popup_select_house_type, null);
        Display display = context.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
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
        mLeftListView = conentView.findViewById(R.id.lv_left);
        mBackground = conentView.findViewById(R.id.view_background);
        mClear = conentView.findViewById(R.id.btn_clear);
        mLeftAdpter = new LeftAdapter(R.layout.item_select_house_type, mLeftList);
        mLeftListView.setAdapter(mLeftAdpter);
        mLeftListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        // Translucent black backdrop; tapping it closes the window without changing the selection.
        mBackground.setBackgroundColor(0x50000000);
        mBackground.setOnClickListener(v -> {
            dismiss();
        });
        // Rebinding through setNewData with the same list makes every row run convert again, which
        // removes the old check and shows the new one. The value is passed on only when a listener
        // is set.
        mLeftAdpter.setOnItemClickListener((adapter, view, i) -> {
            dismiss();
            DictBean itemBean = (DictBean) adapter.getItem(i);
            mLeftAdpter.changeState(i);
            mLeftAdpter.setNewData(mLeftList);
            if (mItemClick!=null){
                mItemClick.searchByType(itemBean.getValue());
            }
        });
        // Resetting to -1 matches no position, so after the rebind no row is checked.
        mClear.setOnClickListener(view -> {
            dismiss();
            mLeftAdpter.changeState(-1);
            mLeftAdpter.setNewData(mLeftList);
            if (mItemClick!=null){
                mItemClick.clear();
            }
        });

    }


    class LeftAdapter extends BaseQuickAdapter<DictBean, BaseViewHolder> {

        /**
         * -1 means nothing is selected; any value that does not match a row's position leaves
         * every row unchecked.
         */
        private int selectorPosition = -1;

        public LeftAdapter(int layoutResId, @Nullable List<DictBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DictBean item) {
            helper.setText(R.id.tv_type, item.getLabel());
            CheckedTextView checkedTextView = helper.getView(R.id.tv_type);
            int adapterPosition = helper.getAdapterPosition();
            // The check is set both ways on each bind, since a recycled row keeps its previous
            // state.
            if (selectorPosition == adapterPosition) {
                checkedTextView.setChecked(true);
            } else {
                checkedTextView.setChecked(false);
            }
        }

        /**
         * Only stores the position; the caller must rebind the rows for the change to show.
         */
        public void changeState(int  position) {
            selectorPosition = position;
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On SDK 24 and 25 the height becomes the screen height minus the anchor's visible bottom,
        // for example 1920 - 400 = 1520. Other versions wrap the content.
        if (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
    /**
     * searchByType receives the chosen entry's value; clear is called after the Clear button is
     * pressed.
     */
    public interface IItemClick{
        void searchByType(String type);
        void clear();
    }

    /**
     * Optional: without it, a selection still updates the list but nothing is reported.
     */
    public void setmItemClick(IItemClick itemClick) {
        this.mItemClick = itemClick;
    }
}
