/*
 * Connects IdentityCardActivity to its layout: the constructor looks up each bound view by id,
 * casts it to the field's type and assigns it, and registers debounced click listeners on the
 * image and the submit button that both forward to onViewClicked. Those two views are kept in
 * fields so unbind can detach their listeners later; unbind also nulls every bound field and
 * clears target, so a second call throws.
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

public class IdentityCardActivity_ViewBinding implements Unbinder {
  private IdentityCardActivity target;

  private View view2131296600;

  private View view2131296367;

  @UiThread
  public IdentityCardActivity_ViewBinding(IdentityCardActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityCardActivity_ViewBinding(final IdentityCardActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is absent from source.
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etIdName = Utils.findRequiredViewAsType(source, R.id.et_id_name, "field 'etIdName'", EditText.class);
    target.etIdCode = Utils.findRequiredViewAsType(source, R.id.et_id_code, "field 'etIdCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_id_card_image, "field 'ivIdCardImage' and method 'onViewClicked'");
    target.ivIdCardImage = Utils.castView(view, R.id.iv_id_card_image, "field 'ivIdCardImage'", ImageView.class);
    // Kept so unbind can remove this listener.
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_broker_no_code, "field 'btnSubmitBrokerNoCode' and method 'onViewClicked'");
    target.btnSubmitBrokerNoCode = Utils.castView(view, R.id.btn_submit_broker_no_code, "field 'btnSubmitBrokerNoCode'", Button.class);
    view2131296367 = view;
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
    IdentityCardActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.toolbar = null;
    target.etIdName = null;
    target.etIdCode = null;
    target.ivIdCardImage = null;
    target.btnSubmitBrokerNoCode = null;

    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
  }
}
