/*
 * Defines a screen and presenter pair in which the presenter queries user information with no
 * arguments and the screen receives it as a UserInfoBean.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface CommonQueryLocationContract {

    interface View extends BaseView {
        void showUserInfo(UserInfoBean userInfoBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryUserInfo();
    }
}
