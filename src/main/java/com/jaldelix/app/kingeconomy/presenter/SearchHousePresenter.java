/*
 * Searches the house list and collects a house for the signed-in user. Both methods share one
 * flow: a uuid is read from the stored user record, the database model is closed, and a call on
 * the house-finding model is sent through the response and scheduler transformers. Its
 * subscription is handed to addDisposable. Results reach the view only while it is non-null. An
 * ApiException with code "401" also wipes stored data and sends the user to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.FindHouseBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.SearchHouseContract;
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

public class SearchHousePresenter extends BasePresenterImpl<SearchHouseContract.View> implements SearchHouseContract.Presenter {

    /**
     * Created in the constructor with its own BaseHttpImpl. Both requests share it for the life of
     * the presenter.
     */
    private IFindHouseModel mModel;
    /**
     * Not kept open between calls: each use makes a new DatabaseModelImpl and closes it within the
     * same block or handler.
     */
    private IDatabaseModel mDatabaseModel;


    public SearchHousePresenter(SearchHouseContract.View mView) {
        super(mView);
        mModel = new FindHouseModelImpl(new BaseHttpImpl());
    }

    @Override
    public void search(FindHouseBean findHouseBean) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // A null record, or a null or empty uuid, ends the call with goLogin, and no network
        // request is sent.
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }
        String uuid = userInfoBean.getUuid();
        mDatabaseModel.close();
        // Unlike the better-house presenter, this calls getHouseList. The filter bean is passed on
        // as given, and the result goes to showHouseList.
        addDisposable(mModel.getHouseList(uuid, findHouseBean)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(bean -> {
                    Logger.i("搜索楼盘请求响应成功");
                    if (mView != null) {
                        mView.showHouseList(bean);
                    }
                }, throwable -> {
                    Logger.e(throwable, "搜索楼盘异常");
                    // Error branch: an ApiException shows its display message, and any other
                    // throwable shows getMessage. Only the ApiException path can trigger the
                    // logout cleanup.
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) throwable;
                        if (mView != null) {
                            mView.showError(exception.getDisplayMessage());
                        }
                        // Example: an ApiException with code "401" shows its message, then
                        // deleteAll and close run before goLogin. Any other code leaves stored
                        // data in place.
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
    public void collect(String houseID) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // Same login gate as search, checked again because collect can be called on its own.
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }
        String uuid = userInfoBean.getUuid();
        mDatabaseModel.close();
        // The houseID is sent with the uuid as given, and the unwrapped response goes to
        // updateCollect.
        addDisposable(mModel.collect(uuid, houseID)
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
                        // The same cleanup as in search, so an expired login during collect also
                        // clears local data.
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
