/*
 * Loads the signed-in user's account for the wallet screen and verifies a password, each time
 * starting from the user record kept in the local database. Both methods follow one path: open a
 * DatabaseModelImpl, read the UserInfoBean, close it, then either send the view to login when no
 * uuid is stored or call the withdraw model and subscribe to the request. Successful results go to
 * the view. Failures are logged and shown, and an ApiException with code "401" also wipes the
 * local data and sends the view to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.MyWalletContract;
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
 * UserInfoWarn：用户资产回显
 */

public class MyWalletPresenter extends BasePresenterImpl<MyWalletContract.View> implements MyWalletContract.Presenter {

    /**
     * Remote model for the account and password requests, built once in the constructor over a new
     * BaseHttpImpl and shared by both methods.
     */
    private IWithdrawModel mModel;
    /**
     * Holds whichever database model was opened last; each use assigns a new DatabaseModelImpl and
     * closes it after its query or delete, so the value left here is a closed model.
     */
    private IDatabaseModel mDatabaseModel;

    /**
     * Only the remote model is created here; the database model is opened inside each method when
     * it is needed.
     */
    public MyWalletPresenter(MyWalletContract.View view) {
        super(view);
        mModel = new WithdrawModelImpl(new BaseHttpImpl());
    }

    @Override
    public void queryUserAccount() {
        //从本地数据库中查询手机号码、uuid等
        mDatabaseModel = new DatabaseModelImpl();
        // A null result is handled the same as a stored record whose uuid is empty.
        UserInfoBean queryUuidBean = mDatabaseModel.query(UserInfoBean.class);

        // Both cases count as signed out, because every request below needs the uuid.
        if (queryUuidBean == null || CommonUtils.isNullOrEmpty(queryUuidBean.getUuid())) {
            mDatabaseModel.close();
            // Every view call in this class is guarded against a null view, so a reply that
            // arrives after the view is gone is dropped instead of dereferencing null.
            if (mView != null) {
                mView.goLogin();
            }
        } else {
            // The needed fields are copied into locals before the database model is closed; the
            // success lambda later captures idcardStatus and name from these effectively final
            // locals.
            String uuid = queryUuidBean.getUuid();
            String idcardStatus = queryUuidBean.getIdcardStatus();
            String name = queryUuidBean.getName();
            mDatabaseModel.close();
            // The response passes through handleResult and then applySchedulers before
            // subscribing, and the subscription is handed to the base class through addDisposable.
            addDisposable(mModel.queryUserAccount(uuid)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(bean -> {
                        Logger.i("查询账户信息请求响应成功");
                        if (mView != null) {
                            // The identity-card status and the name come from the local record,
                            // not from the response; the view receives them together with the
                            // account bean returned by the server.
                            mView.showUserAccount(idcardStatus, name, bean);
                        }
                    }, throwable -> {
                        Logger.e(throwable,"查询账户信息异常");
                        // Only an ApiException carries a code and a display message; any other
                        // throwable goes to the else branch, which shows its raw message, and that
                        // message may be null.
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                            // The constant is the receiver, so a null code simply does not match
                            // and the error is only shown. For "401" the message is shown first,
                            // then all local data is deleted and login opened, so later lookups
                            // find no uuid.
                            if ("401".equals(apiException.getCode())) {
                                //删除数据 返回到登录页面
                                mDatabaseModel = new DatabaseModelImpl();
                                // A new database model is opened here because the one from the
                                // start of the method was closed before the request was sent.
                                mDatabaseModel.deleteAll();
                                mDatabaseModel.close();
                                if (mView != null) {
                                    mView.goLogin();
                                }
                            }
                        }else {
                            if (mView != null) {
                                mView.showError(throwable.getMessage());
                            }
                        }
                    }));
        }
    }

    /**
     * Uses the same local lookup, request chain and error handling as queryUserAccount; only the
     * model call and the success callback differ.
     */
    @Override
    public void checkPassword(String password, String payPassword) {
        //从本地数据库中查询手机号码、uuid等
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean queryUuidBean = mDatabaseModel.query(UserInfoBean.class);

        if (queryUuidBean == null || CommonUtils.isNullOrEmpty(queryUuidBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        } else {
            // The phone is read from the stored record before close, like the uuid, because the
            // request is built after the database is shut.
            String uuid = queryUuidBean.getUuid();
            String userPhone = queryUuidBean.getPhone();
            mDatabaseModel.close();
            // Sends the uuid and the phone from the local record together with password.
            addDisposable(mModel.checkPassword(uuid, userPhone, password)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(bean -> {
                        Logger.i("校验密码请求响应成功");
                        if (mView != null) {
                            // The server's verification result is passed to the view unchanged;
                            // this presenter makes no decision of its own about the password.
                            mView.showCheckSuccess(bean);
                        }
                    }, throwable -> {
                        Logger.e(throwable,"校验密码异常");
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                            // As in queryUserAccount, code "401" deletes all local data after the
                            // message is shown and then sends the view to login.
                            if ("401".equals(apiException.getCode())) {
                                //删除数据 返回到登录页面
                                mDatabaseModel = new DatabaseModelImpl();
                                mDatabaseModel.deleteAll();
                                mDatabaseModel.close();
                                if (mView != null) {
                                    mView.goLogin();
                                }
                            }
                        }else {
                            if (mView != null) {
                                mView.showError(throwable.getMessage());
                            }
                        }
                    }));
        }
    }

}
