/*
 * Checks the status of an ID card number for the logged-in user. queryIdCard reads the stored
 * user's uuid from the local database, closes it, and sends the number with that uuid through the
 * account model. The unwrapped result goes to the view's showInfo. An API error shows its display
 * message and, for code 401, also clears all local data and opens login, while other errors show
 * their raw message. Without a stored user or uuid, the view is sent to login and nothing is
 * requested.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.IdCardContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IAccountModel;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.impl.AccountModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

/**
 * 查询身份证状态
 */
public class IdCardPresenter extends BasePresenterImpl<IdCardContract.View> implements IdCardContract.Presenter {

    private IAccountModel mModel;
    /**
     * Replaced with a new instance whenever the database is needed and closed right after, so no
     * connection stays open between calls.
     */
    private IDatabaseModel mDatabaseModel;

    public IdCardPresenter(IdCardContract.View view) {
        super(view);
        mModel = new AccountModelImpl(new BaseHttpImpl());
    }

    @Override
    public void queryIdCard(String idCardNo) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // Both a user record and a uuid that CommonUtils.isNullOrEmpty does not flag are required;
        // a missing record and a record with a null uuid both take the else branch.
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            // The uuid is copied out before close(), so the request below does not depend on the
            // open database.
            String uuid = userInfoBean.getUuid();
            mDatabaseModel.close();
            addDisposable(mModel.queryIdCard(uuid, idCardNo)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(result -> {
                        Logger.i("查询身份证状态请求响应成功");
                        if (mView != null) {
                            mView.showInfo(result);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "查询身份证状态异常");
                        if (throwable instanceof ApiException) {
                            ApiException error = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(error.getDisplayMessage());
                            }
                            // The code is compared as the string "401" with the literal first, so
                            // a null code simply fails the check.
                            if ("401".equals(error.getCode())) {
                                // A fresh instance is needed because the lookup instance was
                                // closed before the request.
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
            // Only the close and the login redirect happen on this path; the card number is never
            // sent.
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }
}
