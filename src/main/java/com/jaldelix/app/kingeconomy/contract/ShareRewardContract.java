/*
 * Pairs a share reward view and presenter: queryShareReward takes no arguments, and the view gets
 * a RewardBean through showDetail, or goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.RewardBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface ShareRewardContract {

    interface View extends BaseView {

        void showDetail(RewardBean rewardBean);

        void goLogin();
    }

    interface Presenter extends BasePresenter {

        void queryShareReward();
    }
}
