/*
 * The presenter loads one order's detail and deals an order by id. The view receives an
 * OrderDetailResultBean, a DealResultBean as in OrderContract's dealSuccess, or goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.DealResultBean;
import com.jaldelix.app.kingeconomy.bean.OrderDetailResultBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface OrderDetailContract {

    interface View extends BaseView {
        void showOrderDetail(OrderDetailResultBean orderDetailResultBeanPageBean);
        void dealSuccess(DealResultBean investResultBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void getOrderDetail(String pageNum);
        void deal(String id);
    }

}
