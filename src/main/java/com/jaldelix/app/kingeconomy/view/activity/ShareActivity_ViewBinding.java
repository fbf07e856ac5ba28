/*
 * Wires ShareActivity's layout into its fields in the Butter Knife style. The constructor looks up
 * each id in a source view, casts the result and stores it in the activity's matching field. It
 * gives the share, copy and more texts a debouncing click listener that passes the tapped view to
 * the activity's single onViewClicked, which can tell them apart by id. unbind reverses all of
 * this and may run only once.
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

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  private ShareActivity target;

  /**
   * This and the next two fields keep the clickable views so unbind can detach their listeners
   * after the activity's fields are nulled.
   */
  private View tvMoreView;

  private View tvShareView;

  private View tvCopyView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Searches the window's decor view, so the whole content layout is covered; setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    // The debouncing listener filters rapid repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views that are not clicked are found and cast in one step.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.pvPicture = Utils.findRequiredViewAsType(source, R.id.pv_picture, "field 'pvPicture'", PhotoView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.rlListVideo = Utils.findRequiredViewAsType(source, R.id.rl_list_video, "field 'rlListVideo'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind fails fast here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShare = null;
    target.tvType = null;
    target.pvPicture = null;
    target.videoPlayer = null;
    target.tvDesc = null;
    target.rlListVideo = null;
    target.toolbar = null;
    target.tvCopy = null;
    target.tvMore = null;
    target.toolbarText = null;

    // Removing the listeners stops the views from keeping the activity reachable through the inner
    // classes.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
