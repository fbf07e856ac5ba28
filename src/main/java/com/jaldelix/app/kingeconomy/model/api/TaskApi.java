/*
 * Declares the Retrofit endpoints for a task: reading its detail by id and reporting a check-in as
 * finished.
 */
package com.jaldelix.app.kingeconomy.model.api;

import com.jaldelix.app.kingeconomy.bean.TaskDetailBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * taskFinish sends its day argument as the num query parameter, so day 3 of task 12 becomes
 * id=12&num=3. Both calls are GETs that carry the session uuid header and return RxJava
 * Observables that run on subscription.
 */
public interface TaskApi {

	/**
	 * 查询任务详情
	 */
	@GET("taskSource/taskSourceInfo")
	Observable<BaseResponse<TaskDetailBean>> taskDetail(@Header("uuid") String uuid,
	                                                        @Query("id") String id);


	/**
	 * 打卡完成
	 */
	@GET("projectTask/callback")
	Observable<BaseResponse<String>> taskFinish(@Header("uuid") String uuid,
	                                                 @Query("id") String id,
	                                                 @Query("num") String day);
}
