/*
 * Looks up the fragment's view fields by id in the inflated root and connects the cancel view's
 * clicks to onViewClicked. unbind reverses all of this. One instance serves one binding, and
 * calling unbind a second time throws.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchBetterHouseFragment_ViewBinding implements Unbinder {
  private SearchBetterHouseFragment target;

  /**
   * Holds the cancel view so unbind can remove its click listener.
   */
  private View view2131297056;

  @UiThread
  public SearchBetterHouseFragment_ViewBinding(final SearchBetterHouseFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.svSearch = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'svSearch'", SearchView.class);
    target.rvHouseList = Utils.findRequiredViewAsType(source, R.id.rv_house_list, "field 'rvHouseList'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131297056 = view;
    // The debouncing listener ignores clicks that arrive too quickly after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBetterHouseFragment target = this.target;
    // The target is cleared first, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svSearch = null;
    target.rvHouseList = null;
    target.srlRefresh = null;
    target.tvCancel = null;

    view2131297056.setOnClickListener(null);
    view2131297056 = null;
  }
}
