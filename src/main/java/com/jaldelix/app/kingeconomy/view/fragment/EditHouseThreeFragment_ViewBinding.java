/*
 * Binds an EditHouseThreeFragment to its layout the same way: three NestGridView fields, a
 * LinearLayout, an add-view text and a next button are looked up and stored in the fragment. The
 * two clickable views get debounced listeners that call the fragment's onViewClicked with the
 * clicked view. unbind may run only once; it nulls the fields and removes both listeners.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.view.widget.NestGridView;

public class EditHouseThreeFragment_ViewBinding implements Unbinder {
  private EditHouseThreeFragment target;

  /**
   * Retained so unbind can detach the add-view listener after the fragment's field is gone.
   */
  private View view2131297035;

  /**
   * Retained so unbind can detach the next button's listener.
   */
  private View view2131296338;

  @UiThread
  public EditHouseThreeFragment_ViewBinding(final EditHouseThreeFragment target, View source) {
    this.target = target;

    View view;
    target.ngvHousePic = Utils.findRequiredViewAsType(source, R.id.ngv_house_pic, "field 'ngvHousePic'", NestGridView.class);
    target.ngvModelPic = Utils.findRequiredViewAsType(source, R.id.ngv_model_pic, "field 'ngvModelPic'", NestGridView.class);
    target.ngvTemplatePic = Utils.findRequiredViewAsType(source, R.id.ngv_template_pic, "field 'ngvTemplatePic'", NestGridView.class);
    target.layoutWrapper = Utils.findRequiredViewAsType(source, R.id.layout_wrapper, "field 'layoutWrapper'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_view, "field 'tvAddView' and method 'onViewClicked'");
    target.tvAddView = Utils.castView(view, R.id.tv_add_view, "field 'tvAddView'", TextView.class);
    view2131297035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_next, "field 'btnAddNext' and method 'onViewClicked'");
    target.btnAddNext = Utils.castView(view, R.id.btn_add_next, "field 'btnAddNext'", Button.class);
    view2131296338 = view;
    // Both listeners capture the final target parameter, so they keep the fragment reachable until
    // unbind removes them.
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
    EditHouseThreeFragment target = this.target;
    // Throws if this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ngvHousePic = null;
    target.ngvModelPic = null;
    target.ngvTemplatePic = null;
    target.layoutWrapper = null;
    target.tvAddView = null;
    target.btnAddNext = null;

    // Listeners are removed after the fields are cleared, using the views kept in this binding.
    view2131297035.setOnClickListener(null);
    view2131297035 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
  }
}
