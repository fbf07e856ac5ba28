/*
 * Defines the screen and presenter pair for entering a house's base information. The presenter
 * submits an AddHouseBaseInfoBean and can also query the current user, and the screen declares
 * callbacks to receive each outcome.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.AddHouseBaseInfoBean;
import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface AddHouseContract {


    interface View extends BaseView {
        void showSuccess(AgentResultBean agentResultBean);

        void showUser(UserInfoBean userInfoBean);

        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void createHouse(AddHouseBaseInfoBean addHouseBaseInfoBean);

        /**
         * The matching screen callback is showUser, which receives a UserInfoBean.
         */
        void queryUser();
    }
}
