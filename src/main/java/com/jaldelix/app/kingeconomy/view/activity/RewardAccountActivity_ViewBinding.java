/*
 * Wires RewardAccountActivity's four view fields and its onViewClicked handler to the layout's
 * views, and undoes both on unbind. The tv_detail and btn_publish views each get a
 * DebouncingOnClickListener that forwards to onViewClicked. btn_publish has no field in the
 * activity, so its view is kept only here, to detach the listener later.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class RewardAccountActivity_ViewBinding implements Unbinder {
  private RewardAccountActivity target;

  private View tvDetailView;

  private View btnPublishView;

  @UiThread
  public RewardAccountActivity_ViewBinding(RewardAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardAccountActivity_ViewBinding(final RewardAccountActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    // findRequiredView throws with this description if the id is absent, naming both the field and
    // the handler that need it.
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onViewClicked'");
    target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    tvDetailView = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, so one tap cannot trigger onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvWalletMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tvWalletMoney'", TextView.class);
    // Only the handler needs this view, so the view is stored in btnPublishView rather than in a
    // field of the activity.
    view = Utils.findRequiredView(source, R.id.btn_publish, "method 'onViewClicked'");
    btnPublishView = view;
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
    RewardAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind throw.
    this.target = null;

    target.toolbarText = null;
    target.tvDetail = null;
    target.toolbar = null;
    target.tvWalletMoney = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous classes.
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
  }
}
