/*
 * The presenter loads the user account and checks a password with a type. The view gets two
 * Strings, total and money, beside a UserAccountBean; a BaseResultBean for the check; or goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.UserAccountBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface MyWalletContract {

    interface View extends BaseView {
        void showUserAccount(String total, String money, UserAccountBean userAccountBean);
        void showCheckSuccess(BaseResultBean baseResultBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryUserAccount();
        void checkPassword(String password,String type);

    }

}
