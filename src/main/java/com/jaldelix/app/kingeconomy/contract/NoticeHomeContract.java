/*
 * A parameterless presenter query for notices, answered on the view with a PageBean of NoticeBean
 * or with goLogin; no paging arguments are passed.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.NoticeBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface NoticeHomeContract {

    interface View extends BaseView {
        void showNotice(PageBean<NoticeBean> photoListBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryNotice();
    }

}
