/*
 * Defines the screen and presenter pair for a paged list of reward details. The page and page size
 * are strings, and results arrive as a PageBean of RewardDetailBean.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.RewardDetailBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface RewardDetailContract {


    interface View extends BaseView {
        void showList(PageBean<RewardDetailBean> houseBeanPageBean);

        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryRewardDetailList(String page, String pageSize);
    }
}
