/*
 * Wires MyInfoActivity's view fields to the views under a root view and sends clicks on twelve of
 * them to the activity's one onViewClicked handler, then undoes all of it in unbind. The
 * constructor looks up each view by id and casts it to the field's type. For each clickable view
 * it also keeps the view in a private field and attaches a debouncing listener. unbind later uses
 * those kept views to detach the listeners. Build it on the UI thread after the layout exists, and
 * call unbind at most once, because a second call throws.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null once unbind has run; unbind uses that null to reject a second
   * call.
   */
  private MyInfoActivity target;

  /**
   * Each View field below holds one clickable view so unbind can remove its listener; the
   * listeners capture the activity, so the views would keep it reachable until they are removed.
   */
  private View view2131296392;

  private View view2131296610;

  private View view2131296371;

  private View view2131297140;

  private View view2131297063;

  private View view2131296787;

  private View view2131296796;

  private View view2131297064;

  private View view2131297059;

  private View view2131297061;

  private View view2131297068;

  private View view2131296655;

  /**
   * Searches the activity's window decor view, so it only works after the activity has set its
   * content view; otherwise the required lookups fail.
   */
  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; the quoted description strings name the field or
   * method in the error raised when a required view is missing or has the wrong type.
   */
  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    // Temporary holder reused for each clickable view: the raw view is cast into the activity
    // field and also kept in its own field for unbind.
    View view;
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // Clickable views are found and cast in two steps so that the uncast view can be stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.iv_name_clear, "field 'ivNameClear' and method 'onViewClicked'");
    target.ivNameClear = Utils.castView(view, R.id.iv_name_clear, "field 'ivNameClear'", ImageView.class);
    view2131296610 = view;
    // Every listener forwards the clicked view to the same onViewClicked, so the activity tells
    // the twelve sources apart only by view id; the debouncing base class drops rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_name, "field 'btnUpdateName' and method 'onViewClicked'");
    target.btnUpdateName = Utils.castView(view, R.id.btn_update_name, "field 'btnUpdateName'", Button.class);
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frameUpdate = Utils.findRequiredViewAsType(source, R.id.frame_update, "field 'frameUpdate'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.civ_my_head, "field 'civMyHead' and method 'onViewClicked'");
    target.civMyHead = Utils.castView(view, R.id.civ_my_head, "field 'civMyHead'", CircleImageView.class);
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_head, "field 'tvUpdateHead' and method 'onViewClicked'");
    target.tvUpdateHead = Utils.castView(view, R.id.tv_update_head, "field 'tvUpdateHead'", TextView.class);
    view2131297140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_name, "field 'tvMyName' and method 'onViewClicked'");
    target.tvMyName = Utils.castView(view, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two radio buttons get their own click listeners, while the enclosing group at rgSex is
    // bound only as a field.
    view = Utils.findRequiredView(source, R.id.rb_man, "field 'rbMan' and method 'onViewClicked'");
    target.rbMan = Utils.castView(view, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    view2131296787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_woman, "field 'rbWoman' and method 'onViewClicked'");
    target.rbWoman = Utils.castView(view, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
    view2131296796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_my_native_place, "field 'tvMyNativePlace' and method 'onViewClicked'");
    target.tvMyNativePlace = Utils.castView(view, R.id.tv_my_native_place, "field 'tvMyNativePlace'", TextView.class);
    view2131297064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_birthday, "field 'tvMyBirthday' and method 'onViewClicked'");
    target.tvMyBirthday = Utils.castView(view, R.id.tv_my_birthday, "field 'tvMyBirthday'", TextView.class);
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_job_time, "field 'tvMyJobTime' and method 'onViewClicked'");
    target.tvMyJobTime = Utils.castView(view, R.id.tv_my_job_time, "field 'tvMyJobTime'", TextView.class);
    view2131297061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_work_time, "field 'tvMyWorkTime' and method 'onViewClicked'");
    target.tvMyWorkTime = Utils.castView(view, R.id.tv_my_work_time, "field 'tvMyWorkTime'", TextView.class);
    view2131297068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The outer layout is clickable too, so a tap outside the other controls also reaches
    // onViewClicked with the layout_outside id.
    view = Utils.findRequiredView(source, R.id.layout_outside, "field 'layoutOutside' and method 'onViewClicked'");
    target.layoutOutside = Utils.castView(view, R.id.layout_outside, "field 'layoutOutside'", LinearLayout.class);
    view2131296655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Runs in three stages: first detach target, then null the activity's fields, then remove and
   * forget every listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyInfoActivity target = this.target;
    // target is nulled right after this check, so any later call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind; code that reads them
    // afterwards gets null.
    target.toolbarText = null;
    target.toolbar = null;
    target.space = null;
    target.etName = null;
    target.ivNameClear = null;
    target.btnUpdateName = null;
    target.frameUpdate = null;
    target.civMyHead = null;
    target.tvUpdateHead = null;
    target.tvMyName = null;
    target.rbMan = null;
    target.rbWoman = null;
    target.rgSex = null;
    target.tvMyNativePlace = null;
    target.tvMyBirthday = null;
    target.tvMyJobTime = null;
    target.tvMyWorkTime = null;
    target.layoutOutside = null;

    // Each clickable view has its listener set to null before the field is dropped, which releases
    // the listener's captured activity.
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131297140.setOnClickListener(null);
    view2131297140 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
    view2131296796.setOnClickListener(null);
    view2131296796 = null;
    view2131297064.setOnClickListener(null);
    view2131297064 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297061.setOnClickListener(null);
    view2131297061 = null;
    view2131297068.setOnClickListener(null);
    view2131297068 = null;
    view2131296655.setOnClickListener(null);
    view2131296655 = null;
  }
}
