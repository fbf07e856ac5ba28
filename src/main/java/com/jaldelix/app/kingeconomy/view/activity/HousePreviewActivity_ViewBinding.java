/*
 * Connects a HousePreviewActivity to its views. The constructor looks up each view by id in a root
 * view and stores it in the matching activity field. For eight of these views it also installs a
 * click listener that forwards to target.onViewClicked(View), and keeps the view in a field of
 * this object. unbind reverses the work: it nulls every activity field it set and removes the
 * eight listeners, and it may run only once per instance. The constructor needs the activity's
 * content view in place, because every lookup is required.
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

public class HousePreviewActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks this instance as already
   * unbound.
   */
  private HousePreviewActivity target;

  /**
   * This field and the seven below hold the views that got a click listener, so unbind can detach
   * the listeners without searching the layout again.
   */
  private View view2131296613;

  private View view2131296849;

  private View view2131296852;

  private View view2131296850;

  private View view2131297152;

  private View view2131297093;

  private View view2131297133;

  private View view2131296366;

  /**
   * Uses the window's decor view as the search root, so the ids are found anywhere in the
   * activity's content.
   */
  @UiThread
  public HousePreviewActivity_ViewBinding(HousePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are filled in the order listed. If an id is missing from source, or a view has a
   * different type than its field, the lookup throws an IllegalStateException and the fields after
   * it stay unset.
   */
  @UiThread
  public HousePreviewActivity_ViewBinding(HousePreviewActivity target, View source) {
    this.target = target;

    // Shared scratch variable: each clickable view is found once, held here, cast into its field
    // and then given a listener.
    View view;
    target.vpPhotos = Utils.findRequiredViewAsType(source, R.id.vp_photos, "field 'vpPhotos'", PictureBrowseViewPager.class);
    // The quoted text is used only to name the field and method in the error message when the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296613 = view;
    // Every listener calls the same onViewClicked and passes the tapped view, so the activity
    // tells the eight sources apart by view id. The debouncing base class drops a repeat tap that
    // arrives too quickly after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share icon is only stored; no click handling is attached to it here.
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rb_pictures, "field 'rbPictures' and method 'onViewClicked'");
    target.rbPictures = Utils.castView(view, R.id.rb_pictures, "field 'rbPictures'", RadioButton.class);
    view2131296849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_videos, "field 'rbVideos' and method 'onViewClicked'");
    target.rbVideos = Utils.castView(view, R.id.rb_videos, "field 'rbVideos'", RadioButton.class);
    view2131296852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_poster, "field 'rbPoster' and method 'onViewClicked'");
    target.rbPoster = Utils.castView(view, R.id.rb_poster, "field 'rbPoster'", RadioButton.class);
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number, "field 'tvNumber' and method 'onViewClicked'");
    target.tvNumber = Utils.castView(view, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view2131297152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to the address text, views are only stored for the activity to fill in.
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
    target.layoutHouseFeature = Utils.findRequiredViewAsType(source, R.id.layout_house_feature, "field 'layoutHouseFeature'", LinearLayout.class);
    target.tvHousePrice = Utils.findRequiredViewAsType(source, R.id.tv_house_price, "field 'tvHousePrice'", TextView.class);
    target.tvHouseCommission = Utils.findRequiredViewAsType(source, R.id.tv_house_commission, "field 'tvHouseCommission'", TextView.class);
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'ivIcon1'", ImageView.class);
    // Of the house details, only the address text takes taps.
    view = Utils.findRequiredView(source, R.id.tv_house_address_content, "field 'tvHouseAddressContent' and method 'onViewClicked'");
    target.tvHouseAddressContent = Utils.castView(view, R.id.tv_house_address_content, "field 'tvHouseAddressContent'", TextView.class);
    view2131297093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
    // The more-content text is clickable, unlike the description and content texts just above it.
    view = Utils.findRequiredView(source, R.id.tv_more_content, "field 'tvMoreContent' and method 'onViewClicked'");
    target.tvMoreContent = Utils.castView(view, R.id.tv_more_content, "field 'tvMoreContent'", TextView.class);
    view2131297133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three icon, label and content triples are plain lookups with no handlers.
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label_1, "field 'tvLabel1'", TextView.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tvContent1'", TextView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label_2, "field 'tvLabel2'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content_2, "field 'tvContent2'", TextView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label_3, "field 'tvLabel3'", TextView.class);
    target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content_3, "field 'tvContent3'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    // Last of the eight clickable views; the report button goes through the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_report, "field 'btnReport' and method 'onViewClicked'");
    target.btnReport = Utils.castView(view, R.id.btn_report, "field 'btnReport'", Button.class);
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The collect button, the scroll view and the fare views that follow get no listener from this
    // binding.
    target.fabCollect = Utils.findRequiredViewAsType(source, R.id.fab_collect, "field 'fabCollect'", FloatingActionButton.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvHouseNumber = Utils.findRequiredViewAsType(source, R.id.tv_house_number, "field 'tvHouseNumber'", TextView.class);
    target.tvFare = Utils.findRequiredViewAsType(source, R.id.tv_fare, "field 'tvFare'", TextView.class);
    target.rvFareImages = Utils.findRequiredViewAsType(source, R.id.rv_fare_images, "field 'rvFareImages'", RecyclerView.class);
  }

  /**
   * Must be called at most once; a second call fails instead of doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    HousePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, which is what makes a second call hit the check above.
    this.target = null;

    // Every view field set in the constructor is nulled, including the clickable ones, so the
    // activity no longer holds the views after unbinding.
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

    // Each listener captures the activity, so removing the listeners stops the views from keeping
    // it reachable. The stored view fields are then dropped as well.
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
    view2131296849.setOnClickListener(null);
    view2131296849 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131297152.setOnClickListener(null);
    view2131297152 = null;
    view2131297093.setOnClickListener(null);
    view2131297093 = null;
    view2131297133.setOnClickListener(null);
    view2131297133 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
  }
}
