/*
 * Backs the house management screen: it lists the agent's houses filtered by name, status and
 * page, and it puts a single house on or off the shelves. Each request reads the stored user from
 * a newly opened database model, uses its uuid as the agent id, closes the database, and then
 * subscribes to the house model call through the shared result and scheduler transformers. Success
 * goes to a separate view callback for each request. An ApiException shows its display message
 * and, with code "401", clears local data and sends the view to login, while other errors show
 * their message. Without a stored user or uuid, no request is made.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.HouseManagerContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.IHouseModel;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.HouseModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

/**
 *
 * 总代楼盘管理 Presenter
 *
 */
public class HouseManagerPresenter extends BasePresenterImpl<HouseManagerContract.View> implements HouseManagerContract.Presenter {
    /**
     * One house model shared by the list, shelve and unshelve requests.
     */
    private IHouseModel mModel = new HouseModelImpl(new BaseHttpImpl());
    /**
     * Replaced by a new instance at the start of each request and inside each 401 handler; it
     * never carries state from one call to the next.
     */
    private IDatabaseModel mDatabaseModel;

    public HouseManagerPresenter(HouseManagerContract.View view) {
        super(view);
    }

    //请求楼盘列表
    @Override
    public void queryAgentHouse(String buildingName, String status, String pageNum, String pageSize) {
        // Opened per call so that it can be closed on both branches below.
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // Only a stored user with a uuid that passes CommonUtils.isNullOrEmpty allows the list
        // request.
        if(userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())){
            String agentId = userInfoBean.getUuid();
            mDatabaseModel.close();
            // All four filters are passed through as strings exactly as given, with no parsing or
            // range check here; for example, a pageNum of "2" and a pageSize of "20" are forwarded
            // unchanged.
            addDisposable(mModel.queryAgentHouse(agentId, buildingName,
                    status, pageNum, pageSize)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(response -> {
                        Logger.i("查询总代楼盘请求响应成功");
                        if (mView != null) {
                            // The response is passed to showHouseList as it arrives, and the list
                            // is not merged with earlier pages here.
                            mView.showHouseList(response);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "查询总代楼盘异常");
                        // An ApiException shows getDisplayMessage; any other Throwable shows
                        // getMessage, which may be null.
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                            //token失效
                            if("401".equals(apiException.getCode())){
                                // The database was closed before the request, so a new model is
                                // opened just to run deleteAll, and it is closed before goLogin.
                                mDatabaseModel = new DatabaseModelImpl();
                                mDatabaseModel.deleteAll();
                                mDatabaseModel.close();
                                if(mView != null){
                                    mView.goLogin();
                                }
                            }
                        } else {
                            if (mView != null) {
                                mView.showError(throwable.getMessage());
                            }
                        }
                    }));
        }else {
            // The else branch closes the model opened above and then goes to login without sending
            // a request.
            mDatabaseModel.close();
            if(mView != null){
                mView.goLogin();
            }
        }
    }

    //代理商楼盘上架
    @Override
    public void putOnShelves(String buildingId) {
        // The shelve request uses the same user lookup, with the building id passed alongside the
        // agent id.
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        if(userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())){
            String agentId = userInfoBean.getUuid();
            mDatabaseModel.close();
            // Success is reported through showUpSuccess; the list is not refreshed here.
            addDisposable(mModel.putOnShelves(agentId,buildingId)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(response -> {
                        Logger.i("上架请求响应成功");
                        if (mView != null) {
                            mView.showUpSuccess(response);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "上架异常");
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                            //token失效
                            if("401".equals(apiException.getCode())){
                                mDatabaseModel = new DatabaseModelImpl();
                                mDatabaseModel.deleteAll();
                                mDatabaseModel.close();
                                if(mView != null){
                                    mView.goLogin();
                                }
                            }
                        } else {
                            if (mView != null) {
                                mView.showError(throwable.getMessage());
                            }
                        }
                    }));
        }else {
            mDatabaseModel.close();
            if(mView != null){
                mView.goLogin();
            }
        }
    }

    //下架
    @Override
    public void putOffShelves(String buildingId) {
        // This mirrors putOnShelves but calls putOffShelves and reports through showDownSuccess.
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        if(userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())){
            String agentId = userInfoBean.getUuid();
            mDatabaseModel.close();
            addDisposable(mModel.putOffShelves(agentId,buildingId)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(response -> {
                        Logger.i("下架成功");
                        if (mView != null) {
                            mView.showDownSuccess(response);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "下架异常");
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                            //token失效
                            if("401".equals(apiException.getCode())){
                                mDatabaseModel = new DatabaseModelImpl();
                                mDatabaseModel.deleteAll();
                                mDatabaseModel.close();
                                if(mView != null){
                                    mView.goLogin();
                                }
                            }
                        } else {
                            if (mView != null) {
                                mView.showError(throwable.getMessage());
                            }
                        }
                    }));
        }else {
            // With no stored user, the house is not taken off the shelves and the view goes to
            // login.
            mDatabaseModel.close();
            if(mView != null){
                mView.goLogin();
            }
        }
    }
}
