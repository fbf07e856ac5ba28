/*
 * Supports project reporting: looking up project names for a house, the planned boarding date by
 * house name, submitting a report, and paged project and customer lists. Every method forwards to
 * ReportApi built by BaseHttp for the shared base URL and returns its Observable unchanged.
 */
package com.jaldelix.app.kingeconomy.model.impl;

import com.jaldelix.app.kingeconomy.bean.CustomerBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.PlanBoardingDateBean;
import com.jaldelix.app.kingeconomy.bean.ProjectNameBean;
import com.jaldelix.app.kingeconomy.bean.ProjectReportBean;
import com.jaldelix.app.kingeconomy.bean.ReportResultBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;
import com.jaldelix.app.kingeconomy.library.network.BaseHttp;
import com.jaldelix.app.kingeconomy.model.IReportModel;
import com.jaldelix.app.kingeconomy.model.api.ReportApi;

import io.reactivex.Observable;

public class ReportModelImpl implements IReportModel {

	/**
	 * Injected once; it is the sole state of the class.
	 */
	private BaseHttp mBaseHttp;
	
	public ReportModelImpl(BaseHttp baseHttp) {
		mBaseHttp = baseHttp;
	}
	
	@Override
	public Observable<BaseResponse<PageBean<ProjectNameBean>>> getProject(String token, String houseId) {
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", ReportApi.class)
				.getProject(token, houseId));
	}

	@Override
	public Observable<BaseResponse<PlanBoardingDateBean>> getBoardingDate(String token, String houseName) {
		// Takes a house name, not the house id that getProject uses.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", ReportApi.class)
				.getBoardingDate(token, houseName));
	}

	@Override
	public Observable<BaseResponse<ReportResultBean>> projectReport(String token, ProjectReportBean bean) {
		// The whole report travels as one ProjectReportBean, and its fields are not checked here.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", ReportApi.class)
				.projectReport(token, bean));
	}

	@Override
	public Observable<BaseResponse<PageBean<ProjectNameBean>>> queryProjectList(String token, String pageNo, String pageSize, String memberId, String type) {
		// Same argument layout as the order list: paging Strings, then memberId and type.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", ReportApi.class)
				.queryProjectList(token, pageNo, pageSize, memberId, type));
	}

	@Override
	public Observable<BaseResponse<PageBean<CustomerBean>>> queryCustomer(String token, String pageNo, String pageSize, String id) {
		// id comes last, after the paging Strings.
		return (mBaseHttp.createService("https://www.realty-app.example/proapp/", ReportApi.class)
				.queryCustomer(token, pageNo, pageSize, id));
	}
	
}
