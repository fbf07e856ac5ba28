/*
 * Pairs a view and presenter for changing a payment account: modifyAccount takes a PayAccountBean,
 * and the view gets a ResultBean through showResult, or a goLogin call.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.PayAccountBean;
import com.jaldelix.app.kingeconomy.bean.ResultBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface UpdateAlipayContract {

    interface View extends BaseView {

        void showResult(ResultBean resultBean);

        void goLogin();
    }

    interface Presenter extends BasePresenter {

        void modifyAccount(PayAccountBean orderBean);
    }
}
