/*
 * Fills AddHouseActivity's form fields (text inputs, labels, five checkboxes, a picture grid and
 * character-count labels) from a layout and routes clicks on the location text and the next button
 * to the activity's onViewClicked. The constructor runs the lookups in order, and unbind later
 * nulls every field and removes both listeners. The clickable views are also kept here, so unbind
 * can reach them after the activity's own references are cleared. A binding supports one unbind; a
 * second call throws.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.view.widget.NestGridView;

public class AddHouseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private AddHouseActivity target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View tvAddHouseLocationView;

  private View btnAddNextView;

  @UiThread
  public AddHouseActivity_ViewBinding(AddHouseActivity target) {
    // Uses the window's decor view as the search root, so the activity's content has to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHouseActivity_ViewBinding(final AddHouseActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView returns it untyped, castView checks its
    // type, and the same object then gets the listener.
    View view;
    // Each lookup throws IllegalStateException, naming the field from the quoted text, when the id
    // is missing from source or the view has another type; fields assigned before that point stay
    // assigned.
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etAddCompanyName = Utils.findRequiredViewAsType(source, R.id.et_add_company_name, "field 'etAddCompanyName'", EditText.class);
    target.etAddHouseName = Utils.findRequiredViewAsType(source, R.id.et_add_house_name, "field 'etAddHouseName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_house_location, "field 'tvAddHouseLocation' and method 'onViewClicked'");
    target.tvAddHouseLocation = Utils.castView(view, R.id.tv_add_house_location, "field 'tvAddHouseLocation'", TextView.class);
    tvAddHouseLocationView = view;
    // DebouncingOnClickListener ignores a click that arrives before its posted reset has run, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one onViewClicked method on the activity serves both
        // the location field and the next button.
        target.onViewClicked(p0);
      }
    });
    target.etAddHouseAddress = Utils.findRequiredViewAsType(source, R.id.et_add_house_address, "field 'etAddHouseAddress'", EditText.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.etAddTotalPrice = Utils.findRequiredViewAsType(source, R.id.et_add_total_price, "field 'etAddTotalPrice'", EditText.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label_1, "field 'tvLabel1'", TextView.class);
    target.etAddAvgPrice = Utils.findRequiredViewAsType(source, R.id.et_add_avg_price, "field 'etAddAvgPrice'", EditText.class);
    target.cbHouse = Utils.findRequiredViewAsType(source, R.id.cb_house, "field 'cbHouse'", CheckBox.class);
    target.cbVilla = Utils.findRequiredViewAsType(source, R.id.cb_villa, "field 'cbVilla'", CheckBox.class);
    target.cbOfficeBuilding = Utils.findRequiredViewAsType(source, R.id.cb_office_building, "field 'cbOfficeBuilding'", CheckBox.class);
    target.cbShops = Utils.findRequiredViewAsType(source, R.id.cb_shops, "field 'cbShops'", CheckBox.class);
    target.cbServicedApartment = Utils.findRequiredViewAsType(source, R.id.cb_serviced_apartment, "field 'cbServicedApartment'", CheckBox.class);
    target.etAddCommission = Utils.findRequiredViewAsType(source, R.id.et_add_commission, "field 'etAddCommission'", EditText.class);
    target.etAddCommissionTime = Utils.findRequiredViewAsType(source, R.id.et_add_commission_time, "field 'etAddCommissionTime'", EditText.class);
    target.etAddCommissionRule = Utils.findRequiredViewAsType(source, R.id.et_add_commission_rule, "field 'etAddCommissionRule'", EditText.class);
    target.etAddLeader = Utils.findRequiredViewAsType(source, R.id.et_add_leader, "field 'etAddLeader'", EditText.class);
    target.etAddLeaderPhone = Utils.findRequiredViewAsType(source, R.id.et_add_leader_phone, "field 'etAddLeaderPhone'", EditText.class);
    target.etAddHouseDynamic = Utils.findRequiredViewAsType(source, R.id.et_add_house_dynamic, "field 'etAddHouseDynamic'", EditText.class);
    target.etAddHouseSummary = Utils.findRequiredViewAsType(source, R.id.et_add_house_summary, "field 'etAddHouseSummary'", EditText.class);
    target.etAddReportDesc = Utils.findRequiredViewAsType(source, R.id.et_add_report_desc, "field 'etAddReportDesc'", EditText.class);
    // NestGridView is only found and cast here; nothing about its contents is set by the binding.
    target.ngvPic = Utils.findRequiredViewAsType(source, R.id.ngv_pic, "field 'ngvPic'", NestGridView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_next, "field 'btnAddNext' and method 'onViewClicked'");
    target.btnAddNext = Utils.castView(view, R.id.btn_add_next, "field 'btnAddNext'", Button.class);
    btnAddNextView = view;
    // Same routing as the location field: both listeners call the one onViewClicked, each with its
    // own view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four size labels are bound as plain TextViews with no listener, so they need no kept
    // reference for unbind.
    target.tvRuleSize = Utils.findRequiredViewAsType(source, R.id.tv_rule_size, "field 'tvRuleSize'", TextView.class);
    target.tvDynamicSize = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_size, "field 'tvDynamicSize'", TextView.class);
    target.tvSummarySize = Utils.findRequiredViewAsType(source, R.id.tv_summary_size, "field 'tvSummarySize'", TextView.class);
    target.tvReportDescSize = Utils.findRequiredViewAsType(source, R.id.tv_report_desc_size, "field 'tvReportDescSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets target be cleared at once, so a failing or repeated unbind never reuses
    // it.
    AddHouseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled here, so the activity no longer holds views
    // from its layout.
    target.toolbarText = null;
    target.toolbar = null;
    target.etAddCompanyName = null;
    target.etAddHouseName = null;
    target.tvAddHouseLocation = null;
    target.etAddHouseAddress = null;
    target.tvLabel = null;
    target.etAddTotalPrice = null;
    target.tvLabel1 = null;
    target.etAddAvgPrice = null;
    target.cbHouse = null;
    target.cbVilla = null;
    target.cbOfficeBuilding = null;
    target.cbShops = null;
    target.cbServicedApartment = null;
    target.etAddCommission = null;
    target.etAddCommissionTime = null;
    target.etAddCommissionRule = null;
    target.etAddLeader = null;
    target.etAddLeaderPhone = null;
    target.etAddHouseDynamic = null;
    target.etAddHouseSummary = null;
    target.etAddReportDesc = null;
    target.ngvPic = null;
    target.btnAddNext = null;
    target.tvRuleSize = null;
    target.tvDynamicSize = null;
    target.tvSummarySize = null;
    target.tvReportDescSize = null;

    // Listeners are removed through the kept references because the matching activity fields were
    // nulled above.
    tvAddHouseLocationView.setOnClickListener(null);
    tvAddHouseLocationView = null;
    btnAddNextView.setOnClickListener(null);
    btnAddNextView = null;
  }
}
