/*
 * Declares the Retrofit endpoints for browsing building projects: city lists, filtered and
 * collected project lists, project detail, pictures, contact numbers, share material and the
 * collect action. List searches post a FindHouseBean as the request body, which the configured
 * converter serializes; the three calls that take it differ only in endpoint. Every method sends
 * the session uuid header and returns an RxJava Observable of BaseResponse that runs when
 * subscribed. Single-project lookups pass the project id as the id query parameter.
 */
package com.jaldelix.app.kingeconomy.model.api;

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

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * collect is a GET that sends only the project id, so repeated calls send identical requests.
 * queryShareList pages with current and size strings, for example current=1&size=20. queryCitys
 * sends its id as cityId, and Retrofit leaves a null id out of the URL.
 */
public interface FindHouseApi {

	/**
	 * 查看城市列表
	 */
	@GET("proProject/cityList")
	Observable<BaseResponse<PageBean<CityResultBean>>> queryCitys(@Header("uuid") String uuid,
	                                                                    @Query("cityId") String id);

	/**
	 * 查看收藏城市列表
	 */
	@GET("proProject/collectCityList")
	Observable<BaseResponse<PageBean<CityResultBean>>> queryCollectionCitys(@Header("uuid") String uuid);

	/**
	 * 查看择楼
	 */
	@POST("proProject/projectList")
	Observable<BaseResponse<PageBean<HouseBean>>> getHouseList(@Header("uuid") String uuid,
	                                                                 @Body FindHouseBean body);

	/**
	 * 查看优品楼盘
	 */
	@POST("proProject/projectListByLabelIdAndOther")
	Observable<BaseResponse<PageBean<HouseBean>>> queryBetterHouseList(@Header("uuid") String uuid,
	                                                                       @Body FindHouseBean body);

	/**
	 * 查看收藏楼盘列表
	 */
	@POST("proProject/collectProList")
	Observable<BaseResponse<PageBean<HouseBean>>> getCollectionList(@Header("uuid") String uuid,
	                                                                      @Body FindHouseBean body);

	/**
	 * 查看楼盘详情
	 */
	@GET("proProject/projectInfo")
	Observable<BaseResponse<HouseDetailResultBean>> getHouseDetail(@Header("uuid") String uuid,
	                                                                     @Query("id") String id);


	/**
	 * 查看图片列表
	 */
	@GET("proProjectPicture/pictureList")
	Observable<BaseResponse<PhotoListBean>> queryPictures(@Header("uuid") String uuid,
	                                                            @Query("id") String id);


	/**
	 * 查看电话列表
	 */
	@GET("proProject/telList")
	Observable<BaseResponse<PageBean<ContactWayBean>>> queryPhones(@Header("uuid") String uuid,
	                                                                     @Query("id") String id);

	/**
	 * 查看分享列表
	 */
	@GET("proProject/share")
	Observable<BaseResponse<PageBean<ShareTaskBean>>> queryShareList(@Header("uuid") String uuid,
	                                                                       @Query("id") String id,
	                                                                       @Query("type") String type,
	                                                                       @Query("current") String current,
	                                                                       @Query("size") String size);

	/**
	 * 获取分享内容
	 */
	@GET("proProject/projectInfoShare")
	Observable<BaseResponse<ShareTaskBean>> getShareContent(@Header("uuid") String uuid,
	                                                        @Query("id") String id);

	/**
	 * 收藏
	 */
	@GET("proProject/collectProject")
	Observable<BaseResponse<CollectBean>> collect(@Header("uuid") String uuid,
	                                                    @Query("id") String id);

}
