/*
 * Binds a FindPasswordActivity to its layout: the constructor resolves each required view by id
 * into the activity's @BindView fields and wires the clear icon, send, next and customer service
 * views to the activity's onViewClicked through debouncing listeners. unbind reverses this once,
 * nulling the fields and detaching the four listeners.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class FindPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; a null here marks the bindings as already cleared.
   */
  private FindPasswordActivity target;

  /**
   * Kept only so unbind can detach the listeners installed in the constructor.
   */
  private View ivClearOneClickView;
  private View btnSendClickView;
  private View btnNextClickView;
  private View tvCustomerServiceClickView;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    // Searches from the decor view, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws an IllegalStateException here naming the
    // field, so a layout change that drops or retypes one of these views fails at bind time.
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etRegisterMobile = Utils.findRequiredViewAsType(source, R.id.et_register_mobile, "field 'etRegisterMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_one, "field 'ivClearOne' and method 'onViewClicked'");
    target.ivClearOne = Utils.castView(view, R.id.iv_clear_one, "field 'ivClearOne'", ImageView.class);
    ivClearOneClickView = view;
    // All four listeners call the same onViewClicked, whose switch on the view id decides the
    // action; the debouncing listener ignores a tap that follows straight after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer_service, "field 'tvCustomerService' and method 'onViewClicked'");
    target.tvCustomerService = Utils.castView(view, R.id.tv_customer_service, "field 'tvCustomerService'", TextView.class);
    tvCustomerServiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.toolbar = null;
    target.etRegisterMobile = null;
    target.ivClearOne = null;
    target.etVerificationCode = null;
    target.btnSend = null;
    target.btnNext = null;
    target.tvCustomerService = null;

    // Clearing the listeners releases the anonymous listener objects, each of which holds the
    // captured activity.
    ivClearOneClickView.setOnClickListener(null);
    ivClearOneClickView = null;
    btnSendClickView.setOnClickListener(null);
    btnSendClickView = null;
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
    tvCustomerServiceClickView.setOnClickListener(null);
    tvCustomerServiceClickView = null;
  }
}
