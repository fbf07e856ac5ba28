/*
 * Declares the Retrofit endpoints for a user's orders: paged listing, deletion, detail lookup and
 * marking an order as dealt. Each call sends the session uuid header and returns an RxJava
 * Observable of BaseResponse that runs on subscription.
 */
package com.jaldelix.app.kingeconomy.model.api;

import com.jaldelix.app.kingeconomy.bean.DealResultBean;
import com.jaldelix.app.kingeconomy.bean.OrderDetailResultBean;
import com.jaldelix.app.kingeconomy.bean.OrderListBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Wire names differ from parameter names. getOrderList sends type as types, deleteOrder and
 * getOrderDetail send the id as orderId, and deal sends it as id. deleteOrder uses HTTP DELETE
 * with the id in the query string.
 */
public interface OrderApi {


	/**
	 * 分页查询订单
	 */
	@GET("order/list")
	Observable<BaseResponse<OrderListBean>> getOrderList(@Header("uuid") String uuid,
	                                                 @Query("userId") String userId,
	                                                 @Query("types") String type,
	                                                 @Query("current") String current,
	                                                 @Query("size") String size);

	/**
	 * 删除订单
	 */
	@DELETE("order/delete")
	Observable<BaseResponse<String>> deleteOrder(@Header("uuid") String uuid,
	                                             @Query("orderId") String id);

	/**
	 * 查询订单详情
	 */
	@GET("order/detail")
	Observable<BaseResponse<OrderDetailResultBean>> getOrderDetail(@Header("uuid") String uuid,
	                                                               @Query("orderId") String id);

	/**
	 * 成交
	 */
	@GET("order/dealOrder")
	Observable<BaseResponse<DealResultBean>> deal(@Header("uuid") String uuid,
	                                              @Query("id") String id);
}
