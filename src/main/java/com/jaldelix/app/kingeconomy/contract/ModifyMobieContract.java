/*
 * The presenter loads user info, sends and checks a code, and validates a mobile with a code. The
 * view gets a UserInfoBean for the first call, and a BaseResultBean each for sending, checking and
 * validating.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface ModifyMobieContract {

    interface View extends BaseView {
        void querySuccess(UserInfoBean userInfoBean);
        void sendCodeSuccess(BaseResultBean baseResultBean);
        void checkSuccess(BaseResultBean baseResultBean);
        void validateSuccess(BaseResultBean baseResultBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryUserInfo();
        void sendCode(String mobile,String areaCode);
        void checkVcode(String mobile,String vcode,String country,String type);
        /**
         * Takes only a mobile and vcode, without the country and type that checkVcode needs.
         */
        void validateModifyMobile(String mobile,String vcode);
    }

}
