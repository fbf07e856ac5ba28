/*
 * Connects ValidateMobileActivity's six view fields and routes clicks from the send button, the
 * next button and the customer service text to onViewClicked through debounced listeners. unbind
 * clears the fields and detaches the listeners, and throws if called twice. The customer service
 * view has no field on the activity, so its reference lives only here and is needed to remove its
 * listener.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class ValidateMobileActivity_ViewBinding implements Unbinder {
  private ValidateMobileActivity target;

  /**
   * Send button, kept so unbind can detach its listener.
   */
  private View view2131296365;

  /**
   * Next button, kept for the same reason.
   */
  private View view2131296357;

  /**
   * Customer service text. This is the only reference to it, since the activity declares no field
   * for it.
   */
  private View view2131297006;

  @UiThread
  public ValidateMobileActivity_ViewBinding(ValidateMobileActivity target) {
    // Looks up views under the window's decor view, so the activity must have called
    // setContentView first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidateMobileActivity_ViewBinding(final ValidateMobileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field if the id is missing or the
    // view has the wrong type.
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMobileTip = Utils.findRequiredViewAsType(source, R.id.tv_mobile_tip, "field 'tvMobileTip'", TextView.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    view2131296365 = view;
    // The debounced listener ignores clicks that arrive in quick succession, which keeps rapid
    // taps from sending several code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This binding is method-only: the view is not cast or assigned to the activity, only given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_customer_service, "method 'onViewClicked'");
    view2131297006 = view;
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
    ValidateMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the check above and throws.
    this.target = null;

    target.toolbarText = null;
    target.toolbar = null;
    target.tvMobileTip = null;
    target.etVerificationCode = null;
    target.btnSend = null;
    target.btnNext = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous
    // listener classes.
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131297006.setOnClickListener(null);
    view2131297006 = null;
  }
}
