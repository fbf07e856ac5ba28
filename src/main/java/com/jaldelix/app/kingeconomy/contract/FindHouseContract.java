/*
 * Same presenter surface as BetterHouseContract, except that houses are listed through
 * getHouseList, not queryBetterHouseList. Results come back as PageBean or DictGroupBean values, a
 * CollectBean, or goLogin.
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

public interface FindHouseContract {

    interface View extends BaseView {
        void showCitys(PageBean<CityResultBean> cityResultBean);
        void showHouseList(PageBean<HouseBean> houseListResultBean);
        void showTypes(DictGroupBean groups);
        /**
         * Takes four groups, area, price, sort and status, so one view implementation cannot serve
         * both this and BetterHouseContract's three-group showOther.
         */
        void showOther(DictGroupBean area,DictGroupBean price,DictGroupBean sort,DictGroupBean status);
        void updateCollect(CollectBean bean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryCollectionCitys();
        void queryCitys();
        void getHouseList(FindHouseBean findHouseBean);
        void queryTypes();
        void queryOther();
        void getCollectionList(FindHouseBean findHouseBean);
        void collect(String itemId);
    }

}
