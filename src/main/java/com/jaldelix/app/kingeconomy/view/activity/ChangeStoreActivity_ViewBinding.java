/*
 * Looks up the views of the store-change screen and stores them in 32 fields of a
 * ChangeStoreActivity, and `unbind` clears them again. Fourteen of those views also get a
 * debounced click listener that forwards to the activity's `onViewClicked`. The constructor does
 * all lookups in order, and each one throws if its id is missing or the view has the wrong type.
 * `unbind` must run at most once: it nulls the activity's fields first, then removes the listeners
 * through the views it kept in its own fields.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

/**
 * Implements ButterKnife's Unbinder, so the owner calls `unbind` when the bound views should be
 * released.
 */
public class ChangeStoreActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by `unbind`. A null value marks this binding as already
   * cleared.
   */
  private ChangeStoreActivity target;

  /**
   * Keeps each view that got a click listener, so `unbind` can still reach it after the activity's
   * own fields have been nulled. Views without listeners are not kept here.
   */
  private View ivCancelView;
  private View tvAgentView;
  private View tvAgentLeaderView;
  private View tvHaveCodeView;
  private View tvNoCodeView;
  private View etLocationView;
  private View ivMapView;
  private View ivFrontCardView;
  private View ivBackCardView;
  private View ivLeaderFrontCardView;
  private View ivLeaderBackCardView;
  private View btnHaveCodeView;
  private View btnNoCodeView;
  private View btnLeaderView;

  @UiThread
  public ChangeStoreActivity_ViewBinding(ChangeStoreActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole window. The
    // activity's content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeStoreActivity_ViewBinding(final ChangeStoreActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message raised when the id is not found in
    // `source`.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    // Checks the found view against ImageView and fails with the field description if it is a
    // different class.
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    // The debounced listener drops a tap that comes right after another one, so a quick double tap
    // runs the handler once. All fourteen listeners call the same `onViewClicked`, which has to
    // tell the views apart by `v`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call, and they are not kept for
    // `unbind`.
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvCodeDesc = Utils.findRequiredViewAsType(source, R.id.tv_code_desc, "field 'tvCodeDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agent, "field 'tvAgent' and method 'onViewClicked'");
    target.tvAgent = Utils.castView(view, R.id.tv_agent, "field 'tvAgent'", TextView.class);
    tvAgentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no cast, so any view class under this id is accepted.
    target.viewAgentUnder = Utils.findRequiredView(source, R.id.view_agent_under, "field 'viewAgentUnder'");
    view = Utils.findRequiredView(source, R.id.tv_agent_leader, "field 'tvAgentLeader' and method 'onViewClicked'");
    target.tvAgentLeader = Utils.castView(view, R.id.tv_agent_leader, "field 'tvAgentLeader'", TextView.class);
    tvAgentLeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewLeaderUnder = Utils.findRequiredView(source, R.id.view_leader_under, "field 'viewLeaderUnder'");
    target.etLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'etLoginName'", EditText.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_have_code, "field 'tvHaveCode' and method 'onViewClicked'");
    target.tvHaveCode = Utils.castView(view, R.id.tv_have_code, "field 'tvHaveCode'", TextView.class);
    tvHaveCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewCodeUnder = Utils.findRequiredView(source, R.id.view_code_under, "field 'viewCodeUnder'");
    view = Utils.findRequiredView(source, R.id.tv_no_code, "field 'tvNoCode' and method 'onViewClicked'");
    target.tvNoCode = Utils.castView(view, R.id.tv_no_code, "field 'tvNoCode'", TextView.class);
    tvNoCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewNoCodeUnder = Utils.findRequiredView(source, R.id.view_no_code_under, "field 'viewNoCodeUnder'");
    target.layoutCodeController = Utils.findRequiredViewAsType(source, R.id.layout_code_controller, "field 'layoutCodeController'", RelativeLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.layoutHaveCode = Utils.findRequiredViewAsType(source, R.id.layout_have_code, "field 'layoutHaveCode'", LinearLayout.class);
    target.etStoreName = Utils.findRequiredViewAsType(source, R.id.et_store_name, "field 'etStoreName'", EditText.class);
    target.tvLabelMap = Utils.findRequiredViewAsType(source, R.id.tv_label_map, "field 'tvLabelMap'", TextView.class);
    // An EditText with a click handler, so a tap on the location field reaches `onViewClicked`
    // like the buttons do.
    view = Utils.findRequiredView(source, R.id.et_location, "field 'etLocation' and method 'onViewClicked'");
    target.etLocation = Utils.castView(view, R.id.et_location, "field 'etLocation'", EditText.class);
    etLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map, "field 'ivMap' and method 'onViewClicked'");
    target.ivMap = Utils.castView(view, R.id.iv_map, "field 'ivMap'", ImageView.class);
    ivMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etStoreAddress = Utils.findRequiredViewAsType(source, R.id.et_store_address, "field 'etStoreAddress'", EditText.class);
    target.layoutNoCode = Utils.findRequiredViewAsType(source, R.id.layout_no_code, "field 'layoutNoCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_front_card, "field 'ivFrontCard' and method 'onViewClicked'");
    target.ivFrontCard = Utils.castView(view, R.id.iv_front_card, "field 'ivFrontCard'", ImageView.class);
    ivFrontCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_card, "field 'ivBackCard' and method 'onViewClicked'");
    target.ivBackCard = Utils.castView(view, R.id.iv_back_card, "field 'ivBackCard'", ImageView.class);
    ivBackCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutAgent = Utils.findRequiredViewAsType(source, R.id.layout_agent, "field 'layoutAgent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_leader_front_card, "field 'ivLeaderFrontCard' and method 'onViewClicked'");
    target.ivLeaderFrontCard = Utils.castView(view, R.id.iv_leader_front_card, "field 'ivLeaderFrontCard'", ImageView.class);
    ivLeaderFrontCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_leader_back_card, "field 'ivLeaderBackCard' and method 'onViewClicked'");
    target.ivLeaderBackCard = Utils.castView(view, R.id.iv_leader_back_card, "field 'ivLeaderBackCard'", ImageView.class);
    ivLeaderBackCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutLeader = Utils.findRequiredViewAsType(source, R.id.layout_leader, "field 'layoutLeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_have_code, "field 'btnHaveCode' and method 'onViewClicked'");
    target.btnHaveCode = Utils.castView(view, R.id.btn_have_code, "field 'btnHaveCode'", Button.class);
    btnHaveCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no_code, "field 'btnNoCode' and method 'onViewClicked'");
    target.btnNoCode = Utils.castView(view, R.id.btn_no_code, "field 'btnNoCode'", Button.class);
    btnNoCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_leader, "field 'btnLeader' and method 'onViewClicked'");
    target.btnLeader = Utils.castView(view, R.id.btn_leader, "field 'btnLeader'", Button.class);
    btnLeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last required lookup. If it fails, the fields and listeners set above stay in place on
    // the activity.
    target.layoutAuthentic = Utils.findRequiredViewAsType(source, R.id.layout_authentic, "field 'layoutAuthentic'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the activity into a local first, because the field is cleared before the activity's
    // views are released.
    ChangeStoreActivity target = this.target;
    // A second `unbind` call, or a call after an earlier one, throws instead of failing on the
    // already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree once the bindings
    // are released.
    target.ivCancel = null;
    target.tvLabel = null;
    target.tvCodeDesc = null;
    target.tvAgent = null;
    target.viewAgentUnder = null;
    target.tvAgentLeader = null;
    target.viewLeaderUnder = null;
    target.etLoginName = null;
    target.layoutTop = null;
    target.tvHaveCode = null;
    target.viewCodeUnder = null;
    target.tvNoCode = null;
    target.viewNoCodeUnder = null;
    target.layoutCodeController = null;
    target.etCode = null;
    target.layoutHaveCode = null;
    target.etStoreName = null;
    target.tvLabelMap = null;
    target.etLocation = null;
    target.ivMap = null;
    target.etStoreAddress = null;
    target.layoutNoCode = null;
    target.ivFrontCard = null;
    target.ivBackCard = null;
    target.layoutAgent = null;
    target.ivLeaderFrontCard = null;
    target.ivLeaderBackCard = null;
    target.layoutLeader = null;
    target.btnHaveCode = null;
    target.btnNoCode = null;
    target.btnLeader = null;
    target.layoutAuthentic = null;

    // Removes each listener through the kept view, so the view no longer holds the anonymous
    // listener and, through it, the activity. The kept reference is then dropped.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    tvAgentView.setOnClickListener(null);
    tvAgentView = null;
    tvAgentLeaderView.setOnClickListener(null);
    tvAgentLeaderView = null;
    tvHaveCodeView.setOnClickListener(null);
    tvHaveCodeView = null;
    tvNoCodeView.setOnClickListener(null);
    tvNoCodeView = null;
    etLocationView.setOnClickListener(null);
    etLocationView = null;
    ivMapView.setOnClickListener(null);
    ivMapView = null;
    ivFrontCardView.setOnClickListener(null);
    ivFrontCardView = null;
    ivBackCardView.setOnClickListener(null);
    ivBackCardView = null;
    ivLeaderFrontCardView.setOnClickListener(null);
    ivLeaderFrontCardView = null;
    ivLeaderBackCardView.setOnClickListener(null);
    ivLeaderBackCardView = null;
    btnHaveCodeView.setOnClickListener(null);
    btnHaveCodeView = null;
    btnNoCodeView.setOnClickListener(null);
    btnNoCodeView = null;
    btnLeaderView.setOnClickListener(null);
    btnLeaderView = null;
  }
}
