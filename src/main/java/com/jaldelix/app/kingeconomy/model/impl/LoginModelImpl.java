package com.jaldelix.app.kingeconomy.model.impl;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;
import com.jaldelix.app.kingeconomy.library.network.BaseHttp;
import com.jaldelix.app.kingeconomy.model.ILoginModel;
import com.jaldelix.app.kingeconomy.model.api.LoginApi;

import io.reactivex.Observable;

/**
 * 登录
 */
public class LoginModelImpl implements ILoginModel {

	/**
	 * Each method creates its LoginApi service from this against the shared base URL.
	 */
	private BaseHttp mBaseHttp;
	
	public LoginModelImpl(BaseHttp baseHttp) {
		mBaseHttp = baseHttp;
	}

	@Override
	public Observable<BaseResponse<UserInfoBean>> login(String mobile, String password) {
		// login, register and sendCode send no token, and pushNotice sends no arguments at all.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", LoginApi.class)
				.login(mobile, password));
	}

	@Override
	public Observable<BaseResponse<UserInfoBean>> register(String mobile,  String vcode, String password, String recommendFrom) {
		// The order is mobile, vcode, password, recommendFrom. All are Strings, so a swap still
		// compiles.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", LoginApi.class)
				.register(mobile, vcode, password, recommendFrom));
	}

	@Override
	public Observable<BaseResponse<BaseResultBean>> sendCode(String mobile, String operating) {
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", LoginApi.class)
				.sendCode(mobile, operating));
	}

	@Override
	public Observable<BaseResponse<BaseResultBean>> updatePassword(String token, String oldPwd, String newPwd) {
		// Passwords are forwarded as given; nothing in this class transforms or checks them.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", LoginApi.class)
				.updatePassword(token, oldPwd, newPwd));
	}

	@Override
	public Observable<BaseResponse<BaseResultBean>> logout(String token) {
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", LoginApi.class)
				.logout(token));
	}

	@Override
	public Observable<BaseResponse<BaseResultBean>> validateModifyMobile(String token, String password, String mobile) {
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", LoginApi.class)
				.validateModifyMobile(token, password, mobile));
	}

	@Override
	public Observable<BaseResponse<BaseResultBean>> modifyMobile(String token, String id, String mobile, String pwd,
			String newPassword, String vcode) {
		// Six Strings in fixed order: token, id, mobile, pwd, newPassword, vcode.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", LoginApi.class)
				.modifyMobile(token, id, mobile, pwd, newPassword, vcode));
	}
	
	@Override
	public Observable<BaseResponse<BaseResultBean>> checkVcode(String mobile, String operating, String vcode, String token) {
		// The token is the last argument here, while every other method that takes one puts it
		// first.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", LoginApi.class)
				.checkVcode(mobile, operating, vcode, token));
	}

	@Override
	public Observable<BaseResponse<String>> pushNotice() {
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", LoginApi.class)
				.pushNotice());
	}
	
}
