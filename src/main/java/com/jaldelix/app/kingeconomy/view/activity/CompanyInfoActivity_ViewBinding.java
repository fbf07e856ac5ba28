/*
 * Binds CompanyInfoActivity's views to its fields by id and sends clicks on the agent company
 * location text to onViewClicked. unbind undoes both. The lookups search the given root view, so
 * the activity's layout must already be set.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class CompanyInfoActivity_ViewBinding implements Unbinder {
  private CompanyInfoActivity target;

  /**
   * Holds the clicked view, the same one assigned to tvAgentCompanyLocation, so unbind can detach
   * its listener.
   */
  private View view2131297039;

  @UiThread
  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target) {
    // The one-argument form searches from the window's decor view, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyInfoActivity_ViewBinding(final CompanyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    // The view is fetched untyped first because it serves as both the field and the click source;
    // castView then requires it to be a TextView.
    view = Utils.findRequiredView(source, R.id.tv_agent_company_location, "field 'tvAgentCompanyLocation' and method 'onViewClicked'");
    target.tvAgentCompanyLocation = Utils.castView(view, R.id.tv_agent_company_location, "field 'tvAgentCompanyLocation'", TextView.class);
    view2131297039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etCompanyAddress = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'etCompanyAddress'", EditText.class);
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'layoutAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyInfoActivity target = this.target;
    // Because target is nulled right after this check, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.toolbar = null;
    target.etCompanyName = null;
    target.tvAgentCompanyLocation = null;
    target.etCompanyAddress = null;
    target.layoutAll = null;

    // Removing the listener drops the listener's reference to the activity.
    view2131297039.setOnClickListener(null);
    view2131297039 = null;
  }
}
