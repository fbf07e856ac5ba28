/*
 * Wires MyStoreActivity's eleven bound fields to the views under a root view and sends clicks on
 * three buttons, apply, change and manager, to its onViewClicked method. The constructor looks
 * each view up by id and casts it to the field's type. It also keeps the three clickable views in
 * fields so unbind can later remove their listeners. unbind nulls the fields and listeners and may
 * run only once.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class MyStoreActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here marks the bindings as already cleared.
   */
  private MyStoreActivity target;

  /**
   * The three View fields keep the clickable buttons so unbind can remove the listeners, which
   * capture the activity.
   */
  private View view2131296340;

  private View view2131296354;

  private View view2131296341;

  /**
   * Uses the window decor view as the root, so it must be built after the activity's content view
   * is set.
   */
  @UiThread
  public MyStoreActivity_ViewBinding(MyStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStoreActivity_ViewBinding(final MyStoreActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_apply_leader, "field 'btnApplyLeader' and method 'onViewClicked'");
    target.btnApplyLeader = Utils.castView(view, R.id.btn_apply_leader, "field 'btnApplyLeader'", Button.class);
    view2131296340 = view;
    // All three listeners forward to the same onViewClicked, which picks the action by the clicked
    // view's id; the debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvStoreCode = Utils.findRequiredViewAsType(source, R.id.tv_store_code, "field 'tvStoreCode'", TextView.class);
    target.tvStorePlace = Utils.findRequiredViewAsType(source, R.id.tv_store_place, "field 'tvStorePlace'", TextView.class);
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvStoreAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'btnChange' and method 'onViewClicked'");
    target.btnChange = Utils.castView(view, R.id.btn_change, "field 'btnChange'", Button.class);
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_manager, "field 'btnManager' and method 'onViewClicked'");
    target.btnManager = Utils.castView(view, R.id.btn_manager, "field 'btnManager'", Button.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fragment container is bound as a plain field with no listener; the activity only toggles
    // its visibility.
    target.fragmentManager = Utils.findRequiredViewAsType(source, R.id.fragment_manager, "field 'fragmentManager'", FrameLayout.class);
  }

  /**
   * Nulls the target, then the activity's fields, then removes each stored listener, so neither
   * the activity nor the views keep references to each other.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyStoreActivity target = this.target;
    // Because target is cleared right after this check, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.toolbar = null;
    target.tvStatus = null;
    target.btnApplyLeader = null;
    target.tvStoreName = null;
    target.tvStoreCode = null;
    target.tvStorePlace = null;
    target.tvStoreAddress = null;
    target.btnChange = null;
    target.btnManager = null;
    target.fragmentManager = null;

    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}
