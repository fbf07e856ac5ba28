/*
 * Binds the views of an UploadFragment's layout to that fragment's fields and clears them again.
 * The constructor looks up seven views by id inside source and assigns each one to the matching
 * field of target. It keeps target so that unbind can later null those same fields. Each binding
 * can be unbound once; a second unbind finds target already cleared and throws.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.view.widget.NestGridView;

public class UploadFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as already released.
   */
  private UploadFragment target;

  @UiThread
  public UploadFragment_ViewBinding(UploadFragment target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils fails, using the quoted field name, if the id
    // is absent or the view is not of the given class.
    target.frameUpload = Utils.findRequiredViewAsType(source, R.id.frame_upload, "field 'frameUpload'", FrameLayout.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    target.gvUpload = Utils.findRequiredViewAsType(source, R.id.gv_upload, "field 'gvUpload'", NestGridView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields is what lets a repeated unbind be caught by
    // the check above.
    this.target = null;

    target.frameUpload = null;
    target.toolbarText = null;
    target.toolbar = null;
    target.space = null;
    target.gvUpload = null;
    target.tvTip = null;
    target.btnSubmit = null;
  }
}
