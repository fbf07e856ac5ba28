/*
 * The presenter sends a code to a mobile with an area code and checks a code. The view hears of
 * sending through a BaseResultBean or a failure message String, and of checking through a
 * BaseResultBean.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface FindPasswordContract {

    interface View extends BaseView {
        void sendCodeSuccess(BaseResultBean baseResultBean);
        void sendCodeFail(String msg);
        void checkSuccess(BaseResultBean baseResultBean);
    }

    interface Presenter extends BasePresenter {
        void sendCode(String mobile,String areaCode);
        /**
         * The four Strings come in the order mobile, vcode, country, type, so a swapped pair still
         * compiles.
         */
        void checkVcode(String mobile,String vcode,String country,String type);
    }

}
