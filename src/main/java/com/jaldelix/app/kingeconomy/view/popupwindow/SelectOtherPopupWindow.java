/*
 * Shows a full-width drop-down filter panel with four multi-select tag lists (area, house type,
 * feature, decoration), each a RecyclerView laid out by its own wrapping Flexbox manager and
 * filled from a list of DictBean. Tapping a tag toggles its CheckedTextView, and the checked state
 * lives only in those views, not in the items. Confirm gathers the values of the checked tags into
 * one comma-terminated string per list and hands them to the OnCallBack after dismissing. Clear
 * unchecks every tag and notifies the callback. Dismissing while the shared isSelect flag is false
 * unchecks all tags through the dismiss listener.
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

public class SelectOtherPopupWindow extends PopupWindow {


    /**
     * Receiver of the confirm and clear results; it may stay null, and then both buttons still
     * update the tags but report nothing.
     */
    private OnCallBack mCallback;

    private Context context;

    private RecyclerView mArea, mHouseType, mFeature, mDecorate;
    private Button mClear, mConfirm;

    /**
     * Source lists for the four adapters, stored by reference and bound into adapters in init().
     */
    private List<DictBean> mAreaData, mTypeData, mFeatureData, mDecorateData;

    private CommonAdapter areaAdapter, typeAdapter, featureAdapter, decorateAdapter;

    /**
     * Set true by confirm and false by clear, and the dismiss listener wipes the checks only while
     * it is false. Once confirm has run it stays true until clear is pressed, so any dismissal in
     * between keeps the checked tags.
     */
    private boolean isSelect = false;

    /**
     * The dismiss listener registered here reads the adapter fields, which init() assigns at the
     * end of this constructor, so they are set before any dismissal can occur.
     */
    public SelectOtherPopupWindow(final Activity context, List<DictBean> areaData, List<DictBean> typeData, List<DictBean> featureData, List<DictBean> decorateData) {
        super(context);
        this.context = context;
        conentView = View.inflate(context, R.layout.popup_house_other, null);
        mArea = (RecyclerView) conentView.findViewById(R.id.rv_area);
        mHouseType = (RecyclerView) conentView.findViewById(R.id.rv_house_type);
        mFeature = (RecyclerView) conentView.findViewById(R.id.rv_feature);
        mDecorate = (RecyclerView) conentView.findViewById(R.id.rv_decorate);
        mClear = (Button) conentView.findViewById(R.id.btn_clear);
        mConfirm = (Button) conentView.findViewById(R.id.btn_confirm);
        // The view_background area is tinted and closes the panel on tap, giving a dim region that
        // can be touched to close it.
        View view = conentView.findViewById(R.id.view_background);
        conentView.findViewById(R.id.view_background)
                .setBackgroundColor(0x55000000);// 设置背景色 顺序按照AARRGGBB
        view.setOnClickListener(v -> {
            dismiss();
        });
        mAreaData = areaData;
        mTypeData = typeData;
        mFeatureData = featureData;
        mDecorateData = decorateData;
        // The display width in pixels is read so the window can span the whole screen width.
        Point point = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(point);
        int sWidth = point.x;
        int sHeight = point.y;
        //设置弹出窗体的View
        this.setContentView(conentView);
        //设置弹出窗体的宽
        this.setWidth(sWidth);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //弹出窗体不获取焦点，点击外部可关闭
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        this.update();
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 未点击确定就关闭时，取消所有勾选
        setOnDismissListener(() -> {
            // Runs only before any confirm or after a clear. Each of the four loops fetches the
            // tag view at every adapter position and unchecks it, skipping positions for which no
            // view is returned.
            if (!isSelect) {
                for (int i = 0; i < areaAdapter.getItemCount(); i++) {
                    CheckedTextView viewByPosition = (CheckedTextView) areaAdapter.getViewByPosition(mArea, i, R.id.tv_type);
                    if (viewByPosition != null) {
                        if (viewByPosition.isChecked()) {
                            viewByPosition.setChecked(false);
                        }
                    }
                }
                for (int i = 0; i < typeAdapter.getItemCount(); i++) {
                    CheckedTextView viewByPosition = (CheckedTextView) typeAdapter.getViewByPosition(mHouseType, i, R.id.tv_type);
                    if (viewByPosition != null) {
                        if (viewByPosition.isChecked()) {
                            viewByPosition.setChecked(false);
                        }
                    }
                }
                for (int i = 0; i < featureAdapter.getItemCount(); i++) {
                    CheckedTextView viewByPosition = (CheckedTextView) featureAdapter.getViewByPosition(mFeature, i, R.id.tv_type);
                    if (viewByPosition != null) {
                        if (viewByPosition.isChecked()) {
                            viewByPosition.setChecked(false);
                        }
                    }
                }
                for (int i = 0; i < decorateAdapter.getItemCount(); i++) {
                    CheckedTextView viewByPosition = (CheckedTextView) decorateAdapter.getViewByPosition(mDecorate, i, R.id.tv_type);
                    if (viewByPosition != null) {
                        if (viewByPosition.isChecked()) {
                            viewByPosition.setChecked(false);
                        }
                    }
                }
            }
        });
        // Must come after the child views are looked up and the data lists are stored, since it
        // binds those lists into adapters and wires both buttons.
        init();

    }

    /**
     * Root of the inflated popup_house_other layout, used as this window's content; it is assigned
     * in the constructor before any findViewById on it.
     */
    View conentView;


    /**
     * Each list gets a fresh FlexboxLayoutManager, because one layout manager can serve only one
     * RecyclerView. Items wrap in rows packed from the start, and each tap toggles a tag; the
     * clear and confirm buttons are wired after the lists.
     */
    private void init() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        areaAdapter = new CommonAdapter(R.layout.item_select_type, mAreaData);
        // Flips the tapped tag's check. The DictBean is not changed, so the selection exists only
        // in the bound CheckedTextView.
        areaAdapter.setOnItemClickListener((adapter, view, position) -> {
            CheckedTextView tv = (CheckedTextView) view.findViewById(R.id.tv_type);
            DictBean bean = (DictBean) adapter.getItem(position);
            if (tv.isChecked()) {
                tv.setChecked(false);
            } else {
                tv.setChecked(true);
            }
        });
        mArea.setAdapter(areaAdapter);
        mArea.setLayoutManager(flexboxLayoutManager);

        FlexboxLayoutManager flexboxLayoutManager1 = new FlexboxLayoutManager(context);
        flexboxLayoutManager1.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager1.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager1.setJustifyContent(JustifyContent.FLEX_START);
        typeAdapter = new CommonAdapter(R.layout.item_select_type, mTypeData);
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            CheckedTextView tv = (CheckedTextView) view.findViewById(R.id.tv_type);
            if (tv.isChecked()) {
                tv.setChecked(false);
            } else {
                tv.setChecked(true);
            }
        });
        mHouseType.setAdapter(typeAdapter);
        mHouseType.setLayoutManager(flexboxLayoutManager1);

        FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(context);
        flexboxLayoutManager2.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager2.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager2.setJustifyContent(JustifyContent.FLEX_START);
        featureAdapter = new CommonAdapter(R.layout.item_select_type, mFeatureData);
        featureAdapter.setOnItemClickListener((adapter, view, position) -> {
            CheckedTextView tv = (CheckedTextView) view.findViewById(R.id.tv_type);
            if (tv.isChecked()) {
                tv.setChecked(false);
            } else {
                tv.setChecked(true);
            }
        });
        mFeature.setAdapter(featureAdapter);
        mFeature.setLayoutManager(flexboxLayoutManager2);

        FlexboxLayoutManager flexboxLayoutManager3 = new FlexboxLayoutManager(context);
        flexboxLayoutManager3.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager3.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager3.setJustifyContent(JustifyContent.FLEX_START);
        decorateAdapter = new CommonAdapter(R.layout.item_select_type, mDecorateData);
        decorateAdapter.setOnItemClickListener((adapter, view, position) -> {
            CheckedTextView tv = (CheckedTextView) view.findViewById(R.id.tv_type);
            if (tv.isChecked()) {
                tv.setChecked(false);
            } else {
                tv.setChecked(true);
            }
        });
        mDecorate.setAdapter(decorateAdapter);
        mDecorate.setLayoutManager(flexboxLayoutManager3);
        // Unchecks the tags in all four lists without dismissing, and resets isSelect so a later
        // dismiss also clears. It then calls clearOther() if a callback is set.
        mClear.setOnClickListener((v -> {

            isSelect = false;
            clear(areaAdapter, mArea);
            clear(typeAdapter, mHouseType);
            clear(featureAdapter, mFeature);
            clear(decorateAdapter, mDecorate);
            if (mCallback != null) {
                mCallback.clearOther();
            }
        }));

        // isSelect is set before dismiss() so the dismiss listener keeps the checks. Because
        // dismiss() runs before the callback, the popup is already closed when query() receives
        // the strings.
        mConfirm.setOnClickListener((v -> {
            isSelect = true;
            StringBuilder areaSb = new StringBuilder();
            StringBuilder typeSb = new StringBuilder();
            StringBuilder featureSb = new StringBuilder();
            StringBuilder decorateSb = new StringBuilder();
            //区域
            for (int i = 0; i < areaAdapter.getItemCount(); i++) {
                DictBean item = areaAdapter.getItem(i);
                CheckedTextView viewByPosition = (CheckedTextView) areaAdapter.getViewByPosition(mArea, i, R.id.tv_type);
                if (viewByPosition != null) {
                    if (viewByPosition.isChecked() && item != null) {
                        areaSb.append(item.getValue()).append(",");
                    }
                }
            }
            for (int i = 0; i < typeAdapter.getItemCount(); i++) {
                DictBean item = typeAdapter.getItem(i);
                CheckedTextView viewByPosition = (CheckedTextView) typeAdapter.getViewByPosition(mHouseType, i, R.id.tv_type);
                if (viewByPosition != null) {
                    if (viewByPosition.isChecked() && item != null) {
                        typeSb.append(item.getValue()).append(",");
                    }
                }
            }
            for (int i = 0; i < featureAdapter.getItemCount(); i++) {
                DictBean item = featureAdapter.getItem(i);
                CheckedTextView viewByPosition = (CheckedTextView) featureAdapter.getViewByPosition(mFeature, i, R.id.tv_type);
                if (viewByPosition != null) {
                    if (viewByPosition.isChecked() && item != null) {
                        featureSb.append(item.getValue()).append(",");
                    }
                }
            }

            for (int i = 0; i < decorateAdapter.getItemCount(); i++) {
                DictBean item = decorateAdapter.getItem(i);
                CheckedTextView viewByPosition = (CheckedTextView) decorateAdapter.getViewByPosition(mDecorate, i, R.id.tv_type);
                if (viewByPosition != null) {
                    if (viewByPosition.isChecked() && item != null) {
                        decorateSb.append(item.getValue()).append(",");
                    }
                }
            }
            dismiss();
            if (mCallback != null)
                mCallback.query(areaSb.toString(), typeSb.toString(), featureSb.toString(), decorateSb.toString());
        }));
    }

    /**
     * Unchecks the tag view at each adapter position of the given list, leaving positions for
     * which getViewByPosition returns null as they are. The clear button uses it for all four
     * lists.
     */
    private void clear(CommonAdapter commonAdapter, RecyclerView rv) {
        for (int i = 0; i < commonAdapter.getItemCount(); i++) {
            CheckedTextView viewByPosition = (CheckedTextView) commonAdapter.getViewByPosition(rv, i, R.id.tv_type);
            if (viewByPosition != null) {
                viewByPosition.setChecked(false);
            }
        }
    }

    /**
     * query receives one comma-terminated value string per list, in the order area, type, feature,
     * decorate, each empty when nothing in it is checked; clearOther signals that clear was
     * pressed.
     */
    public interface OnCallBack {
        void query(String area, String type, String feature, String decorate);

        void clearOther();
    }

    /**
     * Can be set at any time before a button is pressed; passing null silences both notifications.
     */
    public void setCallback(OnCallBack callback) {
        mCallback = callback;
    }


    /**
     * Only on API 24 and 25, the height is set to the space between the anchor's visible bottom
     * edge and the bottom of the display. For example, a 1920 px tall display and an anchor ending
     * at 300 give 1620 px. On other versions the height stays WRAP_CONTENT.
     */
    @Override
    public void showAsDropDown(View anchor) {
        // 7.0、7.1 上手动将高度设为锚点下方的剩余空间
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);

    }

    /**
     * Binds each DictBean's label into tv_type of item_select_type; users see labels, while
     * confirm reports getValue().
     */
    class CommonAdapter extends BaseQuickAdapter<DictBean, BaseViewHolder> {
        public CommonAdapter(int layoutResId, @Nullable List<DictBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DictBean item) {
            helper.setText(R.id.tv_type, item.getLabel());
        }
    }
}
