/*
 * Attaches one click listener to the tv_finish view that calls
 * HouseUpSuccessActivity.onViewClicked(); unbind removes it again, and no activity fields are set.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class HouseUpSuccessActivity_ViewBinding implements Unbinder {
  private HouseUpSuccessActivity target;

  private View view2131297086;

  @UiThread
  public HouseUpSuccessActivity_ViewBinding(HouseUpSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseUpSuccessActivity_ViewBinding(HouseUpSuccessActivity target, View source) {
    this.target = target;

    View view;
    // The view is required even though no field takes it; a missing id throws here.
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
    view2131297086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, because the activity's handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseUpSuccessActivity target = this.target;
    // A second unbind throws. There are no fields to null, so only the listener is detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view2131297086.setOnClickListener(null);
    view2131297086 = null;
  }
}
