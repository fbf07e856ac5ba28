/*
 * Runs two requests that need a login against the house-finding model: a filtered search for
 * better houses and a collect action on one house by ID. Each method reads the stored user record
 * for a uuid and closes the database model. It then subscribes to the remote call through the
 * response and scheduler transformers and registers the subscription with addDisposable. Both use
 * one error policy: an ApiException with code "401" shows its message, clears all stored data and
 * redirects to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.FindHouseBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.SearchBetterHouseContract;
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

public class SearchBetterHousePresenter extends BasePresenterImpl<SearchBetterHouseContract.View> implements SearchBetterHouseContract.Presenter {

    /**
     * One house model per presenter, created in the constructor. Both search and collect go
     * through it.
     */
    private IFindHouseModel mModel;
    /**
     * Replaced on every call and again inside error handlers, so it points at whichever instance
     * was opened last. Each instance is closed before its method or handler finishes.
     */
    private IDatabaseModel mDatabaseModel;


    public SearchBetterHousePresenter(SearchBetterHouseContract.View mView) {
        super(mView);
        mModel = new FindHouseModelImpl(new BaseHttpImpl());
    }

    @Override
    public void search(FindHouseBean findHouseBean) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // Login gate: with no stored user, or a uuid that is null or empty, no request is sent and
        // goLogin runs instead.
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }
        String uuid = userInfoBean.getUuid();
        mDatabaseModel.close();
        // The whole FindHouseBean is forwarded as the filter. Only the uuid comes from local
        // storage.
        addDisposable(mModel.queryBetterHouseList(uuid, findHouseBean)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(bean -> {
                    Logger.i("搜索优选楼盘请求响应成功");
                    if (mView != null) {
                        mView.showHouseList(bean);
                    }
                }, throwable -> {
                    Logger.e(throwable, "搜索优选楼盘异常");
                    // Only an ApiException carries a display message and code here. Other failures
                    // fall to the else branch, which shows getMessage and clears nothing.
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) throwable;
                        if (mView != null) {
                            mView.showError(exception.getDisplayMessage());
                        }
                        // Message first, then cleanup: the view shows the server text before
                        // deleteAll wipes local data and goLogin is called.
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

    @Override
    public void collect(String betterHouseID) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // Same gate as search. Without a stored uuid the collect request is never built.
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }
        String uuid = userInfoBean.getUuid();
        mDatabaseModel.close();
        // The ID is sent as given, with no check for null or empty. The handled result goes to
        // updateCollect only while the view is attached.
        addDisposable(mModel.collect(uuid, betterHouseID)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(bean -> {
                    Logger.i("收藏请求响应成功");
                    if (mView != null) {
                        mView.updateCollect(bean);
                    }
                }, throwable -> {
                    Logger.e(throwable, "收藏异常");
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) throwable;
                        if (mView != null) {
                            mView.showError(exception.getDisplayMessage());
                        }
                        // Same "401" handling as search. A fresh database model is opened just for
                        // deleteAll and closed at once.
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
