/*
 * Drives the house detail screen. Each public method reads the logged-in user's record from the
 * local database, takes its uuid, closes the database and sends one house request through the
 * find-house model, passing the result to the view. Every request goes through
 * ResponseTransformer.handleResult() and the scheduler pair before subscribing, and each
 * subscription is handed to addDisposable. All four methods share one failure path: API errors
 * show their display message, a 401 code also wipes the local database and sends the user to
 * login, and other errors show the raw message. With no stored user or uuid, no request is sent
 * and the view goes straight to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.HouseDetailContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.IFindHouseModel;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.FindHouseModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

/**
 * 找房-楼盘详情
 */
public class HouseDetailPresenter extends BasePresenterImpl<HouseDetailContract.View> implements HouseDetailContract.Presenter {

    /**
     * Network model created once per presenter; all four requests go through it.
     */
    private IFindHouseModel mModel;
    /**
     * Reassigned to a fresh DatabaseModelImpl each time the database is needed and closed right
     * after use, so no connection is held open between calls.
     */
    private IDatabaseModel mDatabaseModel;

    public HouseDetailPresenter(HouseDetailContract.View view) {
        super(view);
        mModel = new FindHouseModelImpl(new BaseHttpImpl());
    }

    @Override
    public void getHouseDetail(String houseId) {
        // The database is opened before the login check so both branches can close it: the success
        // branch closes it before the request, and the else branch closes it before routing to
        // login.
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // A request needs a non-null stored user whose uuid CommonUtils.isNullOrEmpty does not
        // flag; a user saved with a null uuid takes the else branch and never reaches the network.
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String uuid = userInfoBean.getUuid();
            // Both values are copied into locals before close(), so the lambdas below still have
            // them after the database is shut.
            String commissionFag = userInfoBean.getCommissionFag();
            mDatabaseModel.close();
            // handleResult() unwraps the response into the detail object the view receives, and
            // addDisposable registers the subscription with the base presenter.
            addDisposable(mModel.getHouseDetail(uuid, houseId)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(result -> {
                        Logger.i("楼盘详情请求响应成功");
                        // The server result is stamped with the commissionFag of the stored user,
                        // so the detail shown carries the saved flag rather than whatever the
                        // response held.
                        result.setCommissionFag(commissionFag);
                        // The view reference is checked in every callback, because the reply
                        // arrives later and mView can be null by then.
                        if (mView != null) {
                            mView.showHouseDetail(result);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "楼盘详情");
                        if (throwable instanceof ApiException) {
                            ApiException error = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(error.getDisplayMessage());
                            }
                            // Only an ApiException whose code equals the string "401" clears every
                            // stored record and routes to login. The message has already been
                            // shown, so a 401 both shows an error and leaves the screen.
                            if ("401".equals(error.getCode())) {
                                // A new database instance is opened here because the one from the
                                // start of the call was closed before the request went out.
                                mDatabaseModel = new DatabaseModelImpl();
                                mDatabaseModel.deleteAll();
                                mDatabaseModel.close();
                                if (mView != null) {
                                    mView.goLogin();
                                }
                            }
                        } else {
                            // Non-API failures, such as a network error, show the throwable's own
                            // message and leave local data untouched.
                            if (mView != null) {
                                mView.showError(throwable.getMessage());
                            }
                        }
                    }));
        } else {
            // Closes the database opened above, then sends the user to login without making any
            // request.
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }

    @Override
    public void collect(String houseId) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String uuid = userInfoBean.getUuid();
            mDatabaseModel.close();
            addDisposable(mModel.collect(uuid, houseId)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(result -> {
                        Logger.i("收藏请求响应成功");
                        if (mView != null) {
                            // updateCollect receives the unwrapped collect response as it is; no
                            // local state changes on success.
                            mView.updateCollect(result);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "收藏异常");
                        if (throwable instanceof ApiException) {
                            ApiException error = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(error.getDisplayMessage());
                            }
                            if ("401".equals(error.getCode())) {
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
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }

    @Override
    public void queryPhones(String houseId) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String uuid = userInfoBean.getUuid();
            mDatabaseModel.close();
            addDisposable(mModel.queryPhones(uuid, houseId)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(result -> {
                        Logger.i("查询报备联系方式请求响应成功");
                        if (mView != null) {
                            // The phone list result goes to the view unchanged.
                            mView.showPhones(result);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "查询报备联系方式异常");
                        if (throwable instanceof ApiException) {
                            ApiException error = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(error.getDisplayMessage());
                            }
                            if ("401".equals(error.getCode())) {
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
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }

    @Override
    public void getShareContent(String houseId) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String uuid = userInfoBean.getUuid();
            mDatabaseModel.close();
            // Share content is requested with the same uuid and house id pair as the other calls.
            addDisposable(mModel.getShareContent(uuid, houseId)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(result -> {
                        Logger.i("楼盘分享请求响应成功");
                        if (mView != null) {
                            mView.showShare(result);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "楼盘分享异常");
                        if (throwable instanceof ApiException) {
                            ApiException error = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(error.getDisplayMessage());
                            }
                            if ("401".equals(error.getCode())) {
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
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }
}
