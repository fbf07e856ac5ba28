/*
 * Defines the screen and presenter pair for reading and updating an agent's company information.
 * Reading returns an AgentCompanyInfoBean to the screen, and an update returns an AgentResultBean.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.AgentCompanyInfoBean;
import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface CompanyInfoContract {
    interface View extends BaseView {
        void showInfo(AgentCompanyInfoBean agentCompanyInfoBean);
        void showUpdateSuccess(AgentResultBean agentResultBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryCompanyInfo();
        /**
         * Uses the same three leading location parameters as AgentContract.createAgent, followed
         * here by leagalPerson and registerCode.
         */
        void updateAgent(String city, String twoLevelDistrict, String threeLevelDistrict, String leagalPerson, String registerCode);
    }
}
