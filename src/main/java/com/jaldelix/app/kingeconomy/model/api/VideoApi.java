/*
 * Declares the Retrofit endpoints for the video section: hot topics, video collections, click
 * reporting, and paged video lists by topic or by collection. Each call sends the session uuid
 * header and returns an RxJava Observable of BaseResponse that runs on subscription.
 */
package com.jaldelix.app.kingeconomy.model.api;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.HotTopicBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.VideoModelBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * queryHotTopic and queryVideoList both decode into a PageBean of HotTopicBean, and
 * queryTopicVideo sends its id argument as the title query parameter. queryMoreVideo takes size
 * before current, the reverse of queryTopicVideo, so page 2 with size 10 needs
 * queryMoreVideo(uuid, id, "10", "2"); swapping the two asks for page 10 with size 2.
 */
public interface VideoApi {

	/**
	 * 最热话题
	 */
	@GET("hotTopic/read/list")
	Observable<BaseResponse<PageBean<HotTopicBean>>> queryHotTopic(@Header("uuid") String uuid);

	/**
	 * 视频集合列表
	 */
	@GET("videoClassfiy/read/list")
	Observable<BaseResponse<PageBean<HotTopicBean>>> queryVideoList(@Header("uuid") String uuid);

	/**
	 * 点击视频
	 */
	@FormUrlEncoded
	@POST("video/videoClick")
	Observable<BaseResponse<BaseResultBean>> clickVideo(@Header("uuid") String uuid,
	                                                            @Field("id") String id);

	/**
	 * 查询话题视频
	 */
	@GET("hotTopic/read/querycontent")
	Observable<BaseResponse<PageBean<VideoModelBean>>> queryTopicVideo(@Header("uuid") String uuid,
	                                                                   @Query("title") String id,
	                                                                   @Query("current") String current,
	                                                                   @Query("size") String size);

	/**
	 * 查询更多视频
	 */
	@GET("video/moreVodioByClassfiy")
	Observable<BaseResponse<PageBean<VideoModelBean>>> queryMoreVideo(@Header("uuid") String uuid,
	                                                                  @Query("classfiyId") String id,
	                                                                  @Query("size") String size,
	                                                                  @Query("current") String current);
}
