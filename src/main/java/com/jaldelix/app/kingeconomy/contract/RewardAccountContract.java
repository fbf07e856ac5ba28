/*
 * Defines the screen and presenter pair for reading a reward account. A single no-argument query
 * feeds the screen's showAccountInfo, and showId receives a plain string.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.RewardAmountBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface RewardAccountContract {


    interface View extends BaseView {
        void showAccountInfo(RewardAmountBean rewardAmountBean);

        void showId(String content);

        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryRewardAccount();
    }
}
