/*
 * The presenter takes a card number String and looks up card data; the view receives an
 * IdCardInfoBean, or goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.IdCardInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface IdCardContract {

    interface View extends BaseView {
        void showInfo(IdCardInfoBean idCardInfoBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryIdCard(String cardno);
    }

}
