/*
 * Fetches the share-reward detail for the logged-in user and passes it to the view.
 * queryShareReward first reads the stored UserInfoBean to get its uuid, then sends the request
 * through the reward model. The response goes through handleResult and then applySchedulers before
 * it is subscribed, and the subscription is registered with addDisposable. The local database is
 * opened for each lookup and closed before the request starts.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.ShareRewardContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.IRewardModel;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.RewardModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

public class ShareRewardPresenter extends BasePresenterImpl<ShareRewardContract.View>
        implements ShareRewardContract.Presenter {

    private IRewardModel mModel;
    /**
     * This field is replaced with a new DatabaseModelImpl for each lookup and on each 401 reply.
     * It is closed right after each use, so nothing stays open between calls.
     */
    private IDatabaseModel mDatabaseModel;

    public ShareRewardPresenter(ShareRewardContract.View view) {
        super(view);
        mModel = new RewardModelImpl(new BaseHttpImpl());
    }

    /**
     * 请求接口
     */
    @Override
    public void queryShareReward() {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // A missing record, or a uuid that is null or empty, counts as logged out. The database is
        // closed and the view is sent to login without making any request.
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (null != mView)
                mView.goLogin();
            return;
        }
        String userUuid = userInfoBean.getUuid();
        // The uuid is copied into a local string before close, so the request and its callbacks
        // never read the closed record.
        mDatabaseModel.close();
        addDisposable(mModel.queryShareReward(userUuid)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(baseData -> {
                            Logger.i("分享有奖请求响应成功");
                            if (null != mView)
                                mView.showDetail(baseData);
                        }, throwable -> {
                            Logger.e(throwable, "分享有奖异常");
                            if (throwable instanceof ApiException) {
                                ApiException exception = (ApiException) throwable;
                                if (null != mView)
                                    mView.showError(exception.getDisplayMessage());
                                // The error message is shown first. Only code "401" then clears
                                // stored data with deleteAll and sends the view to login. Any
                                // other API code stops after the message.
                                if ("401".equals(exception.getCode())) {
                                    mDatabaseModel = new DatabaseModelImpl();
                                    mDatabaseModel.deleteAll();
                                    mDatabaseModel.close();

                                    if (null != mView) {
                                        mView.goLogin();
                                    }
                                }
                            } else {
                                if (null != mView)
                                    mView.showError(throwable.getMessage());
                            }
                        }
                )
        );

    }
}
