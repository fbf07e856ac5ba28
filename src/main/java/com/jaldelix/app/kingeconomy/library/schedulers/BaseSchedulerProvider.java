/*
 * Declares the RxJava schedulers the app uses, plus a transformer that applies a scheduler setup
 * to any Observable.
 */
package com.jaldelix.app.kingeconomy.library.schedulers;

import android.support.annotation.NonNull;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

public interface BaseSchedulerProvider {
    @NonNull
    Scheduler computation();

    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();

    @NonNull
    <T> ObservableTransformer<T, T> applySchedulers();
}
