/*
 * Pairs a withdrawal view and presenter: the requests are queryUserAccount, getToken and
 * withdrawCash with a WithdrawReqBean. The view gets the total amount and withdrawal price as
 * strings together with the account bean in showUserAccount, a WithdrawResultBean in showResult,
 * or goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.UserAccountBean;
import com.jaldelix.app.kingeconomy.bean.WithdrawReqBean;
import com.jaldelix.app.kingeconomy.bean.WithdrawResultBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface WithdrawContract {

    interface View extends BaseView {

        void showUserAccount(String totalAmount, String withdrawalPrice, UserAccountBean accountBean);

        void showResult(WithdrawResultBean resultBean);

        void goLogin();
    }

    interface Presenter extends BasePresenter {

        void queryUserAccount();

        void withdrawCash(WithdrawReqBean reqBean);

        void getToken();

    }
}
