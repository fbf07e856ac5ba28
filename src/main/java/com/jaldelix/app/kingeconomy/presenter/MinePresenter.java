/*
 * Loads the personal center data for the logged-in user. queryMine takes the uuid, username and id
 * from the stored user record, closes the database and requests the user's info through the
 * account model. On success the returned record is given the same uuid, written back to the local
 * database and shown. An API error shows its message and, for code 401, also wipes stored data and
 * opens login; other errors show their raw message. With no stored user or uuid, the view goes to
 * login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.MineContract;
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
 * 个人中心
 */
public class MinePresenter extends BasePresenterImpl<MineContract.View> implements MineContract.Presenter {

    private IAccountModel mModel;
    /**
     * Replaced by a fresh instance for the lookup, the write-back and the 401 wipe, and closed
     * after each.
     */
    private IDatabaseModel mDatabaseModel;

    public MinePresenter(MineContract.View view) {
        super(view);
        mModel = new AccountModelImpl(new BaseHttpImpl());
    }

    /**
     * The request is built from the stored record's uuid, username and id.
     */
    @Override
    public void queryMine(String username, final String phone) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String uuid = userInfoBean.getUuid();
            // Read together with the uuid before the database is closed, because the lambdas only
            // see these locals.
            String name = userInfoBean.getUsername();
            String id = userInfoBean.getId();
            mDatabaseModel.close();
            addDisposable(mModel.queryMyInfo(uuid, name, id)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(result -> {
                        Logger.i("我的信息请求响应成功");
                        if (result != null) {
                            // The fetched record gets the session uuid before it is written back,
                            // so the record stored carries the same uuid this request used.
                            result.setUuid(uuid);
                            // A new instance is opened because the lookup instance was closed
                            // before the request. Nothing is written when the result is null, but
                            // the view is still called with it.
                            mDatabaseModel = new DatabaseModelImpl();
                            mDatabaseModel.insert(result);
                            mDatabaseModel.close();
                        }
                        if (mView != null) {
                            mView.showSuccess(result);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "我的信息异常");
                        if (throwable instanceof ApiException) {
                            ApiException error = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(error.getDisplayMessage());
                            }
                            // Like the other session-bound presenters, only the string code "401"
                            // triggers the wipe and the login redirect, after the message is
                            // shown.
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
            // Closes the lookup instance, then redirects to login without any request.
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }
}
