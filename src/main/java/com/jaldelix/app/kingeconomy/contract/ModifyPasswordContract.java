/*
 * Shares the first three presenter calls and their view callbacks with ModifyMobieContract but has
 * no validate step. Code sending and checking report BaseResultBeans; user info reports a
 * UserInfoBean.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface ModifyPasswordContract {

    interface View extends BaseView {
        void querySuccess(UserInfoBean userInfoBean);
        void sendCodeSuccess(BaseResultBean baseResultBean);
        void checkSuccess(BaseResultBean baseResultBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryUserInfo();
        void sendCode(String mobile,String areaCode);
        void checkVcode(String mobile,String vcode,String country,String type);
    }

}
