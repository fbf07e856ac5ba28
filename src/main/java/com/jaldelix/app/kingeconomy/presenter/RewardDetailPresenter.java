/*
 * Loads a reward detail list for a date range and hands it to the view. The stored user record
 * supplies a uuid, and the database model is closed before the withdraw model sends the request.
 * The request passes through the response and scheduler transformers, and its subscription is
 * registered with addDisposable. An ApiException with code "401" clears all stored data and sends
 * the view to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.RewardDetailContract;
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

public class RewardDetailPresenter extends BasePresenterImpl<RewardDetailContract.View> implements RewardDetailContract.Presenter {

    /**
     * Built once in the constructor over a new BaseHttpImpl and reused for every request.
     */
    private IWithdrawModel mModel;
    private IDatabaseModel mDatabaseModel;


    public RewardDetailPresenter(RewardDetailContract.View mView) {
        super(mView);
        mModel = new WithdrawModelImpl(new BaseHttpImpl());
    }

    @Override
    public void queryRewardDetailList(String StartDate, String endDate) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // A missing record, or a uuid that is null or empty, stops here before any request is
        // made. The model is still closed, and the view, if attached, is sent to login.
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }
        String uuid = userInfoBean.getUuid();
        mDatabaseModel.close();
        // Both date strings are passed on unchanged next to the uuid. The page result reaches
        // showList only if the view is still non-null when it arrives.
        addDisposable(mModel.queryRewardDetailList(uuid, StartDate, endDate)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(rewardDetailBeanPageBean -> {
                    Logger.i("总代悬赏列表请求响应成功");
                    if (mView != null) {
                        mView.showList(rewardDetailBeanPageBean);
                    }
                }, throwable -> {
                    Logger.e(throwable, "总代悬赏列表异常");
                    // ApiException is the only error type whose display message and code are read.
                    // Any other throwable shows its raw getMessage text, which can be null.
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) throwable;
                        if (mView != null) {
                            mView.showError(exception.getDisplayMessage());
                        }
                        // Example: code "401" shows the message, then deleteAll wipes local data
                        // and goLogin runs. Code "500" only shows the message.
                        if ("401".equals(exception.getCode())) {//登录失效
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
    }
}
