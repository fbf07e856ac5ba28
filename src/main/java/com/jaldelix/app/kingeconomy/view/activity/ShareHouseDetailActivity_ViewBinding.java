/*
 * ButterKnife binding that assigns the activity's three bound view fields from views found by id,
 * and sets them back to null on unbind.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class ShareHouseDetailActivity_ViewBinding implements Unbinder {
  private ShareHouseDetailActivity target;

  @UiThread
  public ShareHouseDetailActivity_ViewBinding(ShareHouseDetailActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareHouseDetailActivity_ViewBinding(ShareHouseDetailActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or has the wrong type, naming the field in the message.
    target.tabOptions = Utils.findRequiredViewAsType(source, R.id.tab_options, "field 'tabOptions'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareHouseDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabOptions = null;
    target.vpContent = null;
    target.toolbar = null;
  }
}
