/*
 * Backs the preferred-projects screen by reading the signed-in user from the local database and
 * sending that user's uuid with server requests for project lists, favourites, project cities and
 * favourite lists, then passing results or errors to the view. The project-type dictionary and the
 * other filter dictionaries come only from the local database, with no server call. Each server
 * call first opens a fresh database model and reads the stored user. Without a non-empty uuid it
 * sends the view to login instead of making a request. On an ApiException with code "401", any of
 * these calls deletes all locally stored data and opens login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.DictGroupBean;
import com.jaldelix.app.kingeconomy.bean.FindHouseBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.BetterHouseContract;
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
 * 优选楼盘 presenter 实现
 */

public class BetterHousePresenter extends BasePresenterImpl<BetterHouseContract.View> implements BetterHouseContract.Presenter {

    /**
     * Model that issues the project, favourite and city requests; it is built once in the
     * constructor over a new BaseHttpImpl.
     */
    private IFindHouseModel mModel;
    /**
     * Replaced with a new DatabaseModelImpl at the start of each method and in each 401 handler,
     * so it holds whichever instance was opened last rather than one long-lived connection.
     */
    private IDatabaseModel mDatabaseModel;

    public BetterHousePresenter(BetterHouseContract.View view) {
        super(view);
        mModel = new FindHouseModelImpl(new BaseHttpImpl());
    }

    /**
     * Sends the stored uuid with the caller's filter bean and passes the returned list to
     * showHouseList. A missing user or an empty uuid closes the database and calls goLogin without
     * sending anything.
     */
    @Override
    public void queryBetterHouseList(FindHouseBean findHouseBean) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) mView.goLogin();
            return;
        }
        String uuid = userInfoBean.getUuid();
        // The uuid is already copied into a local string, so the database can be closed here while
        // the request is still pending.
        mDatabaseModel.close();
        addDisposable(mModel.queryBetterHouseList(uuid, findHouseBean)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(houseBeenList -> {
                    Logger.i("优选楼盘列表请求响应成功");
                    // mView is checked inside each callback because the response arrives later and
                    // the view reference may be null by then.
                    if (mView != null) mView.showHouseList(houseBeenList);
                }, throwable -> {
                    Logger.e(throwable, "优选楼盘异常");
                    // Example: an ApiException with code "401" shows its display message, clears
                    // the database and opens login. One with code "500" only shows the message. A
                    // non-API error, such as a network exception, shows its getMessage text.
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        if (mView != null) mView.showError(apiException.getDisplayMessage());
                        String errorCode = apiException.getCode();
                        if ("401".equals(errorCode)) {
                            // A new database instance is opened here rather than reusing the
                            // field, because the field may have been replaced or closed by another
                            // call made while this request was pending.
                            mDatabaseModel = new DatabaseModelImpl();
                            mDatabaseModel.deleteAll();
                            mDatabaseModel.close();
                            if (mView != null) mView.goLogin();
                        }
                    } else {
                        if (mView != null) mView.showError(throwable.getMessage());
                    }

                }));
    }

    /**
     * Sends the uuid with the given project id and passes the returned bean to updateCollect. The
     * login check and error handling are the same as in queryBetterHouseList.
     */
    @Override
    public void collect(String houseId) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) mView.goLogin();
            return;
        }
        String uuid = userInfoBean.getUuid();
        mDatabaseModel.close();
        addDisposable(mModel.collect(uuid, houseId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(collectBean -> {
                    Logger.i("收藏请求响应成功");
                    if (mView != null) mView.updateCollect(collectBean);
                }, throwable -> {
                    Logger.e(throwable, "收藏异常");
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        if (mView != null) mView.showError(apiException.getDisplayMessage());
                        String errorCode = apiException.getCode();
                        if ("401".equals(errorCode)) {
                            mDatabaseModel = new DatabaseModelImpl();
                            mDatabaseModel.deleteAll();
                            mDatabaseModel.close();
                            if (mView != null) mView.goLogin();
                        }
                    } else {
                        if (mView != null) mView.showError(throwable.getMessage());
                    }
                }));
    }

    /**
     * Sends the stored cityId along with the uuid in the city-list request and passes the result
     * to showCitys. A null cityId is forwarded as is.
     */
    @Override
    public void queryCitys() {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) mView.goLogin();
            return;
        }
        String uuid = userInfoBean.getUuid();
        String cityId = userInfoBean.getCityId();
        mDatabaseModel.close();
        addDisposable(mModel.queryCitys(uuid, cityId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(citysBeen -> {
                    Logger.i("查询项目城市列表请求响应成功");
                    if (mView != null) mView.showCitys(citysBeen);
                }, throwable -> {
                    Logger.e(throwable, "查询项目城市列表异常");
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        if (mView != null) mView.showError(apiException.getDisplayMessage());
                        String errorCode = apiException.getCode();
                        if ("401".equals(errorCode)) {
                            mDatabaseModel = new DatabaseModelImpl();
                            mDatabaseModel.deleteAll();
                            mDatabaseModel.close();
                            if (mView != null) mView.goLogin();
                        }
                    } else {
                        if (mView != null) mView.showError(throwable.getMessage());
                    }
                }));
    }

    /**
     * Looks up one dictionary group by its code field without any server call. A found group is
     * copied out through copyFromRealm before close() and passed to showTypes, and a missing group
     * is passed as null.
     */
    @Override
    public void queryTypes() {
        mDatabaseModel = new DatabaseModelImpl();
        DictGroupBean groupBean = mDatabaseModel.queryById(DictGroupBean.class, "code" , "xmlx");
        if (groupBean != null) groupBean = mDatabaseModel.copyFromRealm(groupBean);
        mView.showTypes(groupBean);
        mDatabaseModel.close();
    }

    /**
     * Reads three dictionary groups by code in one database session and passes them to showOther
     * in that order. A group that is not found is passed as null and does not stop the lookup of
     * the others.
     */
    @Override
    public void queryOther() {
        mDatabaseModel = new DatabaseModelImpl();
        DictGroupBean group1 = mDatabaseModel.queryById(DictGroupBean.class, "code" , "hxmj");
        if (group1 != null) group1 = mDatabaseModel.copyFromRealm(group1);
        DictGroupBean group2 = mDatabaseModel.queryById(DictGroupBean.class, "code" , "lpts");
        if (group2 != null) group2 = mDatabaseModel.copyFromRealm(group2);
        DictGroupBean group3 = mDatabaseModel.queryById(DictGroupBean.class, "code" , "hxshi");
        if (group3 != null) group3 = mDatabaseModel.copyFromRealm(group3);
        if (mView != null) mView.showOther(group1, group2, group3);
        mDatabaseModel.close();
    }

    /**
     * Writes the stored user's cityId into the caller's bean before sending it, so the caller's
     * object is changed as a side effect. The returned list goes to the same showHouseList
     * callback that queryBetterHouseList uses.
     */
    @Override
    public void getCollectionList(FindHouseBean findHouseBean) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) mView.goLogin();
            return;
        }
        String uuid = userInfoBean.getUuid();
        // Overwrites any city the caller set: a bean already carrying some other city is sent with
        // the stored user's city instead.
        findHouseBean.setCityId(userInfoBean.getCityId());
        addDisposable(mModel.getCollectionList(uuid, findHouseBean)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(houseBeenList -> {
                    Logger.i("收藏楼盘列表请求响应成功");
                    if (mView != null) mView.showHouseList(houseBeenList);
                }, throwable -> {
                    Logger.e(throwable, "收藏楼盘列表异常");
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        if (mView != null) mView.showError(apiException.getDisplayMessage());
                        String errorCode = apiException.getCode();
                        if ("401".equals(errorCode)) {
                            mDatabaseModel = new DatabaseModelImpl();
                            mDatabaseModel.deleteAll();
                            mDatabaseModel.close();
                            if (mView != null) mView.goLogin();
                        }
                    } else {
                        if (mView != null) mView.showError(throwable.getMessage());
                    }
                }));
    }

    /**
     * Sends only the uuid and shows the favourite-project cities through the same showCitys
     * callback that queryCitys uses.
     */
    @Override
    public void queryCollectionCitys() {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) mView.goLogin();
            return;
        }
        String uuid = userInfoBean.getUuid();
        mDatabaseModel.close();
        addDisposable(mModel.queryCollectionCitys(uuid)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(citysBeen -> {
                    Logger.i("查询收藏项目城市列表请求响应成功");
                    mDatabaseModel.close();
                    if (mView != null) mView.showCitys(citysBeen);
                }, throwable -> {
                    Logger.e(throwable, "查询收藏项目城市列表异常");
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        if (mView != null) mView.showError(apiException.getDisplayMessage());
                        String errorCode = apiException.getCode();
                        if ("401".equals(errorCode)) {
                            mDatabaseModel = new DatabaseModelImpl();
                            mDatabaseModel.deleteAll();
                            mDatabaseModel.close();
                            if (mView != null) mView.goLogin();
                        }
                    } else {
                        if (mView != null) mView.showError(throwable.getMessage());
                    }
                }));
    }
}
