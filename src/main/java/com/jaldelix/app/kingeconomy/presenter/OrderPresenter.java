/*
 * Lists and deletes the current user's orders and starts deals on them, naming the user by the
 * uuid kept in the local database. Each method first reads the stored UserInfoBean, closes the
 * database and sends the view to login if there is no uuid; otherwise it calls the order model and
 * subscribes to the request. Successful results go to the matching view callback. Errors are
 * logged and shown, and an ApiException with code "401" also deletes all local data and sends the
 * view to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.OrderContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.IOrderModel;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.OrderModeImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

/**
 * UserInfoWarn：订单
 */

public class OrderPresenter extends BasePresenterImpl<OrderContract.View> implements OrderContract.Presenter {

    /**
     * Remote order model, built once over a new BaseHttpImpl and used by all three methods.
     */
    private IOrderModel mOrder;
    /**
     * Replaced with a new DatabaseModelImpl at every database use and closed after each query or
     * delete.
     */
    private IDatabaseModel mDatabaseModel;

    public OrderPresenter(OrderContract.View view) {
        super(view);
        mOrder = new OrderModeImpl(new BaseHttpImpl());
    }

    /**
     * reqStatus and the two date strings are passed through untouched; their format is whatever
     * the order model and server expect, with no checks or defaults here.
     */
    @Override
    public void getOrderList(String reqStatus,String queryDateStart,String queryDateEnd) {
        //从本地数据库中查询手机号码、uuid等
        mDatabaseModel = new DatabaseModelImpl();
        // A null record and a record with an empty uuid both count as signed out in the check
        // below.
        UserInfoBean queryUuidBean = mDatabaseModel.query(UserInfoBean.class);

        if (queryUuidBean == null || CommonUtils.isNullOrEmpty(queryUuidBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        } else {
            String uuid = queryUuidBean.getUuid();
            // Unlike the other methods, the list request also needs the record's id, so it is read
            // along with the uuid before the database is closed.
            String userId = queryUuidBean.getId();
            mDatabaseModel.close();
            // Arguments go in the order uuid, userId, then the three filters as received.
            addDisposable(mOrder.getOrderList(uuid, userId,reqStatus,queryDateStart,queryDateEnd)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(bean -> {
                        Logger.i("订单列表请求响应成功");
                        if (mView != null) {
                            // The response bean is handed to showList as is; this presenter does
                            // not sort or filter it.
                            mView.showList(bean);
                        }
                    }, throwable -> {
                        Logger.e(throwable,"订单列表异常");
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                            // A null code does not match the constant. On "401" the message is
                            // shown first, then the local data is wiped so every later lookup
                            // finds no uuid, then the view is sent to login.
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

    /**
     * Uses the same lookup and error flow as getOrderList; the request is built from the stored
     * uuid and the given orderId only.
     */
    @Override
    public void deleteOrder(String orderId) {
        //从本地数据库中查询手机号码、uuid等
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean queryUuidBean = mDatabaseModel.query(UserInfoBean.class);

        if (queryUuidBean == null || CommonUtils.isNullOrEmpty(queryUuidBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        } else {
            String uuid = queryUuidBean.getUuid();
            mDatabaseModel.close();
            addDisposable(mOrder.deleteOrder(uuid, orderId)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(result -> {
                        Logger.i("删除订单请求响应成功");
                        if (mView != null) {
                            // The server's result goes to showDeleteSuccess; the list is not
                            // reloaded here, so any refresh is up to the view.
                            mView.showDeleteSuccess(result);
                        }
                    }, throwable -> {
                        Logger.e(throwable,"删除订单异常");
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                            // Same "401" path as getOrderList: the message is shown, the local
                            // data deleted, then login opened.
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

    /**
     * Performs the same lookup, request chain and error handling as the deal method in
     * OrderDetailPresenter, with the result passed to dealSuccess.
     */
    @Override
    public void deal(String orderId) {
        //查数据库中是否有UUID
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean queryUuidBean = mDatabaseModel.query(UserInfoBean.class);

        if (queryUuidBean == null || CommonUtils.isNullOrEmpty(queryUuidBean.getUuid())) {
            mDatabaseModel.close();
            mView.goLogin();
        } else {
            String uuid = queryUuidBean.getUuid();
            mDatabaseModel.close();
            // Each call subscribes a new request; nothing here blocks a second deal on the same
            // order while one is pending.
            addDisposable(mOrder.deal(uuid, orderId)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(result -> {
                        Logger.i("发起成交请求响应成功");
                        mView.dealSuccess(result);
                    }, throwable -> {
                        Logger.e(throwable,"发起成交异常");
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            mView.showError(apiException.getDisplayMessage());
                            // A null code does not match, so only the message is shown; on "401"
                            // the local data is deleted before login is opened, so the next lookup
                            // finds no uuid.
                            if ("401".equals(apiException.getCode())) {
                                //删除数据 返回到登录页面
                                mDatabaseModel = new DatabaseModelImpl();
                                mDatabaseModel.deleteAll();
                                mDatabaseModel.close();
                                mView.goLogin();
                            }
                        }else {
                            mView.showError(throwable.getMessage());
                        }
                    }));
        }
    }
}
