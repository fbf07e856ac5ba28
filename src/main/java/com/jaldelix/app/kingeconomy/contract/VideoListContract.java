/*
 * Pairs a view and presenter for video lists: queryMoreVideo takes a type, page number and page
 * size as strings, and showVideo receives a page of VideoModelBean.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.VideoModelBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface VideoListContract {

    interface View extends BaseView {

        void showVideo(PageBean<VideoModelBean> result);

        void goLogin();
    }

    interface Presenter extends BasePresenter {

        void queryMoreVideo(String type, String pageNo, String pageSize);
    }
}
