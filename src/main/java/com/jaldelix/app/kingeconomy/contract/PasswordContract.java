/*
 * The presenter registers with mobile, vcode, pwd and invcode Strings, and the view receives a
 * UserInfoBean via showSuccess; this view has no goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface PasswordContract {

    interface View extends BaseView {
        void showSuccess(UserInfoBean userInfoBean);
    }

    interface Presenter extends BasePresenter {
        void register(String mobile,String vcode,String pwd,String invcode);
    }

}
