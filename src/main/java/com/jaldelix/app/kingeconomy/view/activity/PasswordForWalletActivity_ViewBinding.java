/*
 * Connects PasswordForWalletActivity's annotated fields and click handler to its views. The
 * constructor looks up each required view by id under the source view, casts it, assigns it to the
 * activity, and routes clicks on the send button and the customer service text into onViewClicked.
 * It keeps both clickable views so unbind can detach their listeners. unbind clears the activity's
 * fields and may run only once.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.view.widget.VerificationCodeView;

public class PasswordForWalletActivity_ViewBinding implements Unbinder {
  private PasswordForWalletActivity target;

  private View btnSendClickView;

  private View customerServiceClickView;

  @UiThread
  public PasswordForWalletActivity_ViewBinding(PasswordForWalletActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordForWalletActivity_ViewBinding(final PasswordForWalletActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type.
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.vcvCode = Utils.findRequiredViewAsType(source, R.id.vcv_code, "field 'vcvCode'", VerificationCodeView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendClickView = view;
    // Both click listeners call the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer_service, "field 'tvCustomerService' and method 'onViewClicked'");
    target.tvCustomerService = Utils.castView(view, R.id.tv_customer_service, "field 'tvCustomerService'", TextView.class);
    customerServiceClickView = view;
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
    PasswordForWalletActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.toolbar = null;
    target.tvMobile = null;
    target.vcvCode = null;
    target.btnSend = null;
    target.tvCustomerService = null;

    // Removing the listeners stops the views from holding references back to the activity.
    btnSendClickView.setOnClickListener(null);
    btnSendClickView = null;
    customerServiceClickView.setOnClickListener(null);
    customerServiceClickView = null;
  }
}
