/*
 * Pairs a registration view and presenter: sendCode takes a mobile number and captcha, and
 * checkVcode takes the number, received code, password and invite code; both view callbacks carry
 * a BaseResultBean.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface RegisterContract {

    interface View extends BaseView {

        void sendCodeSuccess(BaseResultBean resultBean);

        void checkSuccess(BaseResultBean resultBean);
    }

    interface Presenter extends BasePresenter {

        void sendCode(String mobile, String captcha);

        void checkVcode(String mobile, String vcode, String password, String inviteCode);
    }
}
