/*
 * The presenter queries with an explicit token and user id, and the view receives a UserInfoBean
 * or is sent to login.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface MineContract {

    interface View extends BaseView {
        void showSuccess(UserInfoBean userInfoBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryMine(String token, String userId);
    }

}
