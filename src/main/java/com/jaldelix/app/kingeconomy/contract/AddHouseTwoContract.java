/*
 * Defines the screen and presenter pair for sending a house's optional information. It has the
 * same shape as the image contract, with a HouseOptionalInfoBean as the only input.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.bean.HouseOptionalInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface AddHouseTwoContract {
    interface View extends BaseView {
        void showSuccess(AgentResultBean agentResultBean);

        void goLogin();
    }

    interface Presenter extends BasePresenter {
        /**
         * The parameter is named houseOtherInfoBean, but its declared type is
         * HouseOptionalInfoBean.
         */
        void createHouseOtherInfo(HouseOptionalInfoBean houseOtherInfoBean);
    }
}
