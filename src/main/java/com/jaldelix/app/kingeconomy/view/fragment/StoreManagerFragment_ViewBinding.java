/*
 * Serves as the Unbinder that ButterKnife.bind returns for StoreManagerFragment: it fills the
 * fragment's webContent field from the view and clears it again on unbind.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class StoreManagerFragment_ViewBinding implements Unbinder {
  private StoreManagerFragment target;

  @UiThread
  public StoreManagerFragment_ViewBinding(StoreManagerFragment target, View source) {
    this.target = target;

    // Throws with a message naming the field if the source has no web_content view of type
    // WebView.
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManagerFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webContent = null;
  }
}
