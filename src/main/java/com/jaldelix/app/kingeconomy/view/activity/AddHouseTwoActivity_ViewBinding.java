/*
 * Wires an AddHouseTwoActivity to its layout: the constructor looks up each view by id and stores
 * it in the matching activity field. It also attaches debounced click listeners to the skip text
 * and the next button, and both call the activity's onViewClicked with the clicked view. unbind
 * reverses this by nulling every field it set and removing both listeners, and it may run only
 * once per binding. The two kept view fields let unbind detach the listeners without another
 * lookup.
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

public class AddHouseTwoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind clears it, and a null here is how a second unbind call is
   * detected.
   */
  private AddHouseTwoActivity target;

  /**
   * The skip view, kept so unbind can remove its click listener.
   */
  private View view2131297205;

  /**
   * The next-button view, kept for the same reason.
   */
  private View view2131296338;

  @UiThread
  public AddHouseTwoActivity_ViewBinding(AddHouseTwoActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHouseTwoActivity_ViewBinding(final AddHouseTwoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with that id or the view is not of the
    // given type; the quoted text names the field in that error.
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    // The skip view is fetched as a plain View first so one instance can be cast into the field,
    // kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    view2131297205 = view;
    // The debounced listener ignores a second click that lands before the first has been handled,
    // so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etAddEstateDeveloper = Utils.findRequiredViewAsType(source, R.id.et_add_estate_developer, "field 'etAddEstateDeveloper'", EditText.class);
    target.etRemainingNumber = Utils.findRequiredViewAsType(source, R.id.et_remaining_number, "field 'etRemainingNumber'", EditText.class);
    target.cbNewHouse = Utils.findRequiredViewAsType(source, R.id.cb_new_house, "field 'cbNewHouse'", CheckBox.class);
    target.cbTrusteeship = Utils.findRequiredViewAsType(source, R.id.cb_trusteeship, "field 'cbTrusteeship'", CheckBox.class);
    target.cbModelHouses = Utils.findRequiredViewAsType(source, R.id.cb_model_houses, "field 'cbModelHouses'", CheckBox.class);
    target.cbLoft = Utils.findRequiredViewAsType(source, R.id.cb_loft, "field 'cbLoft'", CheckBox.class);
    target.cbExistingHomes = Utils.findRequiredViewAsType(source, R.id.cb_existing_homes, "field 'cbExistingHomes'", CheckBox.class);
    target.cbSmallHouse = Utils.findRequiredViewAsType(source, R.id.cb_small_house, "field 'cbSmallHouse'", CheckBox.class);
    target.cbCateringHouse = Utils.findRequiredViewAsType(source, R.id.cb_catering_house, "field 'cbCateringHouse'", CheckBox.class);
    target.cbDecoration = Utils.findRequiredViewAsType(source, R.id.cb_decoration, "field 'cbDecoration'", CheckBox.class);
    target.etAddCarDesc = Utils.findRequiredViewAsType(source, R.id.et_add_car_desc, "field 'etAddCarDesc'", EditText.class);
    target.ngvCarPic = Utils.findRequiredViewAsType(source, R.id.ngv_car_pic, "field 'ngvCarPic'", NestGridView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_next, "field 'btnAddNext' and method 'onViewClicked'");
    target.btnAddNext = Utils.castView(view, R.id.btn_add_next, "field 'btnAddNext'", Button.class);
    view2131296338 = view;
    // Both listeners pass the clicked view itself, so onViewClicked has to branch on the view's id
    // to tell skip from next.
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
    // The local copy keeps the activity reachable for the nulling below after the field itself is
    // cleared.
    AddHouseTwoActivity target = this.target;
    // A repeat unbind throws because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.tvSkip = null;
    target.toolbar = null;
    target.etAddEstateDeveloper = null;
    target.etRemainingNumber = null;
    target.cbNewHouse = null;
    target.cbTrusteeship = null;
    target.cbModelHouses = null;
    target.cbLoft = null;
    target.cbExistingHomes = null;
    target.cbSmallHouse = null;
    target.cbCateringHouse = null;
    target.cbDecoration = null;
    target.etAddCarDesc = null;
    target.ngvCarPic = null;
    target.btnAddNext = null;

    // Removing the listeners stops the stored views from keeping the activity reachable after
    // unbinding.
    view2131297205.setOnClickListener(null);
    view2131297205 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
  }
}
