/*
 * Defines the screen and presenter pair for searching houses with a FindHouseBean and collecting a
 * house by id. It declares exactly the same members as SearchHouseContract.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.CollectBean;
import com.jaldelix.app.kingeconomy.bean.FindHouseBean;
import com.jaldelix.app.kingeconomy.bean.HouseBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface SearchBetterHouseContract {


    interface View extends BaseView {
        void showHouseList(PageBean<HouseBean> houseBeanPageBean) ;
        void updateCollect(CollectBean collectBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void search(FindHouseBean findHouseBean);
        /**
         * Takes a house id string, and the screen receives the result through updateCollect as a
         * CollectBean.
         */
        void collect(String id);
    }
}
