/*
 * Binds the toolbar title, the toolbar and the two RecyclerViews of
 * ExploreCustomersWithVideoActivity into its fields. Each lookup is required, and `unbind` nulls
 * the four fields once.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class ExploreCustomersWithVideoActivity_ViewBinding implements Unbinder {
  private ExploreCustomersWithVideoActivity target;

  @UiThread
  public ExploreCustomersWithVideoActivity_ViewBinding(ExploreCustomersWithVideoActivity target) {
    // Searches the whole window from the decor view, so the content view must be set before this
    // call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExploreCustomersWithVideoActivity_ViewBinding(ExploreCustomersWithVideoActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the given class.
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvHotTopic = Utils.findRequiredViewAsType(source, R.id.rv_hot_topic, "field 'rvHotTopic'", RecyclerView.class);
    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rvTitle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreCustomersWithVideoActivity target = this.target;
    // A repeated `unbind` throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity stops holding the released views. No listeners were set
    // here, so none need removing.
    target.toolbarText = null;
    target.toolbar = null;
    target.rvHotTopic = null;
    target.rvTitle = null;
  }
}
