/*
 * Pairs a view and presenter for project lists: queryProjectList takes industry, page number, page
 * size and keyword as strings, and showProjectPicker receives a page of project names.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.ProjectNameBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface ProjectListContract {

    interface View extends BaseView {

        void showProjectPicker(PageBean<ProjectNameBean> beans);

        void goLogin();
    }

    interface Presenter extends BasePresenter {

        void queryProjectList(String industry, String pageNo, String pageSize, String keyword);
    }
}
