/*
 * Defines the screen and presenter pair for sending a house's image information. The presenter
 * takes a HouseImageInfoBean, and the screen declares showSuccess and goLogin to receive the
 * outcome.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.bean.HouseImageInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface AddHouseThreeContract {
    interface View extends BaseView {
        void showSuccess(AgentResultBean agentResultBean);

        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void createHouseImageInfo(HouseImageInfoBean houseImageInfoBean);
    }
}
