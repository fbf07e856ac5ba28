/*
 * Binds MyAgentActivity's views. The constructor looks up eight views in a root view and stores
 * them in the activity's fields. Six of them also get a click listener that forwards the tapped
 * view to onViewClicked(View). Those six views are kept here so unbind can remove their listeners
 * after nulling the activity's fields, and unbind may run only once.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class MyAgentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and the first unbind call; unbind uses null as its
   * already-unbound marker.
   */
  private MyAgentActivity target;

  /**
   * This field and the five below each hold one clickable view for unbind to detach.
   */
  private View view2131297066;

  private View view2131297234;

  private View view2131297235;

  private View view2131297097;

  private View view2131297033;

  private View view2131297194;

  /**
   * Searches the whole window through its decor view, which needs the content view to be set
   * first.
   */
  @UiThread
  public MyAgentActivity_ViewBinding(MyAgentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAgentActivity_ViewBinding(MyAgentActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar title and the toolbar are stored without listeners; the activity sets the
    // toolbar's back arrow itself.
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Every lookup is required: a missing id, or a view that is not a TextView, throws
    // IllegalStateException naming the field and method from this text.
    view = Utils.findRequiredView(source, R.id.tv_company_info, "field 'tvCompanyInfo' and method 'onViewClicked'");
    target.tvCompanyInfo = Utils.castView(view, R.id.tv_company_info, "field 'tvCompanyInfo'", TextView.class);
    view2131297066 = view;
    // All six listeners share onViewClicked, which switches on the passed view's id. The
    // debouncing base class ignores a tap that follows a handled one too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'tvVip' and method 'onViewClicked'");
    target.tvVip = Utils.castView(view, R.id.tv_vip, "field 'tvVip'", TextView.class);
    view2131297234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet, "field 'tvWallet' and method 'onViewClicked'");
    target.tvWallet = Utils.castView(view, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
    view2131297235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_house_manage, "field 'tvHouseManage' and method 'onViewClicked'");
    target.tvHouseManage = Utils.castView(view, R.id.tv_house_manage, "field 'tvHouseManage'", TextView.class);
    view2131297097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_house, "field 'tvAddHouse' and method 'onViewClicked'");
    target.tvAddHouse = Utils.castView(view, R.id.tv_add_house, "field 'tvAddHouse'", TextView.class);
    view2131297033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward, "field 'tvReward' and method 'onViewClicked'");
    target.tvReward = Utils.castView(view, R.id.tv_reward, "field 'tvReward'", TextView.class);
    view2131297194 = view;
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
    MyAgentActivity target = this.target;
    // Guards against a double unbind, after which the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are removed; both steps run only once, behind the
    // guard.
    target.toolbarText = null;
    target.toolbar = null;
    target.tvCompanyInfo = null;
    target.tvVip = null;
    target.tvWallet = null;
    target.tvHouseManage = null;
    target.tvAddHouse = null;
    target.tvReward = null;

    // Removing each listener drops its hold on the activity, which the anonymous listeners
    // capture.
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131297234.setOnClickListener(null);
    view2131297234 = null;
    view2131297235.setOnClickListener(null);
    view2131297235 = null;
    view2131297097.setOnClickListener(null);
    view2131297097 = null;
    view2131297033.setOnClickListener(null);
    view2131297033 = null;
    view2131297194.setOnClickListener(null);
    view2131297194 = null;
  }
}
