/*
 * Defines the screen and presenter pair for an agent's house list. It lets the agent page through
 * houses, filter them, and put one house on or off shelves. List results arrive as a PageBean of
 * AgentHouseBean, and shelf changes return a BaseResultBean.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.AgentHouseBean;
import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface HouseManagerContract {


    interface View extends BaseView {
        void showHouseList(PageBean<AgentHouseBean> houseBeanPageBean);

        void showUpSuccess(BaseResultBean baseResultBean);

        void showDownSuccess(BaseResultBean baseResultBean);

        void goLogin();
    }

    interface Presenter extends BasePresenter {
        /**
         * All four arguments, including the page number and page size, are passed as strings.
         */
        void queryAgentHouse(String page, String pageSize, String address, String isOnShelf);

        /**
         * Takes only a house id, and the screen receives the outcome through showUpSuccess.
         */
        void putOnShelves(String houseId);

        void putOffShelves(String houseId);
    }
}
