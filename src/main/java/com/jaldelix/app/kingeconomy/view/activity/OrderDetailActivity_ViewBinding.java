/*
 * Binds the views of OrderDetailActivity's layout to its fields and sends taps on four of them to
 * its onViewClicked, following ButterKnife's pattern for binding classes. The constructor finds
 * each id under the source view, fails if the id is missing or has the wrong type, and writes the
 * view into the activity. For each clickable view it also keeps the View here, so unbind can later
 * take the listener off. unbind nulls every field and detaches the listeners, and it may run only
 * once.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here marks the bindings as cleared.
   */
  private OrderDetailActivity target;

  /**
   * The clickable views are kept here as well as in the activity, because unbind nulls the
   * activity's fields before it removes the listeners.
   */
  private View ivCallView;

  private View ivCodeView;

  private View btnSubmitView;

  private View tvProjectNameView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The decor view is the window's root, so the lookup covers the whole activity layout, toolbar
    // included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and castView throws when the view is not an
    // ImageView; the description string becomes part of the error message.
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'onViewClicked'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    ivCallView = view;
    // The debouncing listener ignores further taps until the first has been handled and
    // re-enabled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same method; the activity tells them apart by the
        // passed view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    ivCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, for views that take no
    // click.
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_project_name, "field 'tvProjectName' and method 'onViewClicked'");
    target.tvProjectName = Utils.castView(view, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    tvProjectNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    target.tvMealsNum = Utils.findRequiredViewAsType(source, R.id.tv_meals_num, "field 'tvMealsNum'", TextView.class);
    target.tvComeTran = Utils.findRequiredViewAsType(source, R.id.tv_come_tran, "field 'tvComeTran'", TextView.class);
    target.tvReportCity = Utils.findRequiredViewAsType(source, R.id.tv_report_city, "field 'tvReportCity'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvReportTime = Utils.findRequiredViewAsType(source, R.id.tv_report_time, "field 'tvReportTime'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    // "line" is bound as a plain View with no cast, so any view type under that id fits.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvReportStart = Utils.findRequiredViewAsType(source, R.id.tv_report_start, "field 'tvReportStart'", TextView.class);
    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", LinearLayout.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.tvCome = Utils.findRequiredViewAsType(source, R.id.tv_come, "field 'tvCome'", TextView.class);
    target.tvUserCome = Utils.findRequiredViewAsType(source, R.id.tv_user_come, "field 'tvUserCome'", TextView.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.layoutDetail = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'layoutDetail'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind fails with IllegalStateException instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here the activity's view fields read null, so its code that touches them after unbind
    // gets a NullPointerException.
    target.ivCall = null;
    target.ivCode = null;
    target.tvUserPhone = null;
    target.tvProjectName = null;
    target.tvPeopleNum = null;
    target.tvMealsNum = null;
    target.tvComeTran = null;
    target.tvReportCity = null;
    target.tvUserName = null;
    target.tvReportTime = null;
    target.tvReport = null;
    target.line = null;
    target.tvReportStart = null;
    target.circle = null;
    target.tvOk = null;
    target.tvCome = null;
    target.tvUserCome = null;
    target.tvSuccess = null;
    target.layoutDetail = null;
    target.toolbar = null;
    target.btnSubmit = null;
    target.toolbarText = null;
    target.rlStatus = null;

    // The anonymous listeners capture the activity; taking them off the views breaks that
    // reference from the views to the activity.
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvProjectNameView.setOnClickListener(null);
    tvProjectNameView = null;
  }
}
