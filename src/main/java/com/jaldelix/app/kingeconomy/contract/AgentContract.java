/*
 * Defines the screen and presenter pair for creating an agent from a location and two further
 * strings.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface AgentContract {


    interface View extends BaseView {
        void ceateSuccess(AgentResultBean agentResultBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        /**
         * Three location levels come first, then two free strings, text and text1, which the
         * contract itself leaves undescribed.
         */
        void createAgent(String city, String twoLevelDistrict, String threeLevelDistrict, String text, String text1);

    }
}
