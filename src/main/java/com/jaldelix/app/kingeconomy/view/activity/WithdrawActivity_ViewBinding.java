/*
 * Wires WithdrawActivity's views in ButterKnife style. It finds each bound view under a root view,
 * casts it into the activity's package-level fields, and routes clicks on four of them through
 * debouncing listeners to onViewClicked. unbind() undoes this once: it clears the fields and
 * detaches the listeners, and a second call throws.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is set to null by unbind(), and that null is how a repeat call is
     * detected.
     */
    private WithdrawActivity target;

    /**
     * Kept so unbind() can detach the click listeners after the activity's fields have already
     * been cleared.
     */
    private View btnModifyView;
    private View ivClearView;
    private View btnSubmitView;
    private View tvAllInView;

    @UiThread
    public WithdrawActivity_ViewBinding(WithdrawActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        // onCreate binds only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // findRequiredView throws if the id is missing from the layout; the description string is
        // used in that error.
        view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onViewClicked'");
        target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
        btnModifyView = view;
        // ButterKnife's DebouncingOnClickListener drops extra clicks that arrive before the first
        // one is handled, so a double tap on submit fires once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view, since onViewClicked switches on its id.
                target.onViewClicked(p0);
            }
        });
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        ivClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvUseAmount = Utils.findRequiredViewAsType(source, R.id.tv_use_amount, "field 'tvUseAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_all_in, "field 'tvAllIn' and method 'onViewClicked'");
        target.tvAllIn = Utils.castView(view, R.id.tv_all_in, "field 'tvAllIn'", TextView.class);
        tvAllInView = view;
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
        WithdrawActivity target = this.target;
        // Unbinding is single-use; a second call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarText = null;
        target.toolbar = null;
        target.btnModify = null;
        target.etAmount = null;
        target.ivClear = null;
        target.tvUseAmount = null;
        target.btnSubmit = null;
        target.tvAccount = null;
        target.tvAllIn = null;

        // Removing the listeners drops the views' references back to the activity through the
        // anonymous listeners.
        btnModifyView.setOnClickListener(null);
        btnModifyView = null;
        ivClearView.setOnClickListener(null);
        ivClearView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        tvAllInView.setOnClickListener(null);
        tvAllInView = null;
    }
}
