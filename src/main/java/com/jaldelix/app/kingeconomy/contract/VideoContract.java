/*
 * Pairs a view and presenter for share task lists: queryShareList takes type, page number, page
 * size and keyword as strings, and showVideoPictureList receives a page of ShareTaskBean.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.ShareTaskBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface VideoContract {

    interface View extends BaseView {

        void showVideoPictureList(PageBean<ShareTaskBean> shareTaskBeans);
        void goLogin();
    }

    interface Presenter extends BasePresenter {

        void queryShareList(String type,String pageNo, String pageSize, String keyword);
    }
}
