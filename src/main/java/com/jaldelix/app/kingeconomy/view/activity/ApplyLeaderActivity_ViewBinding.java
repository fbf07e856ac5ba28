/*
 * ButterKnife binding for ApplyLeaderActivity: the constructor looks up each bound view by id in
 * the given root and assigns it to the activity's field, throwing if a required view is missing or
 * of the wrong type. The two card images and the submit button each get a debouncing click
 * listener that forwards to onViewClicked. They are also kept in fields so unbind can detach those
 * listeners. unbind nulls every field and works only once per binding.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class ApplyLeaderActivity_ViewBinding implements Unbinder {
  private ApplyLeaderActivity target;

  /**
   * These three hold the front card, back card and submit views so unbind can clear their
   * listeners.
   */
  private View view7f09015c;

  private View view7f09015b;

  private View view7f09006e;

  @UiThread
  public ApplyLeaderActivity_ViewBinding(ApplyLeaderActivity target) {
    // With no explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyLeaderActivity_ViewBinding(final ApplyLeaderActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvStorePlace = Utils.findRequiredViewAsType(source, R.id.tv_store_place, "field 'tvStorePlace'", TextView.class);
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvStoreAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_leader_front_card, "field 'ivLeaderFrontCard' and method 'onViewClicked'");
    target.ivLeaderFrontCard = Utils.castView(view, R.id.iv_leader_front_card, "field 'ivLeaderFrontCard'", ImageView.class);
    view7f09015c = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // released, then passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_leader_back_card, "field 'ivLeaderBackCard' and method 'onViewClicked'");
    target.ivLeaderBackCard = Utils.castView(view, R.id.iv_leader_back_card, "field 'ivLeaderBackCard'", ImageView.class);
    view7f09015b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view7f09006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyLeaderActivity target = this.target;
    // A second unbind finds target null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.toolbar = null;
    target.tvName = null;
    target.tvStoreName = null;
    target.tvStorePlace = null;
    target.tvStoreAddress = null;
    target.ivLeaderFrontCard = null;
    target.ivLeaderBackCard = null;
    target.btnSubmit = null;

    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
    view7f09015b.setOnClickListener(null);
    view7f09015b = null;
    view7f09006e.setOnClickListener(null);
    view7f09006e = null;
  }
}
