package com.jaldelix.app.kingeconomy.model.api;

import com.jaldelix.app.kingeconomy.bean.IdCardInfoBean;
import com.jaldelix.app.kingeconomy.bean.LeaderStatusBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 账户
 */
public interface AccountApi {

	/**
	 * 查询认证状态
	 */
	@GET("sysAuthenticationInfo/checkleaderAuthentication")
	Observable<BaseResponse<LeaderStatusBean>> queryStatus(@Header("uuid") String uuid,
	                                                           @Query("type") String type);


	/**
	 * 查询用户信息
	 */
	@FormUrlEncoded
	@POST("sysUser/myInfo")
	Observable<BaseResponse<UserInfoBean>> queryMyInfo(@Header("uuid") String uuid,
	                                                   @Field("username") String username,
	                                                   @Field("userId") String userId);

	/**
	 * 编辑用户信息
	 */
	@Multipart
	@POST("sysUser/update")
	Observable<BaseResponse<UserInfoBean>> updateMyInfo(@Header("uuid") String uuid,
	                                                    @Part("realname") String name,
	                                                    @Part("sex") String gender,
	                                                    @Part("navitePlace") String hometown,
	                                                    @Part("hiredate") String time,
	                                                    @Part("startWorkTime") String nostalgia,
	                                                    @Part("birthday") String birthday,
	                                                    @Part MultipartBody.Part headImg);

	/**
	 * 身份证检测
	 */
	@GET("sysAuthenticationInfo/checkrealnameAuthentication")
	Observable<BaseResponse<IdCardInfoBean>> queryIdCard(@Header("uuid") String uuid,
	                                                     @Query("type") String type);
}
