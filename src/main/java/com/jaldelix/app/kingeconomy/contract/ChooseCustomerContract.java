/*
 * Lets a presenter query customers page by page and hand the view a PageBean of CustomerBean, or
 * send it to login.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.CustomerBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface ChooseCustomerContract {

    interface View extends BaseView {
        void showCustomer(PageBean<CustomerBean> customerBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        /**
         * Page number and size travel as Strings, not ints.
         */
        void queryCustomer(String pageNum,String pageSize);

    }

}
