/*
 * Looks up a RegisterFirstActivity's toolbar, title text, mobile-number and verification-code
 * inputs, clear icon, send and next-step buttons, read radio button and protocol text, and stores
 * each in the activity's fields. Seven of these views also get a listener, and all seven forward a
 * tap to the activity's single onViewClicked, which has to branch on the clicked view. The binder
 * keeps its own reference to each of the seven so that unbind can null the activity's fields and
 * then detach every listener. unbind may run only once.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class RegisterFirstActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already gone and blocks a second
   * unbind.
   */
  private RegisterFirstActivity target;

  /**
   * Kept apart from target.etInputMobile because unbind clears that field before removing this
   * view's listener; each ClickTarget field below has the same role.
   */
  private View etInputMobileClickTarget;

  private View ivRegisterMobileClearClickTarget;

  private View btnSendClickTarget;

  private View etVerificationCodeClickTarget;

  private View rbReadClickTarget;

  private View tvProtocolClickTarget;

  private View btnNextStepClickTarget;

  @UiThread
  public RegisterFirstActivity_ViewBinding(RegisterFirstActivity target) {
    // Uses the decor view as the search root, so the layout must already be attached to the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterFirstActivity_ViewBinding(final RegisterFirstActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar and its title are only stored, with no listener; a missing id or a wrong type
    // makes the lookup throw, with the quoted field name in the message.
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.et_input_mobile, "field 'etInputMobile' and method 'onViewClicked'");
    target.etInputMobile = Utils.castView(view, R.id.et_input_mobile, "field 'etInputMobile'", EditText.class);
    etInputMobileClickTarget = view;
    // The input fields also get click listeners, so tapping the mobile or code box reaches
    // onViewClicked just as the buttons do; the debouncing listener swallows rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_register_mobile_clear, "field 'ivRegisterMobileClear' and method 'onViewClicked'");
    target.ivRegisterMobileClear = Utils.castView(view, R.id.iv_register_mobile_clear, "field 'ivRegisterMobileClear'", ImageView.class);
    ivRegisterMobileClearClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_verification_code, "field 'etVerificationCode' and method 'onViewClicked'");
    target.etVerificationCode = Utils.castView(view, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    etVerificationCodeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // rbRead is bound as a RadioButton, so a mismatched type in the layout makes castView throw
    // here.
    view = Utils.findRequiredView(source, R.id.rb_read, "field 'rbRead' and method 'onViewClicked'");
    target.rbRead = Utils.castView(view, R.id.rb_read, "field 'rbRead'", RadioButton.class);
    rbReadClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    tvProtocolClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The last lookup and listener; if any earlier required view is missing, the constructor
    // throws before reaching this step.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClicked'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    btnNextStepClickTarget = view;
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
    RegisterFirstActivity target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.toolbar = null;
    target.etInputMobile = null;
    target.ivRegisterMobileClear = null;
    target.btnSend = null;
    target.etVerificationCode = null;
    target.rbRead = null;
    target.tvProtocol = null;
    target.btnNextStep = null;

    // Listeners are removed through the binder's fields, not the activity's fields nulled above,
    // so each view stops calling onViewClicked after unbind.
    etInputMobileClickTarget.setOnClickListener(null);
    etInputMobileClickTarget = null;
    ivRegisterMobileClearClickTarget.setOnClickListener(null);
    ivRegisterMobileClearClickTarget = null;
    btnSendClickTarget.setOnClickListener(null);
    btnSendClickTarget = null;
    etVerificationCodeClickTarget.setOnClickListener(null);
    etVerificationCodeClickTarget = null;
    rbReadClickTarget.setOnClickListener(null);
    rbReadClickTarget = null;
    tvProtocolClickTarget.setOnClickListener(null);
    tvProtocolClickTarget = null;
    btnNextStepClickTarget.setOnClickListener(null);
    btnNextStepClickTarget = null;
  }
}
