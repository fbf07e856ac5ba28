/*
 * Connects ProjectListFragment's toolbar, title, search, refresh and result-list views to its
 * fields. Clicks on the search icon and on the cancel text both go to the fragment's single
 * onViewClicked, which receives the clicked view. The two clickable views are also kept here, so
 * unbind can remove their listeners after it clears the fragment's fields. unbind works once; a
 * second call throws.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProjectListFragment_ViewBinding implements Unbinder {
  private ProjectListFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still reach the view to remove its listener
   * after that field is set to null.
   */
  private View ivSearchProjectView;

  private View tvCancelView;

  @UiThread
  public ProjectListFragment_ViewBinding(final ProjectListFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.svSearch = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'svSearch'", SearchView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // The untyped view is needed for the listener and the typed cast for the field; the
    // description string names both, for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_search_project, "field 'ivSearchProject' and method 'onViewClicked'");
    target.ivSearchProject = Utils.castView(view, R.id.iv_search_project, "field 'ivSearchProject'", ImageView.class);
    ivSearchProjectView = view;
    // Uses ButterKnife's debouncing click wrapper; both clickable views hand their clicks to the
    // same fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectListFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarText = null;
    target.svSearch = null;
    target.srlRefresh = null;
    target.rvResult = null;
    target.rlTitle = null;
    target.ivSearchProject = null;
    target.rlSearch = null;
    target.tvCancel = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through the
    // anonymous classes.
    ivSearchProjectView.setOnClickListener(null);
    ivSearchProjectView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
