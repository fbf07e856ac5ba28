/*
 * Declares the Retrofit endpoints for app-wide data: dictionary and version checks, the unread
 * count and message lists, marking messages read, and the home page banners, recommendations and
 * featured buildings. Each method returns an RxJava Observable of BaseResponse that performs the
 * HTTP call on subscription. The dictionary, version and featured-building queries take no uuid
 * header, so they need no session value; all the others pass the session uuid. Paged results come
 * back wrapped in PageBean.
 */
package com.jaldelix.app.kingeconomy.model.api;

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

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Parameter names do not always match the wire names. queryPublicNotice sends current and size as
 * the form fields pageNumber and pageSize, so page 1 with size 10 goes out as
 * pageNumber=1&pageSize=10. queryNotice is a POST whose only input is the header. Retrofit leaves
 * out query and form values that are null.
 */
public interface DataApi {

	/**
	 * 查询字典版本号
	 */
	@GET("version/dictList")
	Observable<BaseResponse<DataDictionaryBean>> getDataDictionary(@Query("type") String type,
	                                                               @Query("version") String version);

	/**
	 * 查询版本号
	 */
	@GET("version/versionUp")
	Observable<BaseResponse<VersionBean>> queryVersion(@Query("type") String type,
	                                                          @Query("app") String app);

	/**
	 * 查询未读消息
	 */
	@GET("userMessage/read/notreadCount")
	Observable<BaseResponse<CountBean>> queryCount(@Header("uuid") String uuid);

	/**
	 * 查询消息列表
	 */
	@POST("userMessage/read/readAllCount")
	Observable<BaseResponse<PageBean<NoticeBean>>> queryNotice(@Header("uuid") String uuid);

	/**
	 * 最新官方新闻
	 */
	@GET("userMessage/announcement")
	Observable<BaseResponse<NewPublicNoticeBean>> queryNewPublicNotice(@Header("uuid") String uuid);

	/**
	 * 官方新闻列表
	 */
	@FormUrlEncoded
	@POST("userMessage/read/list")
	Observable<BaseResponse<PageBean<PublicNoticeBean>>> queryPublicNotice(@Header("uuid") String uuid,
	                                                               @Field("type") String type,
	                                                               @Field("pageNumber") String current,
	                                                               @Field("pageSize") String size);

	/**
	 * 阅读全部消息
	 */
	@FormUrlEncoded
	@POST("userMessage/setFullReading")
	Observable<BaseResponse<ReadResultBean>> readAll(@Header("uuid") String uuid,
	                                               @Field("type") String type);

	/**
	 * 阅读单个消息
	 */
	@FormUrlEncoded
	@POST("userMessage/readFinish")
	Observable<BaseResponse<BaseResultBean>> readNotice(@Header("uuid") String uuid,
	                                                    @Field("id") String id);

	/**
	 * 查询首页轮播图
	 */
	@FormUrlEncoded
	@POST("banner/read/list")
	Observable<BaseResponse<PageBean<HomeBannerBean>>> queryBanner(@Header("uuid") String uuid,
	                                                               @Field("lnglat") String lnglat);

	/**
	 * 查询首页推荐项目
	 */
	@FormUrlEncoded
	@POST("proProject/recommend/projectList")
	Observable<BaseResponse<PageBean<RecommendBean>>> queryRecommend(@Header("uuid") String uuid,
	                                                                 @Field("location") String location,
	                                                                 @Field("num") String num);

	/**
	 * 查询首页优质楼盘
	 */
	@GET("projectLabel/selectLabelList")
	Observable<BaseResponse<PageBean<BetterBean>>> queryBetterHouse();

}
