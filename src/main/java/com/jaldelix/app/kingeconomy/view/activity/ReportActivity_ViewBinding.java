/*
 * Wires ReportActivity to its layout. Each bound field is looked up in the source view and cast to
 * its declared type. Clicks on tv_project, tv_time and btn_submit go through debouncing listeners
 * into onViewClicked. unbind reverses this: it nulls every field, detaches the three listeners and
 * refuses to run twice.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private ReportActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View tvProjectView;

  private View tvTimeView;

  private View btnSubmitView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw with the quoted description when the id is absent or the view has
    // another type, instead of leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A single lookup serves both the field and the click handler, so the cast and the listener
    // act on the same view.
    view = Utils.findRequiredView(source, R.id.tv_project, "field 'tvProject' and method 'onViewClicked'");
    target.tvProject = Utils.castView(view, R.id.tv_project, "field 'tvProject'", TextView.class);
    tvProjectView = view;
    // The debouncing listener drops a click that follows one just handled, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPhone2 = Utils.findRequiredViewAsType(source, R.id.et_phone_2, "field 'etPhone2'", EditText.class);
    target.etPeople = Utils.findRequiredViewAsType(source, R.id.et_people, "field 'etPeople'", EditText.class);
    target.etMeals = Utils.findRequiredViewAsType(source, R.id.et_meals, "field 'etMeals'", EditText.class);
    target.rgWay = Utils.findRequiredViewAsType(source, R.id.rg_way, "field 'rgWay'", RadioGroup.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    // The submit button has a click handler but no field on the activity, so only the listener
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.frameProject = Utils.findRequiredViewAsType(source, R.id.frame_project, "field 'frameProject'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind fails fast rather than nulling fields of an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvProject = null;
    target.tvTime = null;
    target.etName = null;
    target.etPhone = null;
    target.etPhone2 = null;
    target.etPeople = null;
    target.etMeals = null;
    target.rgWay = null;
    target.etCity = null;
    target.etRemarks = null;
    target.tvSuccess = null;
    target.frameProject = null;

    // Removing the listeners ends the views' hold on the activity through the click callbacks.
    tvProjectView.setOnClickListener(null);
    tvProjectView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
