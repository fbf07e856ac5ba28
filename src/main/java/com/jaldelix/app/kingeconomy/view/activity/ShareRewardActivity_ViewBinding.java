/*
 * Fills ShareRewardActivity's view fields from a source view and sends clicks on tv_rule and
 * btn_invite to its onViewClicked. The constructor looks up every field and attaches both click
 * listeners. unbind reverses that work and may be called only once.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;
import com.sunfusheng.marqueeview.MarqueeView;

public class ShareRewardActivity_ViewBinding implements Unbinder {
  private ShareRewardActivity target;

  /**
   * These two views are kept so unbind can detach their click listeners after the target's fields
   * are cleared.
   */
  private View tvRuleView;
  private View btnInviteView;

  @UiThread
  public ShareRewardActivity_ViewBinding(ShareRewardActivity target) {
    // The window's decor view is the search root, so the activity must call setContentView before
    // this binding is built, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareRewardActivity_ViewBinding(final ShareRewardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field in the quoted text when the id
    // is missing or the view has the wrong type.
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The lookup and the cast are done separately because the same view is also kept and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    // The debouncing listener drops rapid repeat clicks. Both views call the same onViewClicked,
    // which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'tvInvitationCode'", TextView.class);
    target.rlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_invite, "field 'btnInvite' and method 'onViewClicked'");
    target.btnInvite = Utils.castView(view, R.id.btn_invite, "field 'btnInvite'", Button.class);
    btnInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareRewardActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before its fields, so any later unbind attempt fails fast.
    this.target = null;

    target.toolbarText = null;
    target.toolbar = null;
    target.tvRule = null;
    target.tvInvitationCode = null;
    target.rlCode = null;
    target.btnInvite = null;
    target.tvTitle = null;
    target.tvNumber = null;
    target.tvAmount = null;
    target.marqueeView = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    btnInviteView.setOnClickListener(null);
    btnInviteView = null;
  }
}
