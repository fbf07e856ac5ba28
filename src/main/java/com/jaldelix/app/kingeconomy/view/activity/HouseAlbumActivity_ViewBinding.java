/*
 * Fills HouseAlbumActivity's four @BindView fields from a source view, which defaults to the
 * window's decor view. Each lookup throws if its id is missing or the view has another type. No
 * listeners are attached here, because the activity wires its own in initView. unbind nulls the
 * fields once and throws on a repeat call.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

/**
 * 相册页/户型页
 */
public class HouseAlbumActivity_ViewBinding implements Unbinder {
  private HouseAlbumActivity target;

  @UiThread
  public HouseAlbumActivity_ViewBinding(HouseAlbumActivity target) {
    // The decor-view form relies on setContentView having run first, as it does in
    // HouseAlbumActivity.onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseAlbumActivity_ViewBinding(HouseAlbumActivity target, View source) {
    this.target = target;

    target.rlPhotoList = Utils.findRequiredViewAsType(source, R.id.rl_photo_list, "field 'rlPhotoList'", RecyclerView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLabel = Utils.findRequiredViewAsType(source, R.id.tab_label, "field 'tabLabel'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPhotoList = null;
    target.toolbarText = null;
    target.toolbar = null;
    target.tabLabel = null;
  }
}
