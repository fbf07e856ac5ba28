/*
 * Binds the password-reset screen's views to fields of a FindPasswordSubmitActivity and sends
 * clicks on four of those views to the activity's single onViewClicked handler. The constructor
 * looks up each view by id in the source view, casts it and assigns it to the activity. It also
 * keeps the four clickable views in its own fields so that unbind can detach their listeners
 * later. unbind works once: it nulls the activity's fields, removes the listeners and drops its
 * own references, and a second call throws.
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

/**
 * 重设密码
 */
public class FindPasswordSubmitActivity_ViewBinding implements Unbinder {
  private FindPasswordSubmitActivity target;

  private View view2131296584;

  private View view2131296625;

  private View view2131296578;

  private View view2131296366;

  @UiThread
  public FindPasswordSubmitActivity_ViewBinding(FindPasswordSubmitActivity target) {
    // The one-argument form searches the window's decor view, so the activity's layout must
    // already be set, or the required lookups throw for the missing ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordSubmitActivity_ViewBinding(final FindPasswordSubmitActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etPasswordOne = Utils.findRequiredViewAsType(source, R.id.et_password_one, "field 'etPasswordOne'", EditText.class);
    // Clickable views are first found untyped so the same reference can be cast for the field and
    // also kept for later listener removal. The description string names both the field and the
    // method in any lookup error.
    view = Utils.findRequiredView(source, R.id.iv_find_password_clear, "field 'ivFindPasswordClear' and method 'onViewClicked'");
    target.ivFindPasswordClear = Utils.castView(view, R.id.iv_find_password_clear, "field 'ivFindPasswordClear'", ImageView.class);
    view2131296584 = view;
    // All four listeners call the same onViewClicked and pass the clicked view, which is the only
    // way the handler can tell the clear, show-password, clear-password and submit taps apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPasswordTwo = Utils.findRequiredViewAsType(source, R.id.et_password_two, "field 'etPasswordTwo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_psw, "field 'ivShowPsw' and method 'onViewClicked'");
    target.ivShowPsw = Utils.castView(view, R.id.iv_show_psw, "field 'ivShowPsw'", ImageView.class);
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_psw, "field 'ivClearPsw' and method 'onViewClicked'");
    target.ivClearPsw = Utils.castView(view, R.id.iv_clear_psw, "field 'ivClearPsw'", ImageView.class);
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordSubmitActivity target = this.target;
    // A null target marks bindings that are already cleared, so a repeated unbind fails loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later call, even one during this
    // teardown, sees the cleared state.
    this.target = null;

    target.toolbarText = null;
    target.toolbar = null;
    target.etPasswordOne = null;
    target.ivFindPasswordClear = null;
    target.etPasswordTwo = null;
    target.ivShowPsw = null;
    target.ivClearPsw = null;
    target.btnSubmit = null;

    // Each listener is an anonymous class that captures the activity, so it is removed from its
    // view before the view reference is dropped.
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
  }
}
