/*
 * Connects MineFragment to its inflated layout, as the Unbinder that ButterKnife.bind returns in
 * the fragment's onCreateView. The constructor looks up each required view by id and casts it into
 * the fragment's field. For the eleven clickable views it installs a listener that calls
 * onViewClicked and keeps that view in a field of its own. unbind reverses all of this: it nulls
 * the fragment's view fields, removes the listeners, and throws if called a second time.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * Clickable views are kept here so unbind can still remove their listeners after the fragment's
   * own fields have been nulled.
   */
  private View civMyHeadView;
  private View tvMyLoginView;
  private View btnJoinView;
  private View tvMyOrdersView;
  private View tvMyWalletView;
  private View tvMyStoreView;
  private View tvMyHouseView;
  private View tvQuestionHelpView;
  private View tvSettingView;
  private View ivEditView;
  private View tvShareView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.civ_my_head, "field 'civMyHead' and method 'onViewClicked'");
    // castView throws if the view found is not a CircleImageView.
    target.civMyHead = Utils.castView(view, R.id.civ_my_head, "field 'civMyHead'", CircleImageView.class);
    civMyHeadView = view;
    // The debouncing listener drops a rapid second tap, so a double tap starts the target activity
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_login, "field 'tvMyLogin' and method 'onViewClicked'");
    target.tvMyLogin = Utils.castView(view, R.id.tv_my_login, "field 'tvMyLogin'", TextView.class);
    tvMyLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvMyName has no click handler, so it is found and cast in one call and no listener view is
    // stored.
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onViewClicked'");
    target.btnJoin = Utils.castView(view, R.id.btn_join, "field 'btnJoin'", Button.class);
    btnJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_orders, "field 'tvMyOrders' and method 'onViewClicked'");
    target.tvMyOrders = Utils.castView(view, R.id.tv_my_orders, "field 'tvMyOrders'", TextView.class);
    tvMyOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_wallet, "field 'tvMyWallet' and method 'onViewClicked'");
    target.tvMyWallet = Utils.castView(view, R.id.tv_my_wallet, "field 'tvMyWallet'", TextView.class);
    tvMyWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Layout containers are only assigned; they get no listener.
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_my_store, "field 'tvMyStore' and method 'onViewClicked'");
    target.tvMyStore = Utils.castView(view, R.id.tv_my_store, "field 'tvMyStore'", TextView.class);
    tvMyStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_house, "field 'tvMyHouse' and method 'onViewClicked'");
    target.tvMyHouse = Utils.castView(view, R.id.tv_my_house, "field 'tvMyHouse'", TextView.class);
    tvMyHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_help, "field 'tvQuestionHelp' and method 'onViewClicked'");
    target.tvQuestionHelp = Utils.castView(view, R.id.tv_question_help, "field 'tvQuestionHelp'", TextView.class);
    tvQuestionHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutMid = Utils.findRequiredViewAsType(source, R.id.layout_mid, "field 'layoutMid'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails loudly rather than silently; the fragment calls it once per
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer holds the fragment even if a later
    // line throws.
    this.target = null;

    // After this, every bound view field on the fragment is null.
    target.civMyHead = null;
    target.tvMyLogin = null;
    target.tvMyName = null;
    target.btnJoin = null;
    target.tvMyOrders = null;
    target.tvMyWallet = null;
    target.layoutTop = null;
    target.tvMyStore = null;
    target.tvMyHouse = null;
    target.tvQuestionHelp = null;
    target.layoutMid = null;
    target.tvSetting = null;
    target.layoutBottom = null;
    target.ivEdit = null;
    target.tvShare = null;

    // Removing the listeners releases the anonymous listeners that capture target, then drops the
    // view references.
    civMyHeadView.setOnClickListener(null);
    civMyHeadView = null;
    tvMyLoginView.setOnClickListener(null);
    tvMyLoginView = null;
    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
    tvMyOrdersView.setOnClickListener(null);
    tvMyOrdersView = null;
    tvMyWalletView.setOnClickListener(null);
    tvMyWalletView = null;
    tvMyStoreView.setOnClickListener(null);
    tvMyStoreView = null;
    tvMyHouseView.setOnClickListener(null);
    tvMyHouseView = null;
    tvQuestionHelpView.setOnClickListener(null);
    tvQuestionHelpView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
