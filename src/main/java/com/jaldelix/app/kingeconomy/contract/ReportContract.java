package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.ProjectNameBean;
import com.jaldelix.app.kingeconomy.bean.ProjectReportBean;
import com.jaldelix.app.kingeconomy.bean.ReportResultBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

import java.util.List;

/**
 * Contract for submitting a project report.
 */
public interface ReportContract {

    interface View extends BaseView {

        void initTimePicker(List<String> times);

        void initProjectPicker(PageBean<ProjectNameBean> projectNames);

        void goSuccess(ReportResultBean reportResultBean);

        void goLogin();
    }

    interface Presenter extends BasePresenter {

        /**
         * Boarding dates are queried by project id, so a project must be chosen before the time
         * picker can be filled.
         */
        void getBoardingDate(String projectId);

        void getProject();

        /**
         * The whole report goes in one bean, and the result comes back to goSuccess.
         */
        void projectReport(ProjectReportBean reportBean);
    }
}
