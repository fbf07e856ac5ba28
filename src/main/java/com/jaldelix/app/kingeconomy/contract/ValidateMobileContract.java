/*
 * Pairs a view and presenter for validating a mobile number: sendCode takes a type and phone,
 * checkVcode the mobile, code, password and invite code, and queryUserInfo nothing. The view has
 * sendCodeSuccess and checkSuccess with a BaseResultBean, querySuccess with a UserInfoBean, and
 * goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface ValidateMobileContract {

    interface View extends BaseView {

        void sendCodeSuccess(BaseResultBean resultBean);

        void checkSuccess(BaseResultBean resultBean);

        void querySuccess(UserInfoBean userInfoBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {

        /**
         * The code goes to the stored user's phone, whatever phone is given.
         */
        void sendCode(String type, String phone);

        void checkVcode(String mobile, String vcode, String password, String inviteCode);

        void queryUserInfo();
    }
}
