/*
 * Looks up a QuestionActivity's toolbar, title text, a frame and eight question TextViews, stores
 * them in the activity's fields, and sends a tap on any of the eight questions to the activity's
 * single onViewClicked method. The two-argument constructor does every lookup and wires the
 * listeners, and the one-argument form only supplies the window's decor view as the search root.
 * Each clickable view is also kept in a field of this binder, so unbind can clear the activity's
 * fields and still detach every listener. The binder is single-use, and a second unbind throws.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class QuestionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in, set to null by unbind; a null here is how a repeated unbind is
   * detected.
   */
  private QuestionActivity target;

  /**
   * The binder's own reference to the first question view, kept so its listener can still be
   * removed after unbind has nulled target.tvQuestion1; the other seven ClickTarget fields follow
   * the same rule.
   */
  private View tvQuestion1ClickTarget;

  private View tvQuestion2ClickTarget;

  private View tvQuestion3ClickTarget;

  private View tvQuestion4ClickTarget;

  private View tvQuestion5ClickTarget;

  private View tvQuestion6ClickTarget;

  private View tvQuestion7ClickTarget;

  private View tvQuestion8ClickTarget;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    // Searching from the decor view means the activity's layout must already be set, for example
    // by setContentView, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not a
    // TextView, and the quoted text names the field in that error.
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A view that needs both a field and a click handler is fetched once as a plain View and then
    // cast, so the same instance is stored, remembered and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_question_1, "field 'tvQuestion1' and method 'onViewClicked'");
    target.tvQuestion1 = Utils.castView(view, R.id.tv_question_1, "field 'tvQuestion1'", TextView.class);
    tvQuestion1ClickTarget = view;
    // All eight listeners call the same onViewClicked, so the activity must tell the questions
    // apart by the passed view, for example by its id, tv_question_1 through tv_question_8; the
    // debouncing listener drops quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_2, "field 'tvQuestion2' and method 'onViewClicked'");
    target.tvQuestion2 = Utils.castView(view, R.id.tv_question_2, "field 'tvQuestion2'", TextView.class);
    tvQuestion2ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_3, "field 'tvQuestion3' and method 'onViewClicked'");
    target.tvQuestion3 = Utils.castView(view, R.id.tv_question_3, "field 'tvQuestion3'", TextView.class);
    tvQuestion3ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_4, "field 'tvQuestion4' and method 'onViewClicked'");
    target.tvQuestion4 = Utils.castView(view, R.id.tv_question_4, "field 'tvQuestion4'", TextView.class);
    tvQuestion4ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_5, "field 'tvQuestion5' and method 'onViewClicked'");
    target.tvQuestion5 = Utils.castView(view, R.id.tv_question_5, "field 'tvQuestion5'", TextView.class);
    tvQuestion5ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_6, "field 'tvQuestion6' and method 'onViewClicked'");
    target.tvQuestion6 = Utils.castView(view, R.id.tv_question_6, "field 'tvQuestion6'", TextView.class);
    tvQuestion6ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // frameQuestion is only stored and gets no listener, so the binder keeps no click-target field
    // for it.
    target.frameQuestion = Utils.findRequiredViewAsType(source, R.id.frame_question, "field 'frameQuestion'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_question_7, "field 'tvQuestion7' and method 'onViewClicked'");
    target.tvQuestion7 = Utils.castView(view, R.id.tv_question_7, "field 'tvQuestion7'", TextView.class);
    tvQuestion7ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_8, "field 'tvQuestion8' and method 'onViewClicked'");
    target.tvQuestion8 = Utils.castView(view, R.id.tv_question_8, "field 'tvQuestion8'", TextView.class);
    tvQuestion8ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionActivity target = this.target;
    // On a second call target is already null, so this throws rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be freed along with the binder; any use of
    // these fields after unbind gets a NullPointerException.
    target.toolbarText = null;
    target.toolbar = null;
    target.tvQuestion1 = null;
    target.tvQuestion2 = null;
    target.tvQuestion3 = null;
    target.tvQuestion4 = null;
    target.tvQuestion5 = null;
    target.tvQuestion6 = null;
    target.frameQuestion = null;
    target.tvQuestion7 = null;
    target.tvQuestion8 = null;

    // Listeners are detached through the binder's own references rather than the activity fields
    // nulled above, so the views stop calling into the activity even if they outlive it.
    tvQuestion1ClickTarget.setOnClickListener(null);
    tvQuestion1ClickTarget = null;
    tvQuestion2ClickTarget.setOnClickListener(null);
    tvQuestion2ClickTarget = null;
    tvQuestion3ClickTarget.setOnClickListener(null);
    tvQuestion3ClickTarget = null;
    tvQuestion4ClickTarget.setOnClickListener(null);
    tvQuestion4ClickTarget = null;
    tvQuestion5ClickTarget.setOnClickListener(null);
    tvQuestion5ClickTarget = null;
    tvQuestion6ClickTarget.setOnClickListener(null);
    tvQuestion6ClickTarget = null;
    tvQuestion7ClickTarget.setOnClickListener(null);
    tvQuestion7ClickTarget = null;
    tvQuestion8ClickTarget.setOnClickListener(null);
    tvQuestion8ClickTarget = null;
  }
}
