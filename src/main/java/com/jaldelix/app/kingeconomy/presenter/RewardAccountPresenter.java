/*
 * Loads the agent's reward account. The stored user's uuid is shown on the view immediately and is
 * then used to query the withdraw model, and the RewardAmountBean result goes to showAccountInfo.
 * Errors are handled as elsewhere, with a "401" ApiException clearing the local database and
 * sending the view to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.RewardAmountBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.RewardAccountContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.IWithdrawModel;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.WithdrawModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

/**
 * 总代悬赏账户查询 Presenter
 *
 */
public class RewardAccountPresenter extends BasePresenterImpl<RewardAccountContract.View>
        implements RewardAccountContract.Presenter {
    /**
     * A withdraw model rather than a house model, built once with its own BaseHttpImpl.
     */
    private IWithdrawModel mModel = new WithdrawModelImpl(new BaseHttpImpl());
    private IDatabaseModel mDatabaseModel;

    public RewardAccountPresenter(RewardAccountContract.View view) {
        super(view);
    }

    //查询悬赏账户
    @Override
    public void queryRewardAccount() {
        // Opened here and closed on both branches; the 401 handler opens its own instance.
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String agentId = userInfoBean.getUuid();
            mDatabaseModel.close();
            // The id is shown before the request starts, so it appears even if the account query
            // later fails.
            if (mView != null) {
                mView.showId(agentId);
            }
            // The same uuid that was just shown is the only parameter of the account query.
            addDisposable(mModel.queryRewardAccount(agentId)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe((RewardAmountBean response) -> {
                        Logger.i("查询总代悬赏账户请求响应成功");
                        if (mView != null) {
                            mView.showAccountInfo(response);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "查询总代悬赏账户异常");
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                            //token失效
                            if ("401".equals(apiException.getCode())) {
                                // A 401 clears local data and then sends the view to login, after
                                // the error message has already been shown.
                                mDatabaseModel = new DatabaseModelImpl();
                                mDatabaseModel.deleteAll();
                                mDatabaseModel.close();
                                if (mView != null) {
                                    mView.goLogin();
                                }
                            }
                        } else {
                            if (mView != null) {
                                mView.showError(throwable.getMessage());
                            }
                        }
                    }));
        } else {
            // When no user or uuid is stored, neither the id nor the account is shown; the view
            // goes straight to login.
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }

}
