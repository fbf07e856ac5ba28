/*
 * Serves the house search features: listing and filtering houses, favourites and their cities,
 * house details, photos, contact numbers and share tasks. Each method gets FindHouseApi from
 * BaseHttp for the common base URL, forwards its arguments and returns the service's Observable
 * unchanged. Filter-based calls take a FindHouseBean, so search criteria travel as one object
 * rather than as separate fields. The injected BaseHttp is the only state.
 */
package com.jaldelix.app.kingeconomy.model.impl;

import com.jaldelix.app.kingeconomy.bean.CityResultBean;
import com.jaldelix.app.kingeconomy.bean.CollectBean;
import com.jaldelix.app.kingeconomy.bean.ContactWayBean;
import com.jaldelix.app.kingeconomy.bean.FindHouseBean;
import com.jaldelix.app.kingeconomy.bean.HouseBean;
import com.jaldelix.app.kingeconomy.bean.HouseDetailResultBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.PhotoListBean;
import com.jaldelix.app.kingeconomy.bean.ShareTaskBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;
import com.jaldelix.app.kingeconomy.library.network.BaseHttp;
import com.jaldelix.app.kingeconomy.model.IFindHouseModel;
import com.jaldelix.app.kingeconomy.model.api.FindHouseApi;

import io.reactivex.Observable;

public class FindHouseModelImpl implements IFindHouseModel {

	/**
	 * Set by the constructor and never reassigned.
	 */
	private BaseHttp mBaseHttp;
	
	public FindHouseModelImpl(BaseHttp baseHttp) {
		mBaseHttp = baseHttp;
	}
	
	@Override
	public Observable<BaseResponse<PageBean<HouseBean>>> getHouseList(String token, FindHouseBean bean) {
		// The same FindHouseBean type feeds getHouseList, getCollectionList and
		// queryBetterHouseList. Which fields each one reads is decided by FindHouseApi, not by
		// this class.
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", FindHouseApi.class)
				.getHouseList(token, bean);
	}

	@Override
	public Observable<BaseResponse<CollectBean>> collect(String token, String houseId) {
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", FindHouseApi.class)
				.collect(token, houseId);
	}

	@Override
	public Observable<BaseResponse<HouseDetailResultBean>> getHouseDetail(String token, String houseId) {
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", FindHouseApi.class)
				.getHouseDetail(token, houseId);
	}

	@Override
	public Observable<BaseResponse<PageBean<CityResultBean>>> queryCitys(String token, String type) {
		// type is passed as an unchecked String, while queryCollectionCitys below takes no type at
		// all.
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", FindHouseApi.class)
				.queryCitys(token, type);
	}

	@Override
	public Observable<BaseResponse<PageBean<HouseBean>>> getCollectionList(String token, FindHouseBean bean) {
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", FindHouseApi.class)
				.getCollectionList(token, bean);
	}

	@Override
	public Observable<BaseResponse<PageBean<CityResultBean>>> queryCollectionCitys(String token) {
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", FindHouseApi.class)
				.queryCollectionCitys(token);
	}

	@Override
	public Observable<BaseResponse<PhotoListBean>> queryPictures(String token, String houseId) {
		// Photos come back as one PhotoListBean rather than a PageBean, so this call has no
		// paging.
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", FindHouseApi.class)
				.queryPictures(token, houseId);
	}

	@Override
	public Observable<BaseResponse<PageBean<ContactWayBean>>> queryPhones(String token, String houseId) {
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", FindHouseApi.class)
				.queryPhones(token, houseId);
	}

	@Override
	public Observable<BaseResponse<PageBean<ShareTaskBean>>> queryShareList(String token, String pageNo, String pageSize, String memberId, String type) {
		// pageNo and pageSize are Strings, so the caller formats the numbers. memberId and type
		// are forwarded as they are, in exactly this order.
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", FindHouseApi.class)
				.queryShareList(token, pageNo, pageSize, memberId, type);
	}

	@Override
	public Observable<BaseResponse<ShareTaskBean>> getShareContent(String token, String houseId) {
		// Fetches the share content for one house, whereas queryShareList above returns a paged
		// list.
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", FindHouseApi.class)
				.getShareContent(token, houseId);
	}

	@Override
	public Observable<BaseResponse<PageBean<HouseBean>>> queryBetterHouseList(String token, FindHouseBean bean) {
		// Takes the same FindHouseBean filter as getHouseList but calls a separate endpoint
		// method.
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", FindHouseApi.class)
				.queryBetterHouseList(token, bean);
	}

}
