/*
 * Pairs a view with a presenter whose clickVideo takes a task id; the view offers showResult and
 * goLogin callbacks.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface PlayVideoContract {

    interface View extends BaseView {

        void showResult();

        void goLogin();
    }

    interface Presenter extends BasePresenter {

        void clickVideo(String taskId);
    }
}
