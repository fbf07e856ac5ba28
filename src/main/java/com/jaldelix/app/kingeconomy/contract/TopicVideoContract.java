/*
 * Pairs a topic video view and presenter: queryTopicVideo takes a topic id, page number and page
 * size as strings, and showVideo receives a page of VideoModelBean.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.VideoModelBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface TopicVideoContract {

    interface View extends BaseView {

        void showVideo(PageBean<VideoModelBean> result);

        void goLogin();
    }

    interface Presenter extends BasePresenter {

        void queryTopicVideo(String topicId, String pageNo, String pageSize);
    }
}
