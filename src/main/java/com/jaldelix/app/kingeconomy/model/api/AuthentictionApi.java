/*
 * Declares the Retrofit endpoints for submitting identity and company verification. Each method
 * maps its arguments onto a POST request and returns an RxJava Observable of the BaseResponse
 * wrapper, which makes the HTTP call only when subscribed. Five requests are multipart: they mix
 * named text parts with unnamed MultipartBody.Part files, which carry their own part names. The
 * last request, authenticAgent, is form-encoded and sends a company's id, name, adCode, address
 * and lnglat. Every method sends the session uuid as a header.
 */
package com.jaldelix.app.kingeconomy.model.api;

import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.bean.AuthResultBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Two of the six methods return typed result beans, AuthResultBean and AgentResultBean. The four
 * sysAuthenticationInfo uploads return their payload as a plain String inside BaseResponse.
 */
public interface AuthentictionApi {


	/**
	 * This method takes the text fields first and the two images last, which is the reverse of the
	 * sysAuthenticationInfo uploads below, so positional arguments must follow this order. The
	 * front and reverse parts have no name in their annotation, so each MultipartBody.Part must be
	 * built with its own form-data name and file body.
	 */
	@Multipart
	@POST("sysUser/companyAuthentication")
	Observable<BaseResponse<AuthResultBean>> authentic(@Header("uuid") String uuid,
	                                                   @Part("realname") String name,
	                                                   @Part("storeCode") String code,
	                                                   @Part("type") String type,
	                                                   @Part("parentPhone") String phone,
	                                                   @Part MultipartBody.Part front,
	                                                   @Part MultipartBody.Part reverse);

	/**
	 * Sends only the two image parts and the uuid header, with no name, store or location fields.
	 */
	@Multipart
	@POST("sysAuthenticationInfo/leaderAuthentication")
	Observable<BaseResponse<String>> leaderAuth(@Header("uuid") String uuid,
	                                            @Part MultipartBody.Part front,
	                                            @Part MultipartBody.Part reverse);


	/**
	 * Sends the same images and location fields as authenticLeader, plus a type part, to a
	 * different endpoint. Here the images come first in the parameter list. lnglat is a single
	 * string, so the caller passes longitude and latitude already combined into one value.
	 */
	@Multipart
	@POST("sysAuthenticationInfo/cardAuthentication")
	Observable<BaseResponse<String>> authenticNoCode(@Header("uuid") String uuid,
	                                                 @Part MultipartBody.Part front,
	                                                 @Part MultipartBody.Part reverse,
	                                                 @Part("realname") String name,
	                                                 @Part("storeName") String store,
	                                                 @Part("adCode") String adcode,
	                                                 @Part("lnglat") String lnglat,
	                                                 @Part("address") String address,
	                                                 @Part("type") String type,
	                                                 @Part("parentPhone") String parentPhone);

	/**
	 * Mirrors authenticNoCode but leaves out the type part. Calling one in place of the other
	 * changes both the endpoint and the set of parts sent.
	 */
	@Multipart
	@POST("sysAuthenticationInfo/dutyAuthentication")
	Observable<BaseResponse<String>> authenticLeader(@Header("uuid") String uuid,
	                                                 @Part MultipartBody.Part front,
	                                                 @Part MultipartBody.Part reverse,
	                                                 @Part("realname") String name,
	                                                 @Part("storeName") String store,
	                                                 @Part("adCode") String adcode,
	                                                 @Part("lnglat") String lnglat,
	                                                 @Part("address") String address,
	                                                 @Part("parentPhone") String parentPhone);

	/**
	 * Sends the name and ID number as text parts with a single file part, whereas the other
	 * uploads send a front and a reverse image.
	 */
	@Multipart
	@POST("sysAuthenticationInfo/realnameAuthentication")
	Observable<BaseResponse<String>> uploadIdCard(@Header("uuid") String uuid,
	                                              @Part("realname") String name,
	                                              @Part("idCard") String card,
	                                              @Part MultipartBody.Part file);

	/**
	 * 新增或修改总代公司
	 */
	@FormUrlEncoded
	@POST("userCompany/createOrUpdate")
	Observable<BaseResponse<AgentResultBean>> authenticAgent(@Header("uuid") String uuid,
	                                                         @Field("id") String id,
	                                                         @Field("companyName") String companyName,
	                                                         @Field("adCode") String adCode,
	                                                         @Field("address") String address,
	                                                         @Field("lnglat") String lnglat);
}
