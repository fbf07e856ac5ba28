/*
 * Presents a drop-down filter panel with three tag grids (area, house type and feature) built from
 * dictionary entries, plus Clear and Confirm buttons. Each tag is a CheckedTextView that toggles
 * on tap, and the checked state lives only in those views, not in the data lists. Confirm reads
 * the checked views back into comma-joined value strings, dismisses, and passes the strings to the
 * OnCallBack. Clear unchecks every tag and asks the callback to clear the other filters. The
 * isSelect flag, set by Confirm and Clear, decides whether the dismiss listener wipes the checks.
 */
package com.jaldelix.app.kingeconomy.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.DictBean;

import java.util.List;

/**
 * 作用：筛选特色房源
 */
public class SelectBetterPopupWindow extends PopupWindow {

    /**
     * Reassigned in init() before each list is set up, since each RecyclerView needs its own
     * layout manager instance.
     */
    private FlexboxLayoutManager llm ;
    private CommonAdapter areaAdapter;
    private CommonAdapter typeAdapter;
    private CommonAdapter featureAdapter;
    private Context context;
    View conentView;
    private RecyclerView mArea;
    private RecyclerView mHouseType;
    private RecyclerView mFeature;
    private RecyclerView mDecorate;
    private Button mClear;
    private Button mConfirm;
    private List<DictBean> mAreaData;
    private List<DictBean> mTypeData;
    private List<DictBean> mFeatureData;
    private OnCallBack mCallback;
    /**
     * True after Confirm and false after Clear. When it is false, dismissing the window unchecks
     * every tag that has a view. It stays true across later openings until Clear is pressed, so
     * those checks survive an outside-tap dismissal.
     */
    private boolean isSelect =false;

    public SelectBetterPopupWindow(Activity context, List<DictBean> areaData, List<DictBean> typeData, List<DictBean> featureData) {
        super(context);

        this.context = context;
        conentView = View.inflate(context, R.layout.popup_better_house, null);
        mArea = conentView.findViewById(R.id.rv_area);
        mHouseType = conentView.findViewById(R.id.rv_house_type);
        mFeature = conentView.findViewById(R.id.rv_feature);
        mClear = conentView.findViewById(R.id.btn_clear);
        mConfirm = conentView.findViewById(R.id.btn_confirm);
        View view = conentView.findViewById(R.id.view_background);
        // Semi-transparent dark backdrop below the panel. It is the same view as the local `view`,
        // whose click dismisses the window.
        conentView.findViewById(R.id.view_background).setBackgroundColor(0x55000000);
        view.setOnClickListener(v -> {
            dismiss();
        });
        mAreaData = areaData;
        mTypeData = typeData;
        mFeatureData = featureData;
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
        // 未确认就关闭时，取消所有选中状态
        this.setOnDismissListener(() -> {
            if (!isSelect){
                // Only rows that currently have a bound view are reached. A position for which
                // getViewByPosition gives null is skipped.
                for (int i = 0; i < areaAdapter.getItemCount(); i++) {
                    CheckedTextView textView = (CheckedTextView) areaAdapter.getViewByPosition(mArea, i, R.id.tv_type);
                    if (textView!=null && textView.isChecked()){
                        textView.setChecked(false);
                    }
                }
                for (int i = 0; i < typeAdapter.getItemCount(); i++) {
                    CheckedTextView textView = (CheckedTextView) typeAdapter.getViewByPosition(mHouseType, i, R.id.tv_type);
                    if (textView!=null && textView.isChecked()){
                        textView.setChecked(false);
                    }
                }
                for (int i = 0; i < featureAdapter.getItemCount(); i++) {
                    CheckedTextView textView = (CheckedTextView) featureAdapter.getViewByPosition(mFeature, i, R.id.tv_type);
                    if (textView!=null && textView.isChecked()){
                        textView.setChecked(false);
                    }
                }
            }
        });
        init();

    }

    private void init() {
        // A wrapping flex row packs tags from left to right and starts a new line when a row
        // fills.
        llm = new FlexboxLayoutManager(context);
        llm.setFlexWrap(FlexWrap.WRAP);
        llm.setFlexDirection(FlexDirection.ROW);
        llm.setJustifyContent(JustifyContent.FLEX_START);
        areaAdapter = new CommonAdapter(R.layout.item_select_type, mAreaData);
        // Toggles the check on the tapped tag only. The data item is not changed, so the selection
        // exists only in the view.
        areaAdapter.setOnItemClickListener((adapter, view, i) -> {
            CheckedTextView tv = (CheckedTextView) view.findViewById(R.id.tv_type);
            DictBean item = (DictBean) adapter.getItem(i);
            if (tv.isChecked()){
                tv.setChecked(false);
            }else {
                tv.setChecked(true);
            }
        });
        mArea.setAdapter(areaAdapter);
        mArea.setLayoutManager(llm);
        // A layout manager attached to one RecyclerView cannot be attached to another, so a fresh
        // one is built for each list.
        llm = new FlexboxLayoutManager(context);
        llm.setFlexWrap(FlexWrap.WRAP);
        llm.setFlexDirection(FlexDirection.ROW);
        llm.setJustifyContent(JustifyContent.FLEX_START);
        typeAdapter = new CommonAdapter(R.layout.item_select_type, mTypeData);
        typeAdapter.setOnItemClickListener((adapter, view, i) -> {
            CheckedTextView tv = (CheckedTextView) view.findViewById(R.id.tv_type);
            if (tv.isChecked()){
                tv.setChecked(false);
            }else {
                tv.setChecked(true);
            }
        });
        mHouseType.setAdapter(typeAdapter);
        mHouseType.setLayoutManager(llm);
        llm = new FlexboxLayoutManager(context);
        llm.setFlexWrap(FlexWrap.WRAP);
        llm.setFlexDirection(FlexDirection.ROW);
        llm.setJustifyContent(JustifyContent.FLEX_START);
        featureAdapter = new CommonAdapter(R.layout.item_select_type, mFeatureData);
        featureAdapter.setOnItemClickListener((adapter, view, i) -> {
            CheckedTextView tv = (CheckedTextView) view.findViewById(R.id.tv_type);
            if (tv.isChecked()){
                tv.setChecked(false);
            }else {
                tv.setChecked(true);
            }
        });
        mFeature.setAdapter(featureAdapter);
        mFeature.setLayoutManager(llm);
        llm = new FlexboxLayoutManager(context);
        llm.setFlexWrap(FlexWrap.WRAP);
        llm.setFlexDirection(FlexDirection.ROW);
        llm.setJustifyContent(JustifyContent.FLEX_START);

        // Unchecks all three grids, resets isSelect and lets the caller reset any filters kept
        // outside this window. The window stays open.
        mClear.setOnClickListener(v->{
            isSelect = false;
            clear(areaAdapter,mArea);
            clear(typeAdapter,mHouseType);
            clear(featureAdapter,mFeature);

            if (mCallback !=null){
                mCallback.clearOther();
            }
        });
        // isSelect is set before dismiss() so that the dismiss listener leaves the checks in place
        // for the next opening.
        mConfirm.setOnClickListener(view -> {
            isSelect = true;
            StringBuilder areaValue = new StringBuilder();
            StringBuilder typeValue = new StringBuilder();
            StringBuilder featureValue = new StringBuilder();
            StringBuilder decorateValue = new StringBuilder();
            // Each checked tag appends its value plus a comma. Checking tags with values a and c
            // gives "a,c,", trailing comma included; with nothing checked the string is empty.
            for (int i = 0; i < areaAdapter.getItemCount(); i++) {
                DictBean item = (DictBean) areaAdapter.getItem(i);
                CheckedTextView textView = (CheckedTextView) areaAdapter.getViewByPosition(mArea, i, R.id.tv_type);
                if (textView!=null && textView.isChecked() && item!=null){
                    areaValue.append(item.getValue()).append(",");
                }
            }
            for (int i = 0; i < typeAdapter.getItemCount(); i++) {
                DictBean item = (DictBean) typeAdapter.getItem(i);
                CheckedTextView textView = (CheckedTextView) typeAdapter.getViewByPosition(mHouseType, i, R.id.tv_type);
                if (textView!=null && textView.isChecked() && item!=null){
                    typeValue.append(item.getValue()).append(",");
                }
            }
            for (int i = 0; i < featureAdapter.getItemCount(); i++) {
                DictBean item = (DictBean) featureAdapter.getItem(i);
                CheckedTextView textView = (CheckedTextView) featureAdapter.getViewByPosition(mFeature, i, R.id.tv_type);
                if (textView!=null && textView.isChecked() && item!=null){
                    featureValue.append(item.getValue()).append(",");
                }
            }
            // The window is closed before the callback runs, so the callback sees it already
            // dismissed.
            dismiss();
            if (mCallback!=null){
                mCallback.query(areaValue.toString(),typeValue.toString(),featureValue.toString(),decorateValue.toString());
            }
        });
    }

    /**
     * Unchecks every tag of one grid that has a view; rows without a view are left as they are.
     */
    private void clear(CommonAdapter adapter,RecyclerView rv) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            CheckedTextView textView = (CheckedTextView) adapter.getViewByPosition(rv, i, R.id.tv_type);
            if (textView!=null){
                textView.setChecked(false);
            }
        }
    }

    /**
     * Shared binder for all three grids. Each row shows only the entry's label, and the check
     * state is never set here.
     */
    class CommonAdapter extends BaseQuickAdapter<DictBean, BaseViewHolder> {

        public CommonAdapter(int layoutResId, @Nullable List<DictBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DictBean item) {
            helper.setText(R.id.tv_type,item.getLabel());
        }
    }


    /**
     * On SDK 24 and 25 the height is fixed to the space below the anchor instead of wrapping the
     * content. With a 1920-pixel screen and an anchor whose visible bottom is at 400, the window
     * gets 1520 pixels. Other versions keep the height set in the constructor.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
    /**
     * Confirm calls query with the comma-joined values of the three grids plus a decorate string.
     * Clear calls clearOther.
     */
    public interface OnCallBack{
        void clearOther();
        void query(String area,String houseType,String feature,String decorate);
    }

    /**
     * Optional: with no callback, Clear and Confirm only change the tags, and Confirm still
     * dismisses the window.
     */
    public void setCallback(OnCallBack callback) {
        this.mCallback = callback;
    }
}
