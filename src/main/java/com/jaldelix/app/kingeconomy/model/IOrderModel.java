/*
 * Declares the order operations: deal, list, detail and delete. Each takes a token first and
 * returns an Observable of a BaseResponse.
 */
package com.jaldelix.app.kingeconomy.model;

import com.jaldelix.app.kingeconomy.bean.DealResultBean;
import com.jaldelix.app.kingeconomy.bean.OrderDetailResultBean;
import com.jaldelix.app.kingeconomy.bean.OrderListBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

public interface IOrderModel {
    Observable<BaseResponse<DealResultBean>> deal(String token, String orderId);

    /**
     * size comes before page here, while other list calls in these models put page first.
     */
    Observable<BaseResponse<OrderListBean>> getOrderList(String token, String size, String page, String status, String columnType);

    Observable<BaseResponse<OrderDetailResultBean>> getOrderDetail(String token, String orderId);
    /**
     * Emits a plain String payload rather than a result bean.
     */
    Observable<BaseResponse<String>> deleteOrder(String token, String orderId);
}
