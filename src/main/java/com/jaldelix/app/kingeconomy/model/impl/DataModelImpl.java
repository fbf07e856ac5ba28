/*
 * Reads system-wide data: the data dictionary, recommendations, notices and public notices, read
 * markers, version, counts, banners and featured houses. Each call builds the DataApi service from
 * BaseHttp for the shared base URL and returns its Observable directly. There is no caching or
 * transformation here, so scheduling and error handling are left to the caller. Paging values
 * pageNo and pageSize are passed as Strings and are not checked.
 */
package com.jaldelix.app.kingeconomy.model.impl;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.BetterBean;
import com.jaldelix.app.kingeconomy.bean.CountBean;
import com.jaldelix.app.kingeconomy.bean.DataDictionaryBean;
import com.jaldelix.app.kingeconomy.bean.HomeBannerBean;
import com.jaldelix.app.kingeconomy.bean.NewPublicNoticeBean;
import com.jaldelix.app.kingeconomy.bean.NoticeBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.PublicNoticeBean;
import com.jaldelix.app.kingeconomy.bean.ReadResultBean;
import com.jaldelix.app.kingeconomy.bean.RecommendBean;
import com.jaldelix.app.kingeconomy.bean.VersionBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;
import com.jaldelix.app.kingeconomy.library.network.BaseHttp;
import com.jaldelix.app.kingeconomy.model.IDataModel;
import com.jaldelix.app.kingeconomy.model.api.DataApi;

import io.reactivex.Observable;

/**
 * 系统数据
 */
public class DataModelImpl implements IDataModel {

	/**
	 * Injected once; it is the only field and every method uses it.
	 */
	private BaseHttp mBaseHttp;
	
	public DataModelImpl(BaseHttp baseHttp) {
		mBaseHttp = baseHttp;
	}
	
	@Override
	public Observable<BaseResponse<DataDictionaryBean>> getDataDictionary(String token, String dataCheckDate) {
		// dataCheckDate is forwarded as given, and this class does not parse or format it.
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", DataApi.class)
				.getDataDictionary(token, dataCheckDate);
	}

	@Override
	public Observable<BaseResponse<PageBean<RecommendBean>>> queryRecommend(String token, String pageNo, String pageSize) {
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", DataApi.class)
				.queryRecommend(token, pageNo, pageSize);
	}

	@Override
	public Observable<BaseResponse<PageBean<NoticeBean>>> queryNotice(String token) {
		// Unlike queryPublicNotice, this takes no paging arguments, so the page contents inside
		// PageBean are whatever the service returns.
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", DataApi.class)
				.queryNotice(token);
	}

	@Override
	public Observable<BaseResponse<PageBean<PublicNoticeBean>>> queryPublicNotice(String token, String pageNo, String pageSize,  String type) {
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", DataApi.class)
				.queryPublicNotice(token, pageNo, pageSize, type);
	}

	@Override
	public Observable<BaseResponse<BaseResultBean>> readNotice(String token, String noticeId) {
		// Marks a single notice by its id, while readAll below covers a whole type in one call.
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", DataApi.class)
				.readNotice(token, noticeId);
	}

	@Override
	public Observable<BaseResponse<VersionBean>> queryVersion(String token, String type) {
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", DataApi.class)
				.queryVersion(token, type);
	}

	@Override
	public Observable<BaseResponse<CountBean>> queryCount(String token) {
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", DataApi.class)
				.queryCount(token);
	}

	@Override
	public Observable<BaseResponse<ReadResultBean>> readAll(String token, String type) {
		// type selects which notices are marked and is passed through without checking.
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", DataApi.class)
				.readAll(token, type);
	}

	@Override
	public Observable<BaseResponse<NewPublicNoticeBean>> queryNewPublicNotice(String token) {
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", DataApi.class)
				.queryNewPublicNotice(token);
	}

	@Override
	public Observable<BaseResponse<PageBean<HomeBannerBean>>> queryBanner(String token, String owner) {
		// owner is forwarded unchecked, and the banners come back wrapped in a PageBean like the
		// other list calls.
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", DataApi.class)
				.queryBanner(token, owner);
	}

	@Override
	public Observable<BaseResponse<PageBean<BetterBean>>> queryBetterHouse() {
		// The only method in this class with no token argument, so the request carries no token
		// from this layer.
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", DataApi.class)
				.queryBetterHouse();
	}

}
