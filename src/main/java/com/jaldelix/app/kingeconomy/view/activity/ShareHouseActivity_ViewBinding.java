/*
 * Binds ShareHouseActivity's views to its fields in the Butter Knife style. The constructor finds
 * each id in the source view, casts it and assigns it. The more, copy and share texts each get a
 * debouncing listener that forwards the tapped view to the activity's one onViewClicked method.
 * Those three views are kept here, so unbind can null the activity's fields, remove their
 * listeners and refuse a second call.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.jaldelix.app.kingeconomy.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ShareHouseActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and a null value means the bindings are gone.
   */
  private ShareHouseActivity target;

  /**
   * Kept, with the two fields after it, only so unbind can take their click listeners off again.
   */
  private View tvCopyView;

  private View tvShareView;

  private View tvMoreView;

  @UiThread
  public ShareHouseActivity_ViewBinding(ShareHouseActivity target) {
    // The one-argument form binds against the window's decor view, so it needs the content view
    // already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareHouseActivity_ViewBinding(final ShareHouseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is missing or of
    // another type.
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlListVideo = Utils.findRequiredViewAsType(source, R.id.rl_list_video, "field 'rlListVideo'", RecyclerView.class);
    target.pvPicture = Utils.findRequiredViewAsType(source, R.id.pv_picture, "field 'pvPicture'", PhotoView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // The lookup's message names both the field and onViewClicked, since this view is both stored
    // and clicked.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    // Each of the three listeners sends the clicked view itself, so onViewClicked must branch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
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
    ShareHouseActivity target = this.target;
    // Checked before anything is cleared, so calling unbind twice throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.toolbar = null;
    target.rlListVideo = null;
    target.pvPicture = null;
    target.videoPlayer = null;
    target.tvDesc = null;
    target.tvType = null;
    target.tvMore = null;
    target.tvCopy = null;
    target.tvShare = null;

    // The listeners are removed after the fields are nulled; the three view references stay valid
    // for this.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
