/*
 * Drives a house list. The presenter queries collection cities, cities, dictionary types and other
 * groups, and lists houses or collected houses from a FindHouseBean. It also collects an item by
 * id. The view receives PageBean and DictGroupBean results, a CollectBean, or goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.CityResultBean;
import com.jaldelix.app.kingeconomy.bean.CollectBean;
import com.jaldelix.app.kingeconomy.bean.DictGroupBean;
import com.jaldelix.app.kingeconomy.bean.FindHouseBean;
import com.jaldelix.app.kingeconomy.bean.HouseBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface BetterHouseContract {

    interface View extends BaseView {
        void showCitys(PageBean<CityResultBean> cityResultBean);
        void showHouseList(PageBean<HouseBean> houseListResultBean);
        void showTypes(DictGroupBean groups);
        /**
         * Takes three groups here, area, price and sort; FindHouseContract's showOther adds a
         * fourth, status.
         */
        void showOther(DictGroupBean area,DictGroupBean price,DictGroupBean sort);
        void updateCollect(CollectBean bean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryCollectionCitys();
        void queryCitys();
        void queryBetterHouseList(FindHouseBean findHouseBean);
        void queryTypes();
        void queryOther();
        void getCollectionList(FindHouseBean findHouseBean);
        void collect(String itemId);
    }

}
