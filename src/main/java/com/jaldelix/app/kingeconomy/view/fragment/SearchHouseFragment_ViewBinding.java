/*
 * Binds SearchHouseFragment's view fields and its cancel click to views in the inflated layout,
 * and undoes both on unbind. The constructor fills the fields from the source view. unbind,
 * reached through the fragment's onDestroyView, clears them and removes the click listener.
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

public class SearchHouseFragment_ViewBinding implements Unbinder {
  private SearchHouseFragment target;

  private View tvCancelView;

  @UiThread
  public SearchHouseFragment_ViewBinding(final SearchHouseFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is absent or has the wrong
    // type, so a layout mismatch surfaces at bind time.
    target.svSearch = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'svSearch'", SearchView.class);
    target.rvHouseList = Utils.findRequiredViewAsType(source, R.id.rv_house_list, "field 'rvHouseList'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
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
    SearchHouseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svSearch = null;
    target.rvHouseList = null;
    target.srlRefresh = null;
    target.tvCancel = null;

    // The cancel view is kept in its own field so its listener can still be removed after the
    // fragment's field has been nulled.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
