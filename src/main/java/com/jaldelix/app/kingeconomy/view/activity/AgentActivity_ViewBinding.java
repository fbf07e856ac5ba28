/*
 * Binds AgentActivity's fields to views by id and routes clicks on the location text and the
 * create button to onViewClicked with the clicked view, through debounced listeners. unbind clears
 * those fields and both listeners and may be called only once.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class AgentActivity_ViewBinding implements Unbinder {
  private AgentActivity target;

  /**
   * Location view, kept so unbind can remove its listener.
   */
  private View view2131297039;

  /**
   * Create-button view, kept for the same reason.
   */
  private View view2131296347;

  @UiThread
  public AgentActivity_ViewBinding(AgentActivity target) {
    // Uses the window's decor view as the source, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentActivity_ViewBinding(final AgentActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etAgentCompanyName = Utils.findRequiredViewAsType(source, R.id.et_agent_company_name, "field 'etAgentCompanyName'", EditText.class);
    // Fetched as a plain View so one instance serves as the field, the listener host and the value
    // unbind later clears.
    view = Utils.findRequiredView(source, R.id.tv_agent_company_location, "field 'tvAgentCompanyLocation' and method 'onViewClicked'");
    target.tvAgentCompanyLocation = Utils.castView(view, R.id.tv_agent_company_location, "field 'tvAgentCompanyLocation'", TextView.class);
    view2131297039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAgentCompanyAddress = Utils.findRequiredViewAsType(source, R.id.et_agent_company_address, "field 'etAgentCompanyAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onViewClicked'");
    target.btnCreate = Utils.castView(view, R.id.btn_create, "field 'btnCreate'", Button.class);
    view2131296347 = view;
    // The debounced listener ignores a second click that lands before the first has been handled,
    // so a double tap on create does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'layoutAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentActivity target = this.target;
    // A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.toolbar = null;
    target.etAgentCompanyName = null;
    target.tvAgentCompanyLocation = null;
    target.etAgentCompanyAddress = null;
    target.btnCreate = null;
    target.layoutAll = null;

    // Removing the listeners stops the stored views from keeping the activity reachable.
    view2131297039.setOnClickListener(null);
    view2131297039 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
  }
}
