/*
 * Wires an EditHouseFragment to its inflated layout. The constructor looks up each view by
 * resource id in the source view, casts it and stores it in the fragment's field. It also attaches
 * debounced click listeners to the location text and the next button, and both forward to the
 * fragment's single onViewClicked handler. unbind reverses all of this, clearing every field and
 * both listeners, and may be called only once per binding. The binding keeps the fragment and the
 * two clickable views so it can undo exactly what it set.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class EditHouseFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind. It is null afterwards, which is how a second unbind is
   * detected.
   */
  private EditHouseFragment target;

  /**
   * Keeps the location view so unbind can still remove its click listener after the fragment's own
   * field has been cleared.
   */
  private View view2131297034;

  /**
   * Keeps the next button for the same reason, so its listener can be detached in unbind.
   */
  private View view2131296338;

  /**
   * Runs on the UI thread because it reads the view tree and sets listeners. Every lookup is
   * required, so if an id is missing from source, Utils throws instead of leaving the field null.
   */
  @UiThread
  public EditHouseFragment_ViewBinding(final EditHouseFragment target, View source) {
    this.target = target;

    View view;
    target.etAddCompanyName = Utils.findRequiredViewAsType(source, R.id.et_add_company_name, "field 'etAddCompanyName'", EditText.class);
    target.etAddHouseName = Utils.findRequiredViewAsType(source, R.id.et_add_house_name, "field 'etAddHouseName'", EditText.class);
    // The description names both the field and the handler, so an error about a missing view
    // reports both uses of it.
    view = Utils.findRequiredView(source, R.id.tv_add_house_location, "field 'tvAddHouseLocation' and method 'onViewClicked'");
    target.tvAddHouseLocation = Utils.castView(view, R.id.tv_add_house_location, "field 'tvAddHouseLocation'", TextView.class);
    view2131297034 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler receives the clicked view, which lets one method serve both the location
        // text and the next button.
        target.onViewClicked(clicked);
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
    target.ngvPic = Utils.findRequiredViewAsType(source, R.id.ngv_pic, "field 'ngvPic'", NestGridView.class);
    // The second clickable view, bound the same way as the location text: looked up, cast,
    // remembered and given a forwarding listener.
    view = Utils.findRequiredView(source, R.id.btn_add_next, "field 'btnAddNext' and method 'onViewClicked'");
    target.btnAddNext = Utils.castView(view, R.id.btn_add_next, "field 'btnAddNext'", Button.class);
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvReportDescSize = Utils.findRequiredViewAsType(source, R.id.tv_report_desc_size, "field 'tvReportDescSize'", TextView.class);
    target.tvRuleSize = Utils.findRequiredViewAsType(source, R.id.tv_rule_size, "field 'tvRuleSize'", TextView.class);
    target.tvDynamicSize = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_size, "field 'tvDynamicSize'", TextView.class);
    target.tvSummarySize = Utils.findRequiredViewAsType(source, R.id.tv_summary_size, "field 'tvSummarySize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so this.target can be nulled first and the fields cleared
    // through the local.
    EditHouseFragment target = this.target;
    // A second unbind fails fast here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the view tree, so the views can be
    // collected while the fragment itself lives on.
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
    target.tvReportDescSize = null;
    target.tvRuleSize = null;
    target.tvDynamicSize = null;
    target.tvSummarySize = null;

    // Removing the listeners releases the anonymous listeners, which capture the fragment, and
    // then the view references are dropped as well.
    view2131297034.setOnClickListener(null);
    view2131297034 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
  }
}
