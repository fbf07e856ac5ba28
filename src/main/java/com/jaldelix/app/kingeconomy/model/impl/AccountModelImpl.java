/*
 * Forwards account requests (profile lookup, profile update with an uploaded file, status and ID
 * card queries) to the AccountApi service that the shared BaseHttp builds for the app's base URL.
 * Each method returns the resulting Observable unchanged. No state is kept beyond the injected
 * BaseHttp, and nothing is subscribed here.
 */
package com.jaldelix.app.kingeconomy.model.impl;

import com.jaldelix.app.kingeconomy.bean.IdCardInfoBean;
import com.jaldelix.app.kingeconomy.bean.LeaderStatusBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;
import com.jaldelix.app.kingeconomy.library.network.BaseHttp;
import com.jaldelix.app.kingeconomy.model.IAccountModel;
import com.jaldelix.app.kingeconomy.model.api.AccountApi;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

/**
 * 账户管理页面Model实现
 */
public class AccountModelImpl implements IAccountModel {

	/**
	 * Supplied once by the constructor and used by every method, so a null here fails on the first
	 * call.
	 */
	private BaseHttp mBaseHttp;
	
	public AccountModelImpl(BaseHttp baseHttp) {
		mBaseHttp = baseHttp;
	}
	
	@Override
	public Observable<BaseResponse<UserInfoBean>> queryMyInfo(String token, String userId, String userNumber) {
		
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", AccountApi.class)
				.queryMyInfo(token, userId, userNumber));
	}
	
	@Override
	public Observable<BaseResponse<UserInfoBean>> updateMyInfo(String token, String name, String sex, String birthday, String provinceId, String cityId, String districtId, MultipartBody.Part file) {
		// The file part goes with the text fields in one multipart call, and the argument order
		// must match the AccountApi declaration exactly.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", AccountApi.class)
				.updateMyInfo(token, name, sex, birthday, provinceId, cityId, districtId, file));
	}
	
	@Override
	public Observable<BaseResponse<LeaderStatusBean>> queryStatus(String token, String userId) {
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", AccountApi.class)
				.queryStatus(token, userId));
	}
	
	@Override
	public Observable<BaseResponse<IdCardInfoBean>> queryIdCard(String token, String userId) {
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", AccountApi.class)
				.queryIdCard(token, userId));
	}
	
}
