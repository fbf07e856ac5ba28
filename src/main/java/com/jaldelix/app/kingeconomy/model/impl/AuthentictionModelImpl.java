/*
 * Forwards identity and role verification requests to AuthentictionApi. Each method asks BaseHttp
 * for the service at the same base URL and passes every argument through untouched, so any
 * validation belongs to the caller or the API interface. Image uploads arrive as prebuilt
 * MultipartBody.Part values, and each method returns the service's Observable directly.
 */
package com.jaldelix.app.kingeconomy.model.impl;

import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.bean.AuthResultBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;
import com.jaldelix.app.kingeconomy.library.network.BaseHttp;
import com.jaldelix.app.kingeconomy.model.IAuthentictionModel;
import com.jaldelix.app.kingeconomy.model.api.AuthentictionApi;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

/**
 * 认证页面Model实现
 */
public class AuthentictionModelImpl implements IAuthentictionModel {

	/**
	 * The only state, shared by all six methods and set once in the constructor.
	 */
	private BaseHttp mBaseHttp;
	
	public AuthentictionModelImpl(BaseHttp baseHttp) {
		mBaseHttp = baseHttp;
	}
	
	@Override
	public Observable<BaseResponse<AuthResultBean>> authentic(String token, String realName, 
			String idCard, String phone, String verifyCode, MultipartBody.Part positive, MultipartBody.Part inside) {
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", AuthentictionApi.class)
				.authentic(token, realName, idCard, phone, verifyCode, positive, inside));
	}

	@Override
	public Observable<BaseResponse<String>> authenticNoCode(String token, MultipartBody.Part positive, MultipartBody.Part inside, 
			String realName, String idCard, String phone, String bank, String bankCard, String provinceId, String bankId) {
		// The two image parts come first here, before realName, unlike in authentic, so this call
		// has to mirror AuthentictionApi.authenticNoCode and not its sibling.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", AuthentictionApi.class)
				.authenticNoCode(token, positive, inside, realName, idCard, phone, bank, bankCard, provinceId, bankId));
	}
	
	@Override
	public Observable<BaseResponse<String>> leaderAuth(String token, MultipartBody.Part positve, MultipartBody.Part inside) {
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", AuthentictionApi.class)
				.leaderAuth(token, positve, inside));
	}
	
	@Override
	public Observable<BaseResponse<String>> uploadIdCard(String token, String idCard, String province, MultipartBody.Part file) {
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", AuthentictionApi.class)
				.uploadIdCard(token, idCard, province, file));
	}

	@Override
	public Observable<BaseResponse<String>> authenticLeader(String token, MultipartBody.Part positive,
			MultipartBody.Part inside, String realName, String idCard, String phone, String verifyCode,
			String provinceId, String bankId) {
		// Images come first, as in authenticNoCode, but verifyCode replaces bank and bankCard. All
		// the text values are Strings, so a misordered argument still compiles.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", AuthentictionApi.class)
				.authenticLeader(token, positive, inside, realName, idCard, phone, verifyCode, provinceId, bankId));
	}
	
	@Override
	public Observable<BaseResponse<AgentResultBean>> authenticAgent(String token, String id, String companyName,
			String adCode, String address, String lnglat) {
		// Sends only text fields with no multipart part, and lnglat goes out as the single String
		// it arrived as.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", AuthentictionApi.class)
				.authenticAgent(token, id, companyName, adCode, address, lnglat));
	}

}
