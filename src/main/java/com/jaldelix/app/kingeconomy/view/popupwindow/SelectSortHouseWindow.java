/*
 * Shows a full-width drop-down list of DictBean sort options above a tinted area that closes it
 * when tapped. Picking a row closes the window and moves the single check mark to that row. It
 * then passes the row's value and label to the IItemClickLister registered through setmItemClick,
 * if one is set. LeftAdapter holds the checked row as a position rather than as a flag in the
 * DictBean items, and it starts at the first row.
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
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.DictBean;

import java.util.List;

public class SelectSortHouseWindow extends PopupWindow {
  View conentView;
  private Context mContext;
  private RecyclerView mLeftListView;
  private List<DictBean> mLeftList;
  private LeftAdapter mLeftAdpter;
  private View mBackground;
  private IItemClickLister mItemClick;

  public SelectSortHouseWindow(Activity context, List<DictBean> city_data) {

    super(context);
    this.mContext = context;
    this.mLeftList = city_data;
    conentView = View.inflate(context, R.layout.popup_select_sort_house, null);

    //获取屏幕宽高
    Display display = context.getWindowManager().getDefaultDisplay();
    Point point = new Point();
    display.getSize(point);
    int width = point.x;
    int height = point.y;

    this.setContentView(conentView);

    this.setWidth(width);

    this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

    this.setFocusable(false);
    this.setOutsideTouchable(true);
    this.update();
    ColorDrawable dw = new ColorDrawable(0);
    this.setBackgroundDrawable(dw);

    init();
  }

  //init the items
  private void init() {
    mLeftListView = (RecyclerView) conentView.findViewById(R.id.lv_left);
    mBackground = conentView.findViewById(R.id.view_background);
    mLeftAdpter = new LeftAdapter(R.layout.item_select_house_type, mLeftList);
    mLeftListView.setAdapter(mLeftAdpter);
    mLeftListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

    // A partly transparent color on the area outside the list; tapping that area only closes the
    // window.
    mBackground.setBackgroundColor(0x50000000);
    mBackground.setOnClickListener(v -> dismiss());
    mLeftAdpter.setOnItemClickListener((adapter, view, position) -> {
      dismiss();
      DictBean item = mLeftAdpter.getItem(position);
      // Stores the new position, and setNewData with the same list then rebinds every row so that
      // convert moves the check mark.
      mLeftAdpter.changeState(position);
      mLeftAdpter.setNewData(mLeftList);
      // Without a listener the check mark still moves, but nothing is reported.
      if (mItemClick != null) {
        mItemClick.sortSearch(item.getValue(), item.getLabel());
      }
    });
  }

  @Override
  public void showAsDropDown(View anchor) {
    // Only on API 24 and 25 is the height set to the screen height minus the anchor's visible
    // bottom edge; for example, 1920 minus 300 gives 1620.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
      Rect rect = new Rect();
      anchor.getGlobalVisibleRect(rect);
      int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
      setHeight(h);
    }
    super.showAsDropDown(anchor);
  }

  public void setmItemClick(IItemClickLister itemClick) {
    this.mItemClick = itemClick;
  }

  public interface IItemClickLister {
    /**
     * 回传选中的排序项
     *
     * @param value 选中项的值
     * @param label 选中项的名称
     */
    void sortSearch(String value, String label);
  }

  class LeftAdapter extends BaseQuickAdapter<DictBean, BaseViewHolder> {
    /**
     * Adapter position of the checked row; starting at 0 means the first option shows as checked
     * before any tap.
     */
    private int selectorPosition = 0;

    public LeftAdapter(int layoutResId, @Nullable List<DictBean> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DictBean o) {
      baseViewHolder.setText(R.id.tv_type, o.getLabel());
      CheckedTextView tv = baseViewHolder.getView(R.id.tv_type);

      // Example: after a tap on row 2, changeState(2) and the rebind leave checked only the row
      // whose adapter position is 2.
      int adapterPosition = baseViewHolder.getAdapterPosition();
      if (selectorPosition == adapterPosition) {
        tv.setChecked(true);
      } else {
        tv.setChecked(false);
      }
    }

    /**
     * Only stores the position; the caller must rebind the rows, as the listener does with
     * setNewData, before the check marks change on screen.
     */
    public void changeState(int selectorPosition) {
      this.selectorPosition = selectorPosition;
    }
  }
}
