/*
 * Fetches and acts on orders: paged lists, deletion, details and a deal action. Each goes through
 * the OrderApi service that BaseHttp builds for the shared base URL, and the raw Observable is
 * returned.
 */
package com.jaldelix.app.kingeconomy.model.impl;

import com.jaldelix.app.kingeconomy.bean.DealResultBean;
import com.jaldelix.app.kingeconomy.bean.OrderDetailResultBean;
import com.jaldelix.app.kingeconomy.bean.OrderListBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;
import com.jaldelix.app.kingeconomy.library.network.BaseHttp;
import com.jaldelix.app.kingeconomy.model.IOrderModel;
import com.jaldelix.app.kingeconomy.model.api.OrderApi;

import io.reactivex.Observable;

public class OrderModeImpl implements IOrderModel {

	/**
	 * The only field, set in the constructor and used by all four methods.
	 */
	private BaseHttp mBaseHttp;
	
	public OrderModeImpl(BaseHttp baseHttp) {
		mBaseHttp = baseHttp;
	}
	
	@Override
	public Observable<BaseResponse<OrderListBean>> getOrderList(String token, String pageNo, String pageSize, String memberId, String type) {
		// The paging values are Strings and are followed by memberId and type, in the order
		// OrderApi declares.
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", OrderApi.class)
				.getOrderList(token, pageNo, pageSize, memberId, type);
	}

	@Override
	public Observable<BaseResponse<String>> deleteOrder(String token, String id) {
		// id names one order here, in getOrderDetail and in deal, and it is passed on without
		// validation.
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", OrderApi.class)
				.deleteOrder(token, id);
	}

	@Override
	public Observable<BaseResponse<OrderDetailResultBean>> getOrderDetail(String token, String id) {
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", OrderApi.class)
				.getOrderDetail(token, id);
	}

	@Override
	public Observable<BaseResponse<DealResultBean>> deal(String token, String id) {
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", OrderApi.class)
				.deal(token, id);
	}

}
