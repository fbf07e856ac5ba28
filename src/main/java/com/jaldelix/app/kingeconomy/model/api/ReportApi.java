/*
 * Declares the Retrofit endpoints used when reporting a customer to a project: looking up a
 * store's projects, paging through customers, submitting the report and fetching planned viewing
 * dates. The report is posted as a ProjectReportBean body serialized by the configured converter,
 * while the other calls use query parameters. Each method sends the session uuid header and
 * returns an RxJava Observable of BaseResponse.
 */
package com.jaldelix.app.kingeconomy.model.api;

import com.jaldelix.app.kingeconomy.bean.CustomerBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.PlanBoardingDateBean;
import com.jaldelix.app.kingeconomy.bean.ProjectNameBean;
import com.jaldelix.app.kingeconomy.bean.ProjectReportBean;
import com.jaldelix.app.kingeconomy.bean.ReportResultBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getProject and queryProjectList call the same projectCompany/projectList endpoint. The first
 * sends only storeId; the second adds name, current and size, for example
 * storeId=5&name=A&current=1&size=10. Retrofit drops null query values, so queryProjectList with a
 * null name sends only storeId plus the paging values.
 */
public interface ReportApi {

	/**
	 * 查询楼盘
	 */
	@GET("projectCompany/projectList")
	Observable<BaseResponse<PageBean<ProjectNameBean>>> getProject(@Header("uuid") String uuid,
	                                                               @Query("storeId") String id);
	/**
	 * 查询楼盘
	 */
	@GET("projectCompany/projectList")
	Observable<BaseResponse<PageBean<ProjectNameBean>>> queryProjectList(@Header("uuid") String uuid,
	                                                                     @Query("storeId") String id,
	                                                                     @Query("name") String name,
	                                                                     @Query("current") String current,
	                                                                     @Query("size") String size);


	/**
	 * 查询客户
	 */
	@GET("order/contact")
	Observable<BaseResponse<PageBean<CustomerBean>>> queryCustomer(@Header("uuid") String uuid,
	                                                               @Query("userId") String id,
	                                                               @Query("current") String current,
	                                                               @Query("size") String size);
	/**
	 * 客户报备
	 */
	@POST("order/order")
	Observable<BaseResponse<ReportResultBean>> projectReport(@Header("uuid") String uuid,
                                                                 @Body ProjectReportBean bean);

	/**
	 * 查询带看
	 */
	@GET("proProject/planBoardingDate")
	Observable<BaseResponse<PlanBoardingDateBean>> getBoardingDate(@Header("uuid") String uuid,
	                                                               @Query("id") String id);

}
