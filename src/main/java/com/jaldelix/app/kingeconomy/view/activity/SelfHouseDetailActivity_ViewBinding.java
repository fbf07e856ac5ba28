/*
 * Binds the views of a house detail screen to fields of SelfHouseDetailActivity and routes taps on
 * eleven of those views to its onViewClicked method. The constructor looks up every view by
 * resource id under one root view, casts it to the field's type and stores it on the activity. For
 * the clickable views it also keeps its own reference and attaches a debouncing listener. unbind
 * undoes both steps once: it clears the activity's fields and detaches each listener, and a second
 * call throws.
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
 * Holds the activity between construction and unbind; the private View fields let unbind reach the
 * clickable views after it has already nulled the activity's copies of them.
 */
public class SelfHouseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that bindings were
   * already cleared.
   */
  private SelfHouseDetailActivity target;

  /**
   * This and the ten View fields below each hold one clickable view, so unbind can detach its
   * listener. They are set in the constructor in a different order from their declarations, but
   * each is assigned exactly once.
   */
  private View view7f090165;

  private View view7f0901a0;

  private View view7f090251;

  private View view7f090254;

  private View view7f090252;

  private View view7f090380;

  private View view7f090345;

  private View view7f090367;

  private View view7f09036d;

  private View view7f09006e;

  private View view7f090115;

  @UiThread
  public SelfHouseDetailActivity_ViewBinding(SelfHouseDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfHouseDetailActivity_ViewBinding(final SelfHouseDetailActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, which is needed both raw (to store and
    // attach the listener) and cast (for the activity field).
    View view;
    target.vpPhotos = Utils.findRequiredViewAsType(source, R.id.vp_photos, "field 'vpPhotos'", PictureBrowseViewPager.class);
    // Clickable views are found first and cast second, because the uncast view is what gets stored
    // in view7f090165 and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090165 = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until its reset
    // runs on the main thread, so a quick double tap reaches onViewClicked once. Every listener
    // here calls the same handler and passes the clicked view, so onViewClicked must tell the
    // views apart, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view7f0901a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The three radio buttons are wired like the image buttons; their clicks reach the same
    // onViewClicked as the back and share taps.
    view = Utils.findRequiredView(source, R.id.rb_pictures, "field 'rbPictures' and method 'onViewClicked'");
    target.rbPictures = Utils.castView(view, R.id.rb_pictures, "field 'rbPictures'", RadioButton.class);
    view7f090251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_videos, "field 'rbVideos' and method 'onViewClicked'");
    target.rbVideos = Utils.castView(view, R.id.rb_videos, "field 'rbVideos'", RadioButton.class);
    view7f090254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_poster, "field 'rbPoster' and method 'onViewClicked'");
    target.rbPoster = Utils.castView(view, R.id.rb_poster, "field 'rbPoster'", RadioButton.class);
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // A TextView is made tappable here, so onViewClicked receives text views as well as buttons
    // and images.
    view = Utils.findRequiredView(source, R.id.tv_number, "field 'tvNumber' and method 'onViewClicked'");
    target.tvNumber = Utils.castView(view, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view7f090380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views from here on without a listener are looked up and cast in one step, since nothing else
    // needs the raw reference.
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
    target.layoutHouseFeature = Utils.findRequiredViewAsType(source, R.id.layout_house_feature, "field 'layoutHouseFeature'", LinearLayout.class);
    target.tvHousePrice = Utils.findRequiredViewAsType(source, R.id.tv_house_price, "field 'tvHousePrice'", TextView.class);
    target.tvHouseCommission = Utils.findRequiredViewAsType(source, R.id.tv_house_commission, "field 'tvHouseCommission'", TextView.class);
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'ivIcon1'", ImageView.class);
    // The address text is clickable and so takes the two-step lookup, and its raw view is kept in
    // view7f090345 for unbind.
    view = Utils.findRequiredView(source, R.id.tv_house_address_content, "field 'tvHouseAddressContent' and method 'onViewClicked'");
    target.tvHouseAddressContent = Utils.castView(view, R.id.tv_house_address_content, "field 'tvHouseAddressContent'", TextView.class);
    view7f090345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'ivIcon2'", ImageView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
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
    // The more-content text is one of the clickable views; the description and content views just
    // above only display text.
    view = Utils.findRequiredView(source, R.id.tv_more_content, "field 'tvMoreContent' and method 'onViewClicked'");
    target.tvMoreContent = Utils.castView(view, R.id.tv_more_content, "field 'tvMoreContent'", TextView.class);
    view7f09036d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The three icon, label and content groups are display-only and have no listeners.
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label_1, "field 'tvLabel1'", TextView.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tvContent1'", TextView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label_2, "field 'tvLabel2'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content_2, "field 'tvContent2'", TextView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label_3, "field 'tvLabel3'", TextView.class);
    target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content_3, "field 'tvContent3'", TextView.class);
    // The mobile text is clickable, while tvHouseMobile above is only displayed.
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile' and method 'onViewClicked'");
    target.tvMobile = Utils.castView(view, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    view7f090367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The report button and the floating button below are the last two clickable views; both also
    // end up in onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_report, "field 'btnReport' and method 'onViewClicked'");
    target.btnReport = Utils.castView(view, R.id.btn_report, "field 'btnReport'", Button.class);
    view7f09006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_collect, "field 'fabCollect' and method 'onViewClicked'");
    target.fabCollect = Utils.castView(view, R.id.fab_collect, "field 'fabCollect'", FloatingActionButton.class);
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The remaining views are display-only, so unbind only has to null them and detach nothing.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvHouseNumber = Utils.findRequiredViewAsType(source, R.id.tv_house_number, "field 'tvHouseNumber'", TextView.class);
    target.tvFare = Utils.findRequiredViewAsType(source, R.id.tv_fare, "field 'tvFare'", TextView.class);
    target.rvFareImages = Utils.findRequiredViewAsType(source, R.id.rv_fare_images, "field 'rvFareImages'", RecyclerView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
  }

  /**
   * Must run at most once, on the UI thread. The activity's fields are cleared before the
   * listeners are detached, which works because the listeners are reached through this object's
   * own View fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelfHouseDetailActivity target = this.target;
    // A second call finds target already null and throws instead of failing later with a null
    // pointer on the view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so if a later step throws, the binding already counts as
    // unbound.
    this.target = null;

    // After this block, all 43 bound fields on the activity read null, so any code touching them
    // after unbind must check for null first.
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
    target.tvHouseNumber = null;
    target.tvFare = null;
    target.rvFareImages = null;
    target.tvBottom = null;

    // Each listener holds the activity through the captured target. Setting it to null keeps the
    // views from keeping the activity reachable, and nulling the field drops this object's hold on
    // the view.
    view7f090165.setOnClickListener(null);
    view7f090165 = null;
    view7f0901a0.setOnClickListener(null);
    view7f0901a0 = null;
    view7f090251.setOnClickListener(null);
    view7f090251 = null;
    view7f090254.setOnClickListener(null);
    view7f090254 = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f090380.setOnClickListener(null);
    view7f090380 = null;
    view7f090345.setOnClickListener(null);
    view7f090345 = null;
    view7f090367.setOnClickListener(null);
    view7f090367 = null;
    view7f09036d.setOnClickListener(null);
    view7f09036d = null;
    view7f09006e.setOnClickListener(null);
    view7f09006e = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
  }
}
