/*
 * Pairs a view and presenter for changing the mobile number: sendCode takes a type and the new
 * number, checkVcode the number, code, password and invite code, and modifyMobile both numbers,
 * the password and both codes. The view has callbacks for sending, checking and updating, plus
 * goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface SetNewMobileContract {

    interface View extends BaseView {

        void sendCodeSuccess(BaseResultBean resultBean);

        void checkSuccess(BaseResultBean resultBean);

        void updateSuccess(BaseResultBean resultBean);

        void goLogin();
    }

    interface Presenter extends BasePresenter {

        void sendCode(String type, String newMobile);

        void checkVcode(String mobile, String vcode, String password, String inviteCode);

        // 更新手机号
        void modifyMobile(String mobile, String oldMobile, String password, String code, String oldCode);
    }
}
