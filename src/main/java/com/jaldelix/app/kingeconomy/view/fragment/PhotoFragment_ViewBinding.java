/*
 * Looks up the NestViewPager with id pbv_picture in a PhotoFragment's view and stores it in
 * mPictureViewPager, then clears that field when unbind is called.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.view.widget.NestViewPager;

public class PhotoFragment_ViewBinding implements Unbinder {
  private PhotoFragment target;

  @UiThread
  public PhotoFragment_ViewBinding(PhotoFragment target, View source) {
    this.target = target;

    // ButterKnife throws here if the view is absent or has another type, so the layout must
    // contain pbv_picture.
    target.mPictureViewPager = Utils.findRequiredViewAsType(source, R.id.pbv_picture, "field 'mPictureViewPager'", NestViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFragment target = this.target;
    // Because target is cleared first, a second unbind fails with this exception instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPictureViewPager = null;
  }
}
