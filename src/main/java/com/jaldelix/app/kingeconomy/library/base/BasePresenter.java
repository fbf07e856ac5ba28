package com.jaldelix.app.kingeconomy.library.base;

public interface BasePresenter {
    /**
     * Drops the view and cancels the requests still running; the screens call it when they end.
     */
    void detach();
}
