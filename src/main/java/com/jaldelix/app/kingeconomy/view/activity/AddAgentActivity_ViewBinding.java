/*
 * Connects AddAgentActivity's three annotated fields to views in its layout and sends the add
 * button's clicks to onViewClicked. The constructor fills the fields, and unbind nulls them and
 * detaches the listener; unbind may run only once.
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

public class AddAgentActivity_ViewBinding implements Unbinder {
  private AddAgentActivity target;

  private View btnAgentAddView;

  @UiThread
  public AddAgentActivity_ViewBinding(AddAgentActivity target) {
    // With no root given, lookups search the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAgentActivity_ViewBinding(final AddAgentActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_agent_add, "field 'btnAgentAdd' and method 'onViewClicked'");
    target.btnAgentAdd = Utils.castView(view, R.id.btn_agent_add, "field 'btnAgentAdd'", Button.class);
    btnAgentAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAgentActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching a finished
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnAgentAdd = null;
    target.toolbarText = null;

    // The listener captures target, so detaching it stops the button from keeping the activity
    // reachable.
    btnAgentAddView.setOnClickListener(null);
    btnAgentAddView = null;
  }
}
