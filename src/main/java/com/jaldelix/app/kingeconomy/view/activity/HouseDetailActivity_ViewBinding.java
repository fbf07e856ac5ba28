/*
 * Connects a HouseDetailActivity to its layout with ButterKnife. The two-argument constructor
 * looks up each required view under source, casts it and stores it in the activity's fields. For
 * the clickable views it also keeps the view in a private field of this class and installs a
 * debouncing listener that forwards to target.onViewClicked. unbind later nulls the activity's
 * fields and uses those kept views to remove the listeners. Bind on the UI thread after the layout
 * is in place, and call unbind only once per instance.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.view.widget.PictureBrowseViewPager;

/**
 * Binds the views of a HouseDetailActivity layout to its fields and routes the clicks of twelve of
 * them to onViewClicked. unbind reverses both steps.
 */
public class HouseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, and that null is how a second unbind is
   * detected.
   */
  private HouseDetailActivity target;

  /**
   * This field and the other *View fields below hold their clickable view only so that unbind can
   * remove its listener after the activity's own fields have been nulled.
   */
  private View ivBackView;

  private View ivShareView;

  private View rbPicturesView;

  private View rbVideosView;

  private View rbPosterView;

  private View tvNumberView;

  private View tvHouseAddressContentView;

  private View tvMoreContentView;

  private View tvMobileView;

  private View btnReportView;

  private View fabCollectView;

  private View tvHouseCommissionView;

  /**
   * Binds against the window's decor view, so setContentView must already have run; otherwise the
   * first required lookup fails.
   */
  @UiThread
  public HouseDetailActivity_ViewBinding(HouseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if source has no view with the id or the view is of another class, and the
   * quoted description goes into the message. A layout change that drops or retypes one of these
   * ids therefore fails here at bind time rather than later as a null field.
   */
  @UiThread
  public HouseDetailActivity_ViewBinding(final HouseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Views without a listener use findRequiredViewAsType, which finds and casts in one call.
    // Clickable views use findRequiredView and then castView, so the untyped view is still at hand
    // to keep for unbind.
    target.vpPhotos = Utils.findRequiredViewAsType(source, R.id.vp_photos, "field 'vpPhotos'", PictureBrowseViewPager.class);
    // Each clickable view follows the same steps: find it, cast it into the activity field,
    // remember it in the matching private field, then attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous accepted
    // click has been reset on the main thread, so a fast double tap reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same handler and passes itself, so onViewClicked has to
        // tell the views apart by the View it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pictures, "field 'rbPictures' and method 'onViewClicked'");
    target.rbPictures = Utils.castView(view, R.id.rb_pictures, "field 'rbPictures'", RadioButton.class);
    rbPicturesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_videos, "field 'rbVideos' and method 'onViewClicked'");
    target.rbVideos = Utils.castView(view, R.id.rb_videos, "field 'rbVideos'", RadioButton.class);
    rbVideosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_poster, "field 'rbPoster' and method 'onViewClicked'");
    target.rbPoster = Utils.castView(view, R.id.rb_poster, "field 'rbPoster'", RadioButton.class);
    rbPosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number, "field 'tvNumber' and method 'onViewClicked'");
    target.tvNumber = Utils.castView(view, R.id.tv_number, "field 'tvNumber'", TextView.class);
    tvNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvHouseName, layoutHouseFeature and tvHousePrice get no listener, so taps on them are not
    // routed anywhere by this binding.
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
    target.layoutHouseFeature = Utils.findRequiredViewAsType(source, R.id.layout_house_feature, "field 'layoutHouseFeature'", LinearLayout.class);
    target.tvHousePrice = Utils.findRequiredViewAsType(source, R.id.tv_house_price, "field 'tvHousePrice'", TextView.class);
    // Clickable like the views above; its kept view is tvHouseCommissionView, which unbind clears
    // last.
    view = Utils.findRequiredView(source, R.id.tv_house_commission, "field 'tvHouseCommission' and method 'onViewClicked'");
    target.tvHouseCommission = Utils.castView(view, R.id.tv_house_commission, "field 'tvHouseCommission'", TextView.class);
    tvHouseCommissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'ivIcon1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_house_address_content, "field 'tvHouseAddressContent' and method 'onViewClicked'");
    target.tvHouseAddressContent = Utils.castView(view, R.id.tv_house_address_content, "field 'tvHouseAddressContent'", TextView.class);
    tvHouseAddressContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'ivIcon2'", ImageView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    // tvHouseMobile is bound as a plain field, while tvMobile further down is the clickable one.
    target.tvHouseMobile = Utils.findRequiredViewAsType(source, R.id.tv_house_mobile, "field 'tvHouseMobile'", TextView.class);
    target.ivIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_icon3, "field 'ivIcon3'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.ivIcon4 = Utils.findRequiredViewAsType(source, R.id.iv_icon4, "field 'ivIcon4'", ImageView.class);
    target.tvAgentCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_agent_company_name, "field 'tvAgentCompanyName'", TextView.class);
    target.tvSettlement = Utils.findRequiredViewAsType(source, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.rvHouseMainType = Utils.findRequiredViewAsType(source, R.id.rv_house_main_type, "field 'rvHouseMainType'", RecyclerView.class);
    target.tvHouseDesc = Utils.findRequiredViewAsType(source, R.id.tv_house_desc, "field 'tvHouseDesc'", TextView.class);
    target.tvHouseContent = Utils.findRequiredViewAsType(source, R.id.tv_house_content, "field 'tvHouseContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_content, "field 'tvMoreContent' and method 'onViewClicked'");
    target.tvMoreContent = Utils.castView(view, R.id.tv_more_content, "field 'tvMoreContent'", TextView.class);
    tvMoreContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three icon, label and content groups are plain fields with no listeners.
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label_1, "field 'tvLabel1'", TextView.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tvContent1'", TextView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label_2, "field 'tvLabel2'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content_2, "field 'tvContent2'", TextView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label_3, "field 'tvLabel3'", TextView.class);
    target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content_3, "field 'tvContent3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile' and method 'onViewClicked'");
    target.tvMobile = Utils.castView(view, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    tvMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report, "field 'btnReport' and method 'onViewClicked'");
    target.btnReport = Utils.castView(view, R.id.btn_report, "field 'btnReport'", Button.class);
    btnReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_collect, "field 'fabCollect' and method 'onViewClicked'");
    target.fabCollect = Utils.castView(view, R.id.fab_collect, "field 'fabCollect'", FloatingActionButton.class);
    fabCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last lookup. If any earlier lookup throws, the constructor stops there and the
    // fields after it stay unset.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  /**
   * Releases the binding. It nulls the activity's view fields first, then detaches and drops the
   * twelve kept views.
   */
  @Override
  @CallSuper
  public void unbind() {
    HouseDetailActivity target = this.target;
    // A repeat call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call is rejected by the check above.
    this.target = null;

    // After this block the activity holds no references to the layout. Activity code that touches
    // these fields after unbind sees null.
    target.vpPhotos = null;
    target.ivBack = null;
    target.ivShare = null;
    target.rbPictures = null;
    target.rbVideos = null;
    target.rbPoster = null;
    target.tvNumber = null;
    target.tvHouseName = null;
    target.layoutHouseFeature = null;
    target.tvHousePrice = null;
    target.tvHouseCommission = null;
    target.ivIcon1 = null;
    target.tvHouseAddressContent = null;
    target.ivIcon2 = null;
    target.tvUser = null;
    target.tvHouseMobile = null;
    target.ivIcon3 = null;
    target.tvCompanyName = null;
    target.ivIcon4 = null;
    target.tvAgentCompanyName = null;
    target.tvSettlement = null;
    target.tvRule = null;
    target.rvHouseMainType = null;
    target.tvHouseDesc = null;
    target.tvHouseContent = null;
    target.tvMoreContent = null;
    target.ivOne = null;
    target.tvLabel1 = null;
    target.tvContent1 = null;
    target.ivTwo = null;
    target.tvLabel2 = null;
    target.tvContent2 = null;
    target.ivThree = null;
    target.tvLabel3 = null;
    target.tvContent3 = null;
    target.tvMobile = null;
    target.btnReport = null;
    target.fabCollect = null;
    target.scrollView = null;

    // Listeners are removed through the kept views because the activity fields were nulled above.
    // Each kept view is then dropped too.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    rbPicturesView.setOnClickListener(null);
    rbPicturesView = null;
    rbVideosView.setOnClickListener(null);
    rbVideosView = null;
    rbPosterView.setOnClickListener(null);
    rbPosterView = null;
    tvNumberView.setOnClickListener(null);
    tvNumberView = null;
    tvHouseAddressContentView.setOnClickListener(null);
    tvHouseAddressContentView = null;
    tvMoreContentView.setOnClickListener(null);
    tvMoreContentView = null;
    tvMobileView.setOnClickListener(null);
    tvMobileView = null;
    btnReportView.setOnClickListener(null);
    btnReportView = null;
    fabCollectView.setOnClickListener(null);
    fabCollectView = null;
    tvHouseCommissionView.setOnClickListener(null);
    tvHouseCommissionView = null;
  }
}
