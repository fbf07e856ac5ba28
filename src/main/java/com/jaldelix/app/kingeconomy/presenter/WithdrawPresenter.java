/*
 * Drives the withdraw screen. It loads the user's account summary and submits withdrawals, reading
 * the uuid from the local database each time. A withdrawal is two chained requests: a token
 * lookup, then the withdraw call carrying that token, and each response goes through handleResult.
 * The shared mDatabaseModel field is opened per call and closed before any network work starts.
 * The error handlers open another one only on code 401, to wipe stored data. Every view call
 * checks mView for null first, and a missing user or uuid sends the view to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.bean.WithdrawReqBean;
import com.jaldelix.app.kingeconomy.contract.WithdrawContract;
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
 * 提现页展示类
 */

public class WithdrawPresenter extends BasePresenterImpl<WithdrawContract.View> implements WithdrawContract.Presenter {


    /**
     * Built once in the constructor and reused for the token, withdraw and account requests.
     */
    private IWithdrawModel mModel;
    /**
     * Holds only the most recently opened database model. Each method replaces it and closes it
     * after use.
     */
    private IDatabaseModel mDatabaseModel;

    public WithdrawPresenter(WithdrawContract.View view) {
        super(view);
        mModel = new WithdrawModelImpl(new BaseHttpImpl());
    }

    @Override
    public void getToken() {
    }


    @Override
    public void withdrawCash(WithdrawReqBean withdrawReqBean) {
        // Opened fresh per call because every earlier instance has already been closed.
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // A null user, or a null or empty uuid, falls to the else branch, which closes the model
        // and opens login without sending any request.
        if (null != userInfoBean && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String uuid = userInfoBean.getUuid();
            // Closed before the chain is built. Only the uuid local is used from here on.
            mDatabaseModel.close();

            // Two requests run in order: a token is fetched for the uuid, then the withdrawal is
            // sent with that token. The token response passes through handleResult before use,
            // and handleResult is composed again after flatMap for the withdrawal response.
            addDisposable(
                    mModel.getToken(uuid)
                            .compose(ResponseTransformer.handleResult())
                            .flatMap(tokenBean -> {

                                //修改withdrawReqBean中token值
                                withdrawReqBean.setToken(tokenBean.getToken());
                                // Sets the token on the caller's own request object, so that bean
                                // carries the fetched token from here on. If the token step
                                // errors, this lambda never runs and the error goes straight to
                                // the error consumer.
                                return mModel.withdrawCash(uuid, withdrawReqBean);
                            })
                            .compose(ResponseTransformer.handleResult())
                            .compose(SchedulerProvider.getInstance().applySchedulers())
                            .subscribe(
                                    withdrawResultBean -> {
                                        Logger.i("提现请求响应成功");
                                        if (null != mView) {
                                            // withdrawResultBean is the withdraw response after
                                            // the second handleResult.
                                            mView.showResult(withdrawResultBean);
                                        }
                                    },
                                    throwable -> {
                                        Logger.e(throwable, "提现异常");

                                        // Errors from the token request and the withdraw request
                                        // both arrive here, and the handler does not tell them
                                        // apart.
                                        if (throwable instanceof ApiException) {
                                            ApiException e = (ApiException) throwable;
                                            if (null != mView) {
                                                mView.showError(e.getDisplayMessage());
                                            }
                                            // The error message is shown first, then code 401
                                            // wipes local data and opens login. Putting the
                                            // literal first tolerates a null code.
                                            if ("401".equals(e.getCode())) {
                                                // The model opened for this call was closed before
                                                // subscribing, so a new one is opened for deleteAll
                                                // and closed again.
                                                mDatabaseModel = new DatabaseModelImpl();
                                                mDatabaseModel.deleteAll();
                                                mDatabaseModel.close();
                                                if (null != mView) {
                                                    mView.goLogin();
                                                }
                                            }
                                        } else {
                                            if (null != mView) {
                                                mView.showError(throwable.getMessage());
                                            }
                                        }
                                    }
                            ));

        } else {
            // On this path the model opened above is still open, so it is closed before
            // redirecting.
            mDatabaseModel.close();
            if (null != mView) {
                mView.goLogin();
            }
        }
    }

    /**
     * Fetches the server-side account and shows it together with the identity status and name
     * taken from the stored user record.
     */
    @Override
    public void queryUserAccount() {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        if (null != userInfoBean && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String uuid = userInfoBean.getUuid();
            // idcardStatus and name are read before the model is closed so the success lambda can
            // pass them to the view alongside the server response.
            String idcardStatus = userInfoBean.getIdcardStatus();
            String name = userInfoBean.getName();
            mDatabaseModel.close();

            // Same pipeline as the other requests: handleResult, then applySchedulers, with the
            // Disposable registered on the base presenter.
            addDisposable(mModel.queryUserAccount(uuid)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(
                            userAccountBean -> {
                                Logger.i("查询账户信息请求响应成功");
                                if (null != mView) {
                                    mView.showUserAccount(idcardStatus, name, userAccountBean);
                                }
                            },
                            throwable -> {
                                Logger.e(throwable, "查询账户信息异常");

                                if (throwable instanceof ApiException) {
                                    ApiException e = (ApiException) throwable;
                                    if (null != mView) {
                                        mView.showError(e.getDisplayMessage());
                                    }
                                    // On 401 the message is shown first, then stored data is
                                    // cleared and login opened.
                                    if ("401".equals(e.getCode())) {
                                        // A fresh model is needed here because the one opened for
                                        // this call was closed before subscribing.
                                        mDatabaseModel = new DatabaseModelImpl();
                                        mDatabaseModel.deleteAll();
                                        mDatabaseModel.close();
                                        if (null != mView) {
                                            mView.goLogin();
                                        }
                                    }
                                } else {
                                    if (null != mView) {
                                        mView.showError(throwable.getMessage());
                                    }
                                }
                            }
                    ));
        } else {
            // The model is still open on this path, so it is closed before the view is sent to
            // login.
            mDatabaseModel.close();
            if (null != mView) {
                mView.goLogin();
            }
        }
    }
}
