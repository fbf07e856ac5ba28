/*
 * The presenter lists orders by page number, page size and status, all Strings, and deals or
 * deletes an order by id. The view gets an OrderListBean, a DealResultBean, a String result, or
 * goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.DealResultBean;
import com.jaldelix.app.kingeconomy.bean.OrderListBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface OrderContract {

    interface View extends BaseView {
        void showList(OrderListBean orderListBean);
        void dealSuccess(DealResultBean investResultBean);
        void showDeleteSuccess(String result);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void getOrderList(String pageNum,String pageSize,String status);
        void deal(String id);
        void deleteOrder(String id);
    }

}
