/*
 * Pairs two parameterless presenter queries, queryHotTopic and queryVideoList, with view callbacks
 * that both take a PageBean of HotTopicBean, so video entries share the hot-topic bean type.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.HotTopicBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface ExploreCustomersWithVedioContract {

    interface View extends BaseView {
        void showVideoList(PageBean<HotTopicBean> hotTopicBeanPageBean);
        void showHotTopic(PageBean<HotTopicBean> hotTopicBeanPageBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryHotTopic();
        void queryVideoList();

    }

}
