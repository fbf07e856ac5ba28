/*
 * Connects an AuthenticationActivity to the views of its layout and sends clicks on fourteen of
 * those views to the activity's one onViewClicked(View) method, using ButterKnife's Utils lookups.
 * The constructor does all the work. It finds each required view under the source view, casts it
 * to the declared widget type and stores it in the matching field of the target. Views that take
 * clicks also get a DebouncingOnClickListener and are kept in this object's own fields. unbind()
 * undoes this: it sets every assigned target field to null and removes the stored listeners, and
 * it may run only once per binding.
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
 * Between construction and unbind, this object holds the target and the fourteen clickable views.
 * That lets unbind detect a second call and remove each listener without searching for the views
 * again.
 */
public class AuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings have already
   * been cleared.
   */
  private AuthenticationActivity target;

  /**
   * Each view field below holds one view that got a click listener in the constructor. unbind()
   * removes that listener and then clears the field.
   */
  private View view2131296571;

  private View view2131296973;

  private View view2131296975;

  private View view2131297019;

  private View view2131297071;

  private View view2131296586;

  private View view2131296569;

  private View view2131296604;

  private View view2131296603;

  private View view2131296349;

  private View view2131296359;

  private View view2131296352;

  private View view2131296445;

  private View view2131296608;

  /**
   * Binds against the window's decor view, so every id is searched across the whole window. The
   * activity's content must already be set, or the required lookups below fail.
   */
  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order and any missing id throws, so a failure partway through leaves the fields
   * assigned before it set and later ones untouched.
   */
  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    // Reused as scratch for each clickable view, because the raw View is needed both for the cast
    // into the field and for attaching the listener.
    View view;
    // The description names both the field and the method, so an error from a missing id says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    view2131296571 = view;
    // DebouncingOnClickListener instances share one enabled flag. After one click is handled,
    // further clicks on any of these views are dropped until the flag is reset on the next
    // main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls this same handler, so onViewClicked must tell the views apart
        // by v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agent, "field 'tvAgent' and method 'onViewClicked'");
    target.tvAgent = Utils.castView(view, R.id.tv_agent, "field 'tvAgent'", TextView.class);
    view2131296973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agent_leader, "field 'tvAgentLeader' and method 'onViewClicked'");
    target.tvAgentLeader = Utils.castView(view, R.id.tv_agent_leader, "field 'tvAgentLeader'", TextView.class);
    view2131296975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call, and this binding keeps no
    // reference of its own to them.
    target.etLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'etLoginName'", EditText.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_have_code, "field 'tvHaveCode' and method 'onViewClicked'");
    target.tvHaveCode = Utils.castView(view, R.id.tv_have_code, "field 'tvHaveCode'", TextView.class);
    view2131297019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_code, "field 'tvNoCode' and method 'onViewClicked'");
    target.tvNoCode = Utils.castView(view, R.id.tv_no_code, "field 'tvNoCode'", TextView.class);
    view2131297071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The have-code and no-code layouts are bound only as fields, so showing or hiding them is
    // left to the activity's code.
    target.layoutHaveCode = Utils.findRequiredViewAsType(source, R.id.layout_have_code, "field 'layoutHaveCode'", LinearLayout.class);
    target.layoutNoCode = Utils.findRequiredViewAsType(source, R.id.layout_no_code, "field 'layoutNoCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_front_card, "field 'ivFrontCard' and method 'onViewClicked'");
    target.ivFrontCard = Utils.castView(view, R.id.iv_front_card, "field 'ivFrontCard'", ImageView.class);
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_card, "field 'ivBackCard' and method 'onViewClicked'");
    target.ivBackCard = Utils.castView(view, R.id.iv_back_card, "field 'ivBackCard'", ImageView.class);
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutAgent = Utils.findRequiredViewAsType(source, R.id.layout_agent, "field 'layoutAgent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_leader_front_card, "field 'ivLeaderFrontCard' and method 'onViewClicked'");
    target.ivLeaderFrontCard = Utils.castView(view, R.id.iv_leader_front_card, "field 'ivLeaderFrontCard'", ImageView.class);
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_leader_back_card, "field 'ivLeaderBackCard' and method 'onViewClicked'");
    target.ivLeaderBackCard = Utils.castView(view, R.id.iv_leader_back_card, "field 'ivLeaderBackCard'", ImageView.class);
    view2131296603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layoutLeader joins layoutAgent as the other plain container, with no listener.
    target.layoutLeader = Utils.findRequiredViewAsType(source, R.id.layout_leader, "field 'layoutLeader'", LinearLayout.class);
    // The three buttons below share the single handler with the tabs and images above.
    view = Utils.findRequiredView(source, R.id.btn_have_code, "field 'btnHaveCode' and method 'onViewClicked'");
    target.btnHaveCode = Utils.castView(view, R.id.btn_have_code, "field 'btnHaveCode'", Button.class);
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no_code, "field 'btnNoCode' and method 'onViewClicked'");
    target.btnNoCode = Utils.castView(view, R.id.btn_no_code, "field 'btnNoCode'", Button.class);
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_leader, "field 'btnLeader' and method 'onViewClicked'");
    target.btnLeader = Utils.castView(view, R.id.btn_leader, "field 'btnLeader'", Button.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutAuthentic = Utils.findRequiredViewAsType(source, R.id.layout_authentic, "field 'layoutAuthentic'", RelativeLayout.class);
    // These views are stored as plain View with no cast, so any widget type in the layout
    // satisfies them.
    target.viewAgentUnder = Utils.findRequiredView(source, R.id.view_agent_under, "field 'viewAgentUnder'");
    target.viewLeaderUnder = Utils.findRequiredView(source, R.id.view_leader_under, "field 'viewLeaderUnder'");
    target.viewCodeUnder = Utils.findRequiredView(source, R.id.view_code_under, "field 'viewCodeUnder'");
    target.viewNoCodeUnder = Utils.findRequiredView(source, R.id.view_no_code_under, "field 'viewNoCodeUnder'");
    target.layoutCodeController = Utils.findRequiredViewAsType(source, R.id.layout_code_controller, "field 'layoutCodeController'", RelativeLayout.class);
    target.etStoreName = Utils.findRequiredViewAsType(source, R.id.et_store_name, "field 'etStoreName'", EditText.class);
    // An EditText that also takes clicks: tapping it both focuses the field and calls
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_location, "field 'etLocation' and method 'onViewClicked'");
    target.etLocation = Utils.castView(view, R.id.et_location, "field 'etLocation'", EditText.class);
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etStoreAddress = Utils.findRequiredViewAsType(source, R.id.et_store_address, "field 'etStoreAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_map, "field 'ivMap' and method 'onViewClicked'");
    target.ivMap = Utils.castView(view, R.id.iv_map, "field 'ivMap'", ImageView.class);
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are display or input only and get no listener.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvCodeDesc = Utils.findRequiredViewAsType(source, R.id.tv_code_desc, "field 'tvCodeDesc'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.layoutUploadTip = Utils.findRequiredViewAsType(source, R.id.layout_upload_tip, "field 'layoutUploadTip'", LinearLayout.class);
    target.tvLabelMap = Utils.findRequiredViewAsType(source, R.id.tv_label_map, "field 'tvLabelMap'", TextView.class);
    target.layoutUnderTip = Utils.findRequiredViewAsType(source, R.id.layout_under_tip, "field 'layoutUnderTip'", LinearLayout.class);
    target.tvRed = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'tvRed'", TextView.class);
  }

  /**
   * Subclasses that override this must call super so the checks and clearing here still run.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing the field before any other work makes a second call
    // throw IllegalStateException instead of clearing an already cleared target.
    AuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, including those without listeners, so the
    // target no longer refers to these views once bindings are cleared.
    target.ivCancel = null;
    target.tvAgent = null;
    target.tvAgentLeader = null;
    target.etLoginName = null;
    target.layoutTop = null;
    target.tvHaveCode = null;
    target.tvNoCode = null;
    target.layoutHaveCode = null;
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
    target.viewAgentUnder = null;
    target.viewLeaderUnder = null;
    target.viewCodeUnder = null;
    target.viewNoCodeUnder = null;
    target.layoutCodeController = null;
    target.etStoreName = null;
    target.etLocation = null;
    target.etStoreAddress = null;
    target.ivMap = null;
    target.etCode = null;
    target.tvLabel = null;
    target.tvCodeDesc = null;
    target.tvDesc = null;
    target.layoutUploadTip = null;
    target.tvLabelMap = null;
    target.layoutUnderTip = null;
    target.tvRed = null;

    // Each anonymous listener captured the target, so removing it stops clicks from reaching the
    // unbound activity. It also stops a view that outlives the activity from keeping the activity
    // reachable.
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296973.setOnClickListener(null);
    view2131296973 = null;
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
    view2131297019.setOnClickListener(null);
    view2131297019 = null;
    view2131297071.setOnClickListener(null);
    view2131297071 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
  }
}
