/*
 * The presenter logs in with a mobile and password, sends and checks codes, and triggers
 * pushNotice. The view gets a UserInfoBean on login and BaseResultBeans for sending and checking
 * codes. Unlike most contracts here, this view declares no goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface LoginContract {

    interface View extends BaseView {
        void showLoginSuccess(UserInfoBean userInfoBean);
        void sendCodeSuccess(BaseResultBean baseResultBean);
        void checkSuccess(BaseResultBean baseResultBean);
    }

    interface Presenter extends BasePresenter {
        void login(String mobile, String password);
        void sendCode(String mobile, String areaCode);
        void checkVcode(String mobile,String vcode,String country,String type);
        void pushNotice();
    }

}
