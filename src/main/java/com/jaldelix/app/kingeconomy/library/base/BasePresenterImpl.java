/*
 * Presenter base that holds its view and every subscription added through addDisposable, so detach
 * can cancel them all at once.
 */
package com.jaldelix.app.kingeconomy.library.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenterImpl<V extends BaseView> implements BasePresenter {

    protected V mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public BasePresenterImpl(V view) {
        mView = view;
    }

    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void detach() {
        // clear disposes them all yet leaves the container usable; after this mView is null, so
        // subclasses must check it.
        mDisposables.clear();
        mView = null;
    }
}
