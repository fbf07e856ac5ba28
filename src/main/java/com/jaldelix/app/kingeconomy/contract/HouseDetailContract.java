/*
 * Drives a house detail screen. By id, the presenter loads the detail, a page of ContactWayBean
 * phone entries and ShareTaskBean share content, and toggles collection. The view has a callback
 * for each of these, plus goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.CollectBean;
import com.jaldelix.app.kingeconomy.bean.ContactWayBean;
import com.jaldelix.app.kingeconomy.bean.HouseDetailResultBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.ShareTaskBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface HouseDetailContract {

    interface View extends BaseView {
        void showHouseDetail(HouseDetailResultBean houseDetailResultBeanPageBean);
        void showPhones(PageBean<ContactWayBean> phoneList);
        void showShare(ShareTaskBean shareTaskBean);
        void updateCollect(CollectBean bean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void getHouseDetail(String id);
        void queryPhones(String id);
        void getShareContent(String id);
        /**
         * Every presenter call here takes its id as a String; the view is updated through
         * updateCollect with a CollectBean.
         */
        void collect(String itemId);
    }

}
