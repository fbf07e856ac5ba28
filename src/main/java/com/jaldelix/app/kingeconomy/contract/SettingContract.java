/*
 * Pairs a settings view and presenter: logout and queryUser take no arguments, and the view
 * receives logoutSuccess with a BaseResultBean, querySuccess with a UserInfoBean, or goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface SettingContract {

    interface View extends BaseView {

        void logoutSuccess(BaseResultBean resultBean);

        void querySuccess(UserInfoBean userInfoBean);

        void goLogin();
    }

    interface Presenter extends BasePresenter {

        void logout();

        void queryUser();
    }
}
