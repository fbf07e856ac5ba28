/*
 * Declares the reporting calls: project lookup, boarding date, project and customer lists, and
 * submission of a report. Each returns an Observable of a BaseResponse.
 */
package com.jaldelix.app.kingeconomy.model;

import com.jaldelix.app.kingeconomy.bean.CustomerBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.PlanBoardingDateBean;
import com.jaldelix.app.kingeconomy.bean.ProjectNameBean;
import com.jaldelix.app.kingeconomy.bean.ProjectReportBean;
import com.jaldelix.app.kingeconomy.bean.ReportResultBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

public interface IReportModel {
    /**
     * Takes the token and then an id string.
     */
    Observable<BaseResponse<PageBean<ProjectNameBean>>> getProject(String token,String id);

    Observable<BaseResponse<PlanBoardingDateBean>> getBoardingDate(String token, String planId);

    /**
     * size and size1 are adjacent Strings after page, and keyword comes last; all are positional.
     */
    Observable<BaseResponse<PageBean<ProjectNameBean>>> queryProjectList(String token, String page, String size,
                                                                         String size1, String keyword);

    /**
     * Has the same page, size and size1 order as queryProjectList, but without a keyword.
     */
    Observable<BaseResponse<PageBean<CustomerBean>>> queryCustomer(String token, String page, String size, String
            size1);

    /**
     * Takes userId instead of a token, plus a ProjectReportBean carrying the report fields.
     */
    Observable<BaseResponse<ReportResultBean>> projectReport(String userId,ProjectReportBean bean);
}
