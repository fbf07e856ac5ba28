/*
 * The presenter submits a mobile number with a password and its confirmation. The view gets a
 * BaseResultBean via updatePasswordSuccess, or a message String via showFail.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface FindPasswordSubmitContract {

    interface View extends BaseView {
        void updatePasswordSuccess(BaseResultBean baseResultBean);
        void showFail(String msg);
    }

    interface Presenter extends BasePresenter {
        void updatePassword(String mobile,String pwd,String confirmPwd);
    }

}
