/*
 * Connects EditHouseTwoFragment's fields to the views of its layout and its next button to
 * onViewClicked, then undoes both in unbind. The constructor looks up each view by id in source
 * and writes it straight into the fragment's fields, which therefore cannot be private. unbind
 * must run exactly once, after which the fragment holds no views and the button has no listener.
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

public class EditHouseTwoFragment_ViewBinding implements Unbinder {
  private EditHouseTwoFragment target;

  private View btnAddNextView;

  @UiThread
  public EditHouseTwoFragment_ViewBinding(final EditHouseTwoFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, with the quoted description in its
    // message, when the id is missing from source or the view is of another class. Every id here
    // must therefore exist in the layout.
    target.tvCarDescSize = Utils.findRequiredViewAsType(source, R.id.tv_car_desc_size, "field 'tvCarDescSize'", TextView.class);
    target.etAddCarDesc = Utils.findRequiredViewAsType(source, R.id.et_add_car_desc, "field 'etAddCarDesc'", EditText.class);
    target.etAddEstateDeveloper = Utils.findRequiredViewAsType(source, R.id.et_add_estate_developer, "field 'etAddEstateDeveloper'", EditText.class);
    target.cbNewHouse = Utils.findRequiredViewAsType(source, R.id.cb_new_house, "field 'cbNewHouse'", CheckBox.class);
    target.cbTrusteeship = Utils.findRequiredViewAsType(source, R.id.cb_trusteeship, "field 'cbTrusteeship'", CheckBox.class);
    target.cbModelHouses = Utils.findRequiredViewAsType(source, R.id.cb_model_houses, "field 'cbModelHouses'", CheckBox.class);
    target.cbLoft = Utils.findRequiredViewAsType(source, R.id.cb_loft, "field 'cbLoft'", CheckBox.class);
    target.cbExistingHomes = Utils.findRequiredViewAsType(source, R.id.cb_existing_homes, "field 'cbExistingHomes'", CheckBox.class);
    target.cbSmallHouse = Utils.findRequiredViewAsType(source, R.id.cb_small_house, "field 'cbSmallHouse'", CheckBox.class);
    target.cbCateringHouse = Utils.findRequiredViewAsType(source, R.id.cb_catering_house, "field 'cbCateringHouse'", CheckBox.class);
    target.cbDecoration = Utils.findRequiredViewAsType(source, R.id.cb_decoration, "field 'cbDecoration'", CheckBox.class);
    // The button is found once and kept both as the typed field and as a plain View. This lets
    // unbind remove its listener after the field has been cleared.
    view = Utils.findRequiredView(source, R.id.btn_add_next, "field 'btnAddNext' and method 'onViewClicked'");
    target.btnAddNext = Utils.castView(view, R.id.btn_add_next, "field 'btnAddNext'", Button.class);
    btnAddNextView = view;
    // The debouncing listener drops further clicks until the main thread has run the re-enable
    // task it posts after each click. A fast double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ngvCarPic = Utils.findRequiredViewAsType(source, R.id.ngv_car_pic, "field 'ngvCarPic'", NestGridView.class);
    target.etRemainingNumber = Utils.findRequiredViewAsType(source, R.id.et_remaining_number, "field 'etRemainingNumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditHouseTwoFragment target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCarDescSize = null;
    target.etAddCarDesc = null;
    target.etAddEstateDeveloper = null;
    target.cbNewHouse = null;
    target.cbTrusteeship = null;
    target.cbModelHouses = null;
    target.cbLoft = null;
    target.cbExistingHomes = null;
    target.cbSmallHouse = null;
    target.cbCateringHouse = null;
    target.cbDecoration = null;
    target.btnAddNext = null;
    target.ngvCarPic = null;
    target.etRemainingNumber = null;

    // Removing the listener drops the anonymous class's hold on the fragment, which it captured as
    // target.
    btnAddNextView.setOnClickListener(null);
    btnAddNextView = null;
  }
}
