/*
 * Defines the screen and presenter pair for searching houses and collecting one by id. Its member
 * set is identical to SearchBetterHouseContract's.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.CollectBean;
import com.jaldelix.app.kingeconomy.bean.FindHouseBean;
import com.jaldelix.app.kingeconomy.bean.HouseBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface SearchHouseContract {


    interface View extends BaseView {
        void showHouseList(PageBean<HouseBean> houseBeanPageBean) ;
        void updateCollect(CollectBean collectBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void search(FindHouseBean findHouseBean);
        /**
         * The result of collecting reaches the screen as a CollectBean through updateCollect.
         */
        void collect(String id);
    }
}
