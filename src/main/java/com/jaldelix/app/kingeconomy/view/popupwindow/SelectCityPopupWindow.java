/*
 * Shows a drop-down grid of cities, with a button that toggles between a short list and the full
 * list. When the list holds more than LENGTH cities, the grid starts collapsed to the first LENGTH
 * of them. CityAdapter draws rows from the full list, uses the short list only for its count, and
 * remembers one selected position to show as checked. Tapping a city dismisses the window, marks
 * that city selected and sends its id to the OnSendData listener. Tapping the dark background only
 * dismisses.
 */
package com.jaldelix.app.kingeconomy.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.CityResultBean;

import java.util.List;

/**
 * 作用：选择城市
 */
public class SelectCityPopupWindow extends PopupWindow {

    /**
     * Collapsing threshold: with 12 cities only 9 are shown until the button is pressed, and a
     * list of 9 or fewer is never collapsed.
     */
    private static int LENGTH = 9;
    /**
     * A subList view over the first LENGTH entries of the caller's list. It stays null when the
     * list is not longer than LENGTH.
     */
    private List<CityResultBean> mPartList;
    private List<CityResultBean> mDataList;
    private Context context;
    View conentView;
    private GridView mGridView;
    private Button mButton;
    /**
     * True shows every city. It starts false only when mPartList was built.
     */
    private Boolean isShowAll = true;
    private OnSendData mListener;
    private View mViewBackground;
    private LinearLayout mLineLayout;

    /**
     * Receives the id of the tapped city.
     */
    public interface OnSendData {
        void sendData(String cityCode);
    }

    public SelectCityPopupWindow(Activity context, List<CityResultBean> dataList, OnSendData listener) {
        super(context);

        this.context = context;
        mDataList = dataList;
        mListener = listener;
        if (mDataList.size() > LENGTH) {
            mPartList = dataList.subList(0, LENGTH);
            isShowAll = false;
        }
        conentView = View.inflate(context, R.layout.popup_select_city, null);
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
        mGridView = conentView.findViewById(R.id.gv_select_city);
        mButton = conentView.findViewById(R.id.btn_more_data);
        mViewBackground = conentView.findViewById(R.id.view_bg);
        mLineLayout = conentView.findViewById(R.id.layout_button);
        mGridView.setBackgroundColor(Color.WHITE);
        mLineLayout.setBackgroundColor(Color.WHITE);

        mViewBackground.setBackgroundColor(0x55000000);
        CityAdapter adapter = new CityAdapter();
        mGridView.setAdapter(adapter);
        // Flips between collapsed and full; notifyDataSetChanged makes the grid re-read getCount.
        mButton.setOnClickListener(view -> {
            isShowAll = !isShowAll;
            adapter.notifyDataSetChanged();
        });

        // The position indexes mDataList directly. That holds in both modes, because the collapsed
        // list is the first LENGTH entries of the full list.
        mGridView.setOnItemClickListener((adapterView, view, i, l) -> {
            dismiss();
            adapter.changeState(i);
            CityResultBean item = mDataList.get(i);
            if (mListener !=null){
                mListener.sendData(item.getCityId());
            }
        });
        mViewBackground.setOnClickListener(view -> {
            dismiss();
        });

    }

    class CityAdapter extends BaseAdapter {

        /**
         * Starts at 0, so the first city shows as checked until another city is tapped.
         */
        private int selectorPosition;

        @Override
        public int getCount() {
            // When collapsed this gives mPartList's size (9 for a long list), or 0 if it is null;
            // when expanded it gives the full size.
            int size = 0;
            if (!isShowAll) {
                size = mPartList == null ? 0 : mPartList.size();
            } else {
                size = mDataList.size();
            }
            return size;
        }

        @Override
        public Object getItem(int i) {
            // Indexes the full list even when collapsed; positions below LENGTH refer to the same
            // cities in both lists.
            return mDataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A new row is inflated only when there is no recycled view to reuse.
                view = View.inflate(context, R.layout.item_select_city, null);
            }
            CheckedTextView textView = view.findViewById(R.id.tv_city_name);
            textView.setText(mDataList.get(i).getCityName());
            // The check is set both ways on every bind, because a reused view keeps the check of
            // the row it last showed.
            if (selectorPosition == i) {
                textView.setChecked(true);
            } else {
                textView.setChecked(false);
            }
            // 超过两行时显示“更多”按钮
            // The button appears whenever the list is long enough to start collapsed. The button
            // is only ever made visible here, never hidden.
            if (mDataList.size() > LENGTH) {
                mButton.setVisibility(View.VISIBLE);
            }
            return view;
        }

        /**
         * Records the chosen position and redraws, so only that row is checked.
         */
        public void changeState(int pos) {
            selectorPosition = pos;
            notifyDataSetChanged();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Same SDK 24/25 rule as the other drop-downs: the height becomes the screen height minus
        // the anchor's visible bottom, for example 1920 - 400 = 1520.
        if (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
