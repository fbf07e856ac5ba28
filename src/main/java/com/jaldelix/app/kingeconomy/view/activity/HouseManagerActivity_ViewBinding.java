/*
 * Binds HouseManagerActivity's toolbar, add-house text, list and refresh layout fields by view id,
 * and sends clicks on the add-house text to onViewClicked. unbind clears every field, detaches
 * that click listener and throws if called a second time.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HouseManagerActivity_ViewBinding implements Unbinder {
  private HouseManagerActivity target;

  /**
   * Holds the add-house view so unbind can remove its click listener.
   */
  private View view2131297033;

  @UiThread
  public HouseManagerActivity_ViewBinding(HouseManagerActivity target) {
    // The one-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseManagerActivity_ViewBinding(final HouseManagerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    // Fetched untyped because the same view becomes both the tvAddHouse field and the click
    // source; castView then requires it to be a TextView.
    view = Utils.findRequiredView(source, R.id.tv_add_house, "field 'tvAddHouse' and method 'onViewClicked'");
    target.tvAddHouse = Utils.castView(view, R.id.tv_add_house, "field 'tvAddHouse'", TextView.class);
    view2131297033 = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a rapid
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvHouse = Utils.findRequiredViewAsType(source, R.id.rv_house, "field 'rvHouse'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseManagerActivity target = this.target;
    // Because target is nulled right after this check, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.tvAddHouse = null;
    target.toolbar = null;
    target.rvHouse = null;
    target.srlRefresh = null;

    // Detaching the listener removes its reference to the activity.
    view2131297033.setOnClickListener(null);
    view2131297033 = null;
  }
}
