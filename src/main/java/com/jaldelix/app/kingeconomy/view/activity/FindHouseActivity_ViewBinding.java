/*
 * Connects a FindHouseActivity to the views in its layout: the constructor looks up each required
 * view by resource id, stores it in the matching activity field, and attaches click listeners to
 * the six radio buttons. Every listener forwards the clicked view to the single target method
 * onViewClicked, so that method receives the view itself as its only clue to which button was
 * pressed. Each clicked view is also kept in a field here so that unbind can later detach its
 * listener. unbind works once, after which the activity's view fields are null again.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindHouseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FindHouseActivity target;

  /**
   * Views that received a click listener, kept only so unbind can remove it; there is one for each
   * radio button with an onViewClicked binding.
   */
  private View rdSCityClickView;
  private View rdSPriceClickView;
  private View rdSTypeClickView;
  private View rdSOtherClickView;
  private View rbAllHouseClickView;
  private View rbMyHouseClickView;

  @UiThread
  public FindHouseActivity_ViewBinding(FindHouseActivity target) {
    // The window's decor view is the search root, so every id must exist somewhere in the
    // activity's whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindHouseActivity_ViewBinding(final FindHouseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field when the id is not found,
    // so a layout missing any of these ids fails here instead of leaving a null field. cutLine and
    // cutLine1 stay plain View with no type check.
    target.cutLine = Utils.findRequiredView(source, R.id.cut_line, "field 'cutLine'");
    target.cutLine1 = Utils.findRequiredView(source, R.id.cut_line_1, "field 'cutLine1'");
    target.frameSelectCity = Utils.findRequiredViewAsType(source, R.id.frame_select_city, "field 'frameSelectCity'", FrameLayout.class);
    target.rvHouseList = Utils.findRequiredViewAsType(source, R.id.rv_house_list, "field 'rvHouseList'", RecyclerView.class);
    // The radio button is fetched untyped first because one view serves three uses: the typed
    // field, the listener and the stored click view. castView then throws if it is not a
    // RadioButton.
    view = Utils.findRequiredView(source, R.id.rd_s_city, "field 'rdSCity' and method 'onViewClicked'");
    target.rdSCity = Utils.castView(view, R.id.rd_s_city, "field 'rdSCity'", RadioButton.class);
    rdSCityClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in immediate succession, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_s_price, "field 'rdSPrice' and method 'onViewClicked'");
    target.rdSPrice = Utils.castView(view, R.id.rd_s_price, "field 'rdSPrice'", RadioButton.class);
    rdSPriceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_s_type, "field 'rdSType' and method 'onViewClicked'");
    target.rdSType = Utils.castView(view, R.id.rd_s_type, "field 'rdSType'", RadioButton.class);
    rdSTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_s_other, "field 'rdSOther' and method 'onViewClicked'");
    target.rdSOther = Utils.castView(view, R.id.rd_s_other, "field 'rdSOther'", RadioButton.class);
    rdSOtherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutSelect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_all_house, "field 'rbAllHouse' and method 'onViewClicked'");
    target.rbAllHouse = Utils.castView(view, R.id.rb_all_house, "field 'rbAllHouse'", RadioButton.class);
    rbAllHouseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_my_house, "field 'rbMyHouse' and method 'onViewClicked'");
    target.rbMyHouse = Utils.castView(view, R.id.rb_my_house, "field 'rbMyHouse'", RadioButton.class);
    rbMyHouseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied to a local before the field is cleared so the remaining lines can
    // still reach it.
    FindHouseActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cutLine = null;
    target.cutLine1 = null;
    target.frameSelectCity = null;
    target.rvHouseList = null;
    target.rdSCity = null;
    target.rdSPrice = null;
    target.rdSType = null;
    target.rdSOther = null;
    target.refreshLayout = null;
    target.toolbar = null;
    target.layoutSelect = null;
    target.rbAllHouse = null;
    target.rbMyHouse = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds the
    // activity through the captured target.
    rdSCityClickView.setOnClickListener(null);
    rdSCityClickView = null;
    rdSPriceClickView.setOnClickListener(null);
    rdSPriceClickView = null;
    rdSTypeClickView.setOnClickListener(null);
    rdSTypeClickView = null;
    rdSOtherClickView.setOnClickListener(null);
    rdSOtherClickView = null;
    rbAllHouseClickView.setOnClickListener(null);
    rbAllHouseClickView = null;
    rbMyHouseClickView.setOnClickListener(null);
    rbMyHouseClickView = null;
  }
}
