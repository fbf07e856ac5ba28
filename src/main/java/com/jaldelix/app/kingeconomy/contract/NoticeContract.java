/*
 * queryUser takes no arguments; the view receives a single String through showUuid, or is sent to
 * login.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface NoticeContract {

    interface View extends BaseView {
        void showUuid(String resultBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryUser();
    }

}
