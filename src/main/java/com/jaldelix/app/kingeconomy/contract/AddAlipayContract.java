/*
 * Couples a presenter that submits a PayAccountBean through addAccount with a view that receives a
 * ResultBean in showAddSuccess or is told to goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.PayAccountBean;
import com.jaldelix.app.kingeconomy.bean.ResultBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface AddAlipayContract {

    interface View extends BaseView {
        void showAddSuccess(ResultBean resultBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void addAccount(PayAccountBean bean);
    }

}
