/*
 * Shows a full-width drop-down with three linked columns for picking a place down to three levels
 * of AddressBean. The caller's list fills the left column. Tapping a left item checks it and loads
 * its children into the middle column, and tapping a middle item loads its children into the right
 * column. Each level's value and name are kept in fields. The chosen values go back through the
 * IGetData callback set by setmData, and then the window closes. Tapping the first row of any
 * column ends the pick at the level above it.
 */
package com.jaldelix.app.kingeconomy.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.AddressBean;

import java.util.List;

public class SelectMoreCityPopupWindow extends PopupWindow {
  View conentView;
  private RecyclerView mLeftListView, mRightListView, mMiddleListView;
  private List<AddressBean> mLeftList, mMiddleList, mRightList;
  private CommonAdapter mLeftAdpter, mRightAdpter, mMiddleAdpter;
  private View mBackground;
  private IGetData mData;
  /**
   * Value and name of the current pick in each column; they start empty, and later taps only
   * overwrite them, never reset them.
   */
  private String mLeftData = "", mRightData = "", mMiddleData = "", mLeftName = "", mRightName = "", mMiddleName = "";
  private Context context;
  private LinearLayout mOutside;

  public SelectMoreCityPopupWindow(Activity context, List<AddressBean> city_data) {

    super(context);
    this.context = context;
    this.mLeftList = city_data;
    conentView = View.inflate(context, R.layout.popup_select_more_city, null);
    mOutside = conentView.findViewById(R.id.layout_outside);
    //获取屏幕宽高
    Display display = context.getWindowManager().getDefaultDisplay();
    Point point = new Point();
    display.getSize(point);
    // The width of the default display becomes the popup width, while the height follows the
    // content.
    int width = point.x;
    int height = point.y;

    this.setContentView(conentView);

    this.setWidth(width);

    this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

    this.setFocusable(false);
    this.setOutsideTouchable(true);
    this.update();
    // Color 0 gives the window a fully transparent background drawable.
    ColorDrawable dw = new ColorDrawable(0);
    this.setBackgroundDrawable(dw);
    mOutside.setBackgroundColor(Color.WHITE);
    init();
  }

  //init the items
  private void init() {
    mLeftListView = (RecyclerView) conentView.findViewById(R.id.lv_left);
    mRightListView = (RecyclerView) conentView.findViewById(R.id.lv_right);
    mMiddleListView = (RecyclerView) conentView.findViewById(R.id.lv_middle);

    // Both lower columns start with no rows until a tap in the column to their left supplies data.
    mMiddleList = null;
    mRightList = null;

    mLeftAdpter = new CommonAdapter(R.layout.item_select_more_city, mLeftList);
    mMiddleAdpter = new CommonAdapter(R.layout.item_select_more_city, mMiddleList);
    mRightAdpter = new CommonAdapter(R.layout.item_select_more_city, mRightList);

    mLeftAdpter.setOnItemClickListener((adapter, view1, position) -> {
      //点击了某一个item
      AddressBean item = (AddressBean) adapter.getItem(position);
      if (item != null) {
        //先把所有的都清空，然后在设置为true
        for (AddressBean city : mLeftList) {
          city.setCheck(false);
          if (city.getList() != null && city.getList().size() > 0) {
            //第二层不为空，全部设为false
            for (AddressBean c : city.getList()) {
              c.setCheck(false);
            }
          }
        }
        item.setCheck(true);
        //改变中间的数据
        mMiddleList = item.getList();

        mMiddleAdpter.setNewData(mMiddleList);

        //把右边设为空
        mRightAdpter.setNewData(null);
        //左边的数据
        mLeftData = item.getValue();
        mLeftName = item.getName();
        mLeftAdpter.notifyDataSetChanged();

        // The first row closes the window and reports six empty strings, ignoring the left value
        // just stored. This listener and the two below need setmData to have run first, because
        // each one calls mData.
        if (position == 0) {
          mData.getData("", "", "", "", "", "");
          dismiss();
        }

      }

    });

    mMiddleAdpter.setOnItemClickListener((adapter, view1, position) -> {
      //点击了某一个item
      AddressBean item = (AddressBean) adapter.getItem(position);
      if (item != null) {

        // mMiddleList is the list last loaded by a left tap, and the middle column only has rows
        // to tap after such a load.
        for (AddressBean city : mMiddleList) {
          city.setCheck(false);
          if (city.getList() != null && city.getList().size() > 0) {
            //第二层不为空，全部设为false
            for (AddressBean c : city.getList()) {
              c.setCheck(false);
            }
          }
        }

        item.setCheck(true);
        //改变右边的数据
        mRightList = item.getList();

        mRightAdpter.setNewData(mRightList);

        mMiddleData = item.getValue();
        mMiddleName = item.getName();

        mMiddleAdpter.notifyDataSetChanged();

        // The first middle row reports only the left value and name, then closes the window.
        if (position == 0) {
          mData.getData(mLeftData, "", "", mLeftName, "", "");
          dismiss();
        }

      }

    });

    mRightAdpter.setOnItemClickListener((adapter, view1, position) -> {

      //点击了某一个item
      AddressBean item = (AddressBean) adapter.getItem(position);

      if (item != null) {
        //先把所有的都清空，然后在设置为true
        for (AddressBean city : mRightList) {
          city.setCheck(false);
        }
        item.setCheck(true);

        mRightData = item.getValue();
        mRightName = item.getName();
        mRightAdpter.notifyDataSetChanged();

        // Example: with left A and middle B, tapping right row 0 sends (A value, B value, "", A
        // name, B name, ""); any other row also sends its own value and name in the third and
        // sixth places.
        if (position == 0) {
          mData.getData(mLeftData, mMiddleData, "", mLeftName, mMiddleName, "");
        } else {
          mData.getData(mLeftData, mMiddleData, mRightData, mLeftName, mMiddleName, mRightName);
        }

      }
      // Runs even when getItem returned null, so every tap in the right column closes the window.
      dismiss();
    });

    mLeftListView.setAdapter(mLeftAdpter);
    mMiddleListView.setAdapter(mMiddleAdpter);
    mRightListView.setAdapter(mRightAdpter);

    mLeftListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    mMiddleListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    mRightListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

  }

  public void setmData(IGetData mData) {
    this.mData = mData;
  }

  @Override
  public void showAsDropDown(View anchor) {
    // Only on API 24 and 25 is the height set explicitly, to the space between the anchor's
    // visible bottom edge and the bottom of the screen; for example, a 1920-pixel screen and an
    // anchor ending at 300 give 1620.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
      Rect rect = new Rect();
      anchor.getGlobalVisibleRect(rect);
      int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
      setHeight(h);
    }
    super.showAsDropDown(anchor);
  }

  private String getLeftData() {
    return mLeftData;
  }

  private String getRightData() {
    return mRightData;
  }

  private String getmMiddleData() {
    return mMiddleData;
  }

  /**
   * Receives the final pick as three values followed by the three matching names, with empty
   * strings for levels that were not chosen.
   */
  public interface IGetData {
    /**
     * 最后一个数据全部传回， leftData表示上一层ID ，leftname表示上一层名字
     *
     * @param leftData   touch左侧的数据，就是最外层的数据
     * @param middleData 中间的数据
     * @param rightData  右侧数据
     */
    void getData(String leftData, String middleData, String rightData, String leftname, String middlename, String rightname);
  }

  class CommonAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public CommonAdapter(int layoutResId, @Nullable List<AddressBean> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AddressBean o) {
      baseViewHolder.setText(R.id.tv_city_name, o.getName());
      TextView view = baseViewHolder.getView(R.id.tv_city_name);
      if (o.isCheck()) {
        view.setTextColor(0xfffec100);
        view.setBackgroundColor(Color.WHITE);
      } else {
        view.setTextColor(0xff666666);
        view.setBackgroundColor(Color.TRANSPARENT);
      }
    }
  }
}
