/*
 * Binds WithdrawResultActivity's confirm button and routes its clicks through a debouncing
 * listener to the no-argument onViewClicked. unbind() clears the field and listener once; a second
 * call throws.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class WithdrawResultActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); that null is how a repeat call is detected.
     */
    private WithdrawResultActivity target;

    /**
     * Kept so unbind() can remove the listener after the activity's field is cleared.
     */
    private View btnSureView;

    @UiThread
    public WithdrawResultActivity_ViewBinding(WithdrawResultActivity target) {
        // Uses the decor view as the root, so the layout must already be set; onCreate binds after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawResultActivity_ViewBinding(final WithdrawResultActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        btnSureView = view;
        // The debouncing listener drops a repeat tap that arrives before the first is handled, so
        // one tap opens the wallet once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is ignored, because the handler takes no arguments.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawResultActivity target = this.target;
        // Unbinding is single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSure = null;

        btnSureView.setOnClickListener(null);
        btnSureView = null;
    }
}
