/*
 * Connects HomePageFragment's annotated fields to views in its inflated layout and sends clicks on
 * the notice text to onViewClicked. The constructor does the lookups and sets the listener, and
 * unbind undoes both.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.view.widget.NestGridView;
import com.jaldelix.app.kingeconomy.view.widget.banner.Banner;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View tvPublicMsgView;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    target.gvIconFunction = Utils.findRequiredViewAsType(source, R.id.gv_icon_function, "field 'gvIconFunction'", NestGridView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    // This lookup fails with a message naming the field and method if the layout lacks the id; the
    // other lookups use the required variants as well.
    view = Utils.findRequiredView(source, R.id.tv_public_msg, "field 'tvPublicMsg' and method 'onViewClicked'");
    target.tvPublicMsg = Utils.castView(view, R.id.tv_public_msg, "field 'tvPublicMsg'", TextView.class);
    tvPublicMsgView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rvBetter = Utils.findRequiredViewAsType(source, R.id.rv_better, "field 'rvBetter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind call throws here
    // instead of acting on a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvIconFunction = null;
    target.rvRecommend = null;
    target.tvPublicMsg = null;
    target.banner = null;
    target.rvBetter = null;

    // The listener is removed so the view no longer refers to the fragment through this anonymous
    // class.
    tvPublicMsgView.setOnClickListener(null);
    tvPublicMsgView = null;
  }
}
