package com.jaldelix.app.kingeconomy.model.api;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 登录
 */
public interface LoginApi {
	/**
	 * 登录
	 */
	@FormUrlEncoded
	@POST("app/login.api")
	Observable<BaseResponse<UserInfoBean>> login(@Field("username") String name,
	                                                 @Field("password") String password);

	/**
	 * 退出
	 */
	@POST("app/logout.api")
	Observable<BaseResponse<BaseResultBean>> logout(@Header("uuid") String uuid);

	/**
	 * 验证验证码
	 */
	@GET("app/checkSmsCode")
	Observable<BaseResponse<BaseResultBean>> checkVcode(@Query("type") String type,
	                                                        @Query("telphone") String phone,
	                                                        @Query("smsCode") String vcode,
	                                                        @Query("parentPhone") String parent);

	/**
	 * 发送验证码
	 */
	@GET("app/read/sendSmsByType")
	Observable<BaseResponse<BaseResultBean>> sendCode(@Query("type") String type,
	                                             @Query("telphone") String phone);

	/**
	 * 注册
	 */
	@FormUrlEncoded
	@POST("sysUser/register")
	Observable<BaseResponse<UserInfoBean>> register(@Field("phone") String phone,
	                                            @Field("password") String psw,
	                                            @Field("verificationCode") String vcode,
	                                            @Field("parentPhone") String parent);


	/**
	 * 验证修改手机
	 */
	@FormUrlEncoded
	@POST("sysUser/changPhoneValidate")
	Observable<BaseResponse<BaseResultBean>> validateModifyMobile(@Header("uuid") String uuid,
	                                            @Field("phone") String phone, @Field("password") String psw);

	/**
	 * 修改手机
	 */
	@FormUrlEncoded
	@POST("sysUser/changPhone")
	Observable<BaseResponse<BaseResultBean>> modifyMobile(@Header("uuid") String uuid, @Field("phone") String phone,
	                                                      @Field("oldPhone") String oldPhone, @Field("password") String psw,
	                                                      @Field("verificationCode") String vcode,
	                                                      @Field("oldVerificationCode") String oldVcode);

	/**
	 * 推送历史
	 */
	@GET("sysJpush/findJpushhistoryList")
	Observable<BaseResponse<String>> pushNotice();


	/**
	 * 修改密码
	 */
	@FormUrlEncoded
	@POST("sysUser/changPassword")
	Observable<BaseResponse<BaseResultBean>> updatePassword(@Field("phone") String phone, @Field("password") String psw,
	                                                    @Field("verificationCode") String vcode);

}
