/*
 * Fills AddHouseThreeActivity's toolbar, three picture grids, a wrapper layout and three clickable
 * views (skip text, next button, add-view text) from a layout. All three clickable views route to
 * the activity's single onViewClicked with the clicked view as argument. unbind nulls the fields,
 * then removes the listeners through references kept here, and may run only once.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.view.widget.NestGridView;

public class AddHouseThreeActivity_ViewBinding implements Unbinder {
  private AddHouseThreeActivity target;

  /**
   * This and the next two fields exist only so unbind can detach the listeners of the three
   * clickable views.
   */
  private View tvSkipView;

  private View btnAddNextView;

  private View tvAddViewView;

  @UiThread
  public AddHouseThreeActivity_ViewBinding(AddHouseThreeActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHouseThreeActivity_ViewBinding(final AddHouseThreeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    // A missing id or a view that is not a TextView throws IllegalStateException here, before any
    // listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    // Repeat clicks are dropped until the debouncer's posted reset runs, which keeps a double tap
    // from skipping or advancing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ngvHousePic = Utils.findRequiredViewAsType(source, R.id.ngv_house_pic, "field 'ngvHousePic'", NestGridView.class);
    target.ngvModelPic = Utils.findRequiredViewAsType(source, R.id.ngv_model_pic, "field 'ngvModelPic'", NestGridView.class);
    target.ngvTemplatePic = Utils.findRequiredViewAsType(source, R.id.ngv_template_pic, "field 'ngvTemplatePic'", NestGridView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_next, "field 'btnAddNext' and method 'onViewClicked'");
    target.btnAddNext = Utils.castView(view, R.id.btn_add_next, "field 'btnAddNext'", Button.class);
    btnAddNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layoutWrapper is only bound here; what is added into it is left to the activity.
    target.layoutWrapper = Utils.findRequiredViewAsType(source, R.id.layout_wrapper, "field 'layoutWrapper'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_view, "field 'tvAddView' and method 'onViewClicked'");
    target.tvAddView = Utils.castView(view, R.id.tv_add_view, "field 'tvAddView'", TextView.class);
    tvAddViewView = view;
    // The third listener shares the same onViewClicked, so the activity has to tell the three
    // sources apart by the view passed in.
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
    AddHouseThreeActivity target = this.target;
    // A second unbind lands here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.tvSkip = null;
    target.toolbar = null;
    target.ngvHousePic = null;
    target.ngvModelPic = null;
    target.ngvTemplatePic = null;
    target.btnAddNext = null;
    target.layoutWrapper = null;
    target.tvAddView = null;

    // Each kept view drops its listener, which had captured the activity, before its reference is
    // cleared.
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    btnAddNextView.setOnClickListener(null);
    btnAddNextView = null;
    tvAddViewView.setOnClickListener(null);
    tvAddViewView = null;
  }
}
