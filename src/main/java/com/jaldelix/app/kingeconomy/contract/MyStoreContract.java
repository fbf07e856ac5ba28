/*
 * queryLocationMyInfo takes no arguments, while queryStatus takes a user id. The view receives a
 * UserInfoBean alone, or paired with a LeaderStatusBean in showStatus, or goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.LeaderStatusBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface MyStoreContract {

    interface View extends BaseView {
        void showMyInfo(UserInfoBean userInfoBean);
        void showStatus(UserInfoBean userInfoBean, LeaderStatusBean userLeaderHr);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryLocationMyInfo();
        void queryStatus(String userId);
    }

}
