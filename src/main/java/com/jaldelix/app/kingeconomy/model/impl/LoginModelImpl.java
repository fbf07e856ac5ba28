/*
 * Handles account lifecycle calls: login, registration, verification codes, password and mobile
 * changes, logout and a push-notice request. Each method builds LoginApi through BaseHttp for the
 * shared base URL and passes the raw strings through. No method here takes a token. Logout and
 * both mobile-change calls are keyed by a uuid, and the rest send only phone, password and code
 * values, or nothing at all.
 */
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
	 * Injected once; it is the only dependency of every call here.
	 */
	private BaseHttp mBaseHttp;
	
	public LoginModelImpl(BaseHttp baseHttp) {
		mBaseHttp = baseHttp;
	}

	@Override
	public Observable<BaseResponse<UserInfoBean>> login(String mobile, String password) {
		// mobile and password go out as given, and no hashing or trimming happens in this class.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", LoginApi.class)
				.login(mobile, password));
	}

	@Override
	public Observable<BaseResponse<UserInfoBean>> register(String phone,  String password, String vcode, String parentPhone) {
		// The order is phone, password, vcode, parentPhone. All are Strings, so a swap still
		// compiles.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", LoginApi.class)
				.register(phone, password, vcode, parentPhone));
	}

	@Override
	public Observable<BaseResponse<BaseResultBean>> sendCode(String type, String phone) {
		// The arguments go out as type then phone, and neither is checked here.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", LoginApi.class)
				.sendCode(type, phone));
	}

	@Override
	public Observable<BaseResponse<BaseResultBean>> updatePassword(String phone, String password, String vcode) {
		// The password is forwarded as given; nothing in this class transforms or checks it.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", LoginApi.class)
				.updatePassword(phone, password, vcode));
	}

	@Override
	public Observable<BaseResponse<BaseResultBean>> logout(String uuid) {
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", LoginApi.class)
				.logout(uuid));
	}

	@Override
	public Observable<BaseResponse<BaseResultBean>> validateModifyMobile(String uuid, String phone, String password) {
		// Takes only uuid, phone and password. modifyMobile below also needs the old phone and
		// both verification codes.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", LoginApi.class)
				.validateModifyMobile(uuid, phone, password));
	}

	@Override
	public Observable<BaseResponse<BaseResultBean>> modifyMobile(String uuid, String phone, String oldPhone, String password,
			String vcode, String oldVcode) {
		// Six Strings in fixed order: uuid, phone, oldPhone, password, vcode, oldVcode.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", LoginApi.class)
				.modifyMobile(uuid, phone, oldPhone, password, vcode, oldVcode));
	}
	
	@Override
	public Observable<BaseResponse<BaseResultBean>> checkVcode(String type, String phone, String vcode, String parentPhone) {
		// The same shape as register, with type in place of password, and parentPhone is forwarded
		// here as well.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", LoginApi.class)
				.checkVcode(type, phone, vcode, parentPhone));
	}

	@Override
	public Observable<BaseResponse<String>> pushNotice() {
		// Takes no arguments, so this layer adds no user identification to the request.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", LoginApi.class)
				.pushNotice());
	}
	
}
