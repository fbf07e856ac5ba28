/*
 * Connects BetterHouseActivity's annotated fields to the views of a layout and routes clicks on
 * the four filter tabs to onViewClicked. The constructor looks every view up by id, failing when
 * one is missing or has the wrong type. The four tab views are also kept here so their listeners
 * can be removed later. unbind undoes all of this and may run only once: it clears the activity's
 * fields, then the listeners.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BetterHouseActivity_ViewBinding implements Unbinder {
  private BetterHouseActivity target;

  private View cityView;
  private View priceView;
  private View typeView;
  private View otherView;

  @UiThread
  public BetterHouseActivity_ViewBinding(BetterHouseActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BetterHouseActivity_ViewBinding(final BetterHouseActivity target, View source) {
    this.target = target;

    View view;
    target.frameSelectCity = Utils.findRequiredViewAsType(source, R.id.frame_select_city, "field 'frameSelectCity'", FrameLayout.class);
    target.rvHouseList = Utils.findRequiredViewAsType(source, R.id.rv_house_list, "field 'rvHouseList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rd_s_city, "field 'rdSCity' and method 'onViewClicked'");
    target.rdSCity = Utils.castView(view, R.id.rd_s_city, "field 'rdSCity'", RadioButton.class);
    cityView = view;
    // Clicks go through a DebouncingOnClickListener, which drops rapid repeat clicks, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_s_price, "field 'rdSPrice' and method 'onViewClicked'");
    target.rdSPrice = Utils.castView(view, R.id.rd_s_price, "field 'rdSPrice'", RadioButton.class);
    priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_s_type, "field 'rdSType' and method 'onViewClicked'");
    target.rdSType = Utils.castView(view, R.id.rd_s_type, "field 'rdSType'", RadioButton.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_s_other, "field 'rdSOther' and method 'onViewClicked'");
    target.rdSOther = Utils.castView(view, R.id.rd_s_other, "field 'rdSOther'", RadioButton.class);
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutSelect'", LinearLayout.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetterHouseActivity target = this.target;
    // A second call fails here instead of clearing references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so any later unbind reaches the guard above.
    this.target = null;

    target.frameSelectCity = null;
    target.rvHouseList = null;
    target.rdSCity = null;
    target.rdSPrice = null;
    target.rdSType = null;
    target.rdSOther = null;
    target.refreshLayout = null;
    target.toolbar = null;
    target.layoutSelect = null;
    target.toolbarText = null;

    // The tab views are held here because the activity's fields were just set to null. Removing
    // their listeners stops them from calling into the activity.
    cityView.setOnClickListener(null);
    cityView = null;
    priceView.setOnClickListener(null);
    priceView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    otherView.setOnClickListener(null);
    otherView = null;
  }
}
