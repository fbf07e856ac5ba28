/*
 * Defines the screen and presenter pair for editing an existing house. It combines detail loading
 * with the three save steps that the separate add-house contracts also declare, using the same
 * bean types. Every detail request feeds one shared showHouseDetail callback, while saves report
 * through three separately named success callbacks.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.AddHouseBaseInfoBean;
import com.jaldelix.app.kingeconomy.bean.AgentHouseDetailBean;
import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.bean.HouseImageInfoBean;
import com.jaldelix.app.kingeconomy.bean.HouseOptionalInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface HouseEditContract {
    interface View extends BaseView {
        void showHouseDetail(AgentHouseDetailBean bean);

        void showSuccessRequiredInfo(AgentResultBean bean);

        void showSuccessOtherInfo(AgentResultBean bean);

        void showSuccessPictureInfo(AgentResultBean bean);

        void goLogin();
    }

    interface Presenter extends BasePresenter {
        /**
         * This method and the two variants below it each take only a houseId string. All three
         * share showHouseDetail as the only detail callback the screen declares.
         */
        void getHouseDetail(String houseId);

        void getHouseDetailTwo(String houseId);

        void getHouseDetailThree(String houseId);

        /**
         * Same signature as AddHouseContract.Presenter.createHouse, and the same parameter naming
         * as the other two save methods declared here.
         */
        void createHouse(AddHouseBaseInfoBean addHouseBaseInfoBean);

        void createHouseOtherInfo(HouseOptionalInfoBean houseOtherInfoBean);

        void createHouseImageInfo(HouseImageInfoBean houseImageInfoBean);
    }
}
