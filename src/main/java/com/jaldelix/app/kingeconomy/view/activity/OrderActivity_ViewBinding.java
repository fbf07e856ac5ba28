/*
 * Connects OrderActivity's view fields and its report-button click to the views in its layout, and
 * undoes that in unbind. The constructor looks up each view by id and fails if one is missing or
 * has the wrong type. unbind clears the fields and the click listener, and can be called only
 * once.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  private View ivGoReportView;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // Searches the whole window, so the layout must be set before binding, as OrderActivity does
    // by calling setContentView first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabStatus = Utils.findRequiredViewAsType(source, R.id.tab_status, "field 'tabStatus'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // The report button needs both the field and the click handler, so the view is kept for unbind
    // to detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_go_report, "field 'ivGoReport' and method 'onViewClicked'");
    target.ivGoReport = Utils.castView(view, R.id.iv_go_report, "field 'ivGoReport'", ImageView.class);
    ivGoReportView = view;
    // The debouncing listener drops taps that follow too closely on one another, so a quick double
    // tap opens the report screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.toolbar = null;
    target.tabStatus = null;
    target.vpContent = null;
    target.ivGoReport = null;

    // Detaches the listener so the view no longer holds a reference back to the activity.
    ivGoReportView.setOnClickListener(null);
    ivGoReportView = null;
  }
}
