/*
 * Loads one order's detail and starts a deal on an order for the user whose uuid is stored in the
 * local database. Both methods read the UserInfoBean, close the database, and then either route
 * the view to login when no uuid is stored or call the order model with the uuid and the given
 * order id. On success the view receives the detail bean or the deal result. On failure the error
 * is logged and shown, and an ApiException with code "401" also deletes all local data and routes
 * the view to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.OrderDetailContract;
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
 * UserInfoWarn：订单详情
 */

public class OrderDetailPresenter extends BasePresenterImpl<OrderDetailContract.View> implements OrderDetailContract.Presenter {

    /**
     * Remote order model, built once over a new BaseHttpImpl and shared by both methods.
     */
    private IOrderModel mOrder;
    /**
     * Reassigned to a new DatabaseModelImpl at every database use and closed right after,
     * including inside the error handlers.
     */
    private IDatabaseModel mDatabaseModel;

    public OrderDetailPresenter(OrderDetailContract.View view) {
        super(view);
        mOrder = new OrderModeImpl(new BaseHttpImpl());
    }

    @Override
    public void getOrderDetail(String orderId) {
        //从本地数据库中查询手机号码、uuid等
        mDatabaseModel = new DatabaseModelImpl();
        // A null result is treated the same as a stored record with an empty uuid.
        UserInfoBean queryUuidBean = mDatabaseModel.query(UserInfoBean.class);

        if (queryUuidBean == null || CommonUtils.isNullOrEmpty(queryUuidBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        } else {
            String uuid = queryUuidBean.getUuid();
            mDatabaseModel.close();
            // orderId is passed as given; nothing here checks it for null or empty, so that is
            // left to the order model or the server.
            addDisposable(mOrder.getOrderDetail(uuid, orderId)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(bean -> {
                        Logger.i("订单详情请求响应成功");
                        if (mView != null) {
                            mView.showOrderDetail(bean);
                        }
                    }, throwable -> {
                        Logger.e(throwable,"订单详情异常");
                        // Only an ApiException carries a code; any other throwable shows its own
                        // message, which may be null, and never triggers logout.
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                            // The constant is the receiver, so a null code does not match. On
                            // "401" the message is shown first, then all local data is deleted and
                            // login is opened, so the next lookup finds no uuid.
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
     * Uses the same lookup, request chain and error handling as getOrderDetail; only the model
     * call differs, and its result goes to dealSuccess.
     */
    @Override
    public void deal(String orderId) {
        //查数据库中是否有UUID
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
            // Each call subscribes a new request; nothing here tracks one already in flight, so
            // two quick calls for the same order send two deal requests.
            addDisposable(mOrder.deal(uuid, orderId)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(result -> {
                        Logger.i("发起成交请求响应成功");
                        if (mView != null) {
                            mView.dealSuccess(result);
                        }
                    }, throwable -> {
                        Logger.e(throwable,"发起成交异常");
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                            // The same "401" handling as in getOrderDetail: show the message, wipe
                            // the local data, then send the view to login.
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
