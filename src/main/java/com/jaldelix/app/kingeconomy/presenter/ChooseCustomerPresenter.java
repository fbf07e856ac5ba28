/*
 * Looks up previously reported customers for the customer-selection screen. It reads the signed-in
 * user from the local database, sends the user's uuid and id with the two search values, and
 * passes the returned page to the view. A missing user or empty uuid sends the view to login with
 * no request. An ApiException with code "401" clears the local database and opens login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.ChooseCustomerContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.IReportModel;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.ReportModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

/**
 * 选择客户 presenter 实现
 */

public class ChooseCustomerPresenter extends BasePresenterImpl<ChooseCustomerContract.View> implements ChooseCustomerContract.Presenter {

    /**
     * Report model built once in the constructor over a new BaseHttpImpl.
     */
    private IReportModel mModel;
    /**
     * Opened fresh for each query and again in the 401 handler.
     */
    private IDatabaseModel mDatabaseModel;

    public ChooseCustomerPresenter(ChooseCustomerContract.View view) {
        super(view);
        mModel = new ReportModelImpl(new BaseHttpImpl());
    }

    /**
     * khxm and sjhm are forwarded unchanged. The stored user's id is sent as xsry next to the
     * uuid.
     */
    @Override
    public void queryCustomer(String khxm, String sjhm) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) mView.goLogin();
            return;
        }
        String uuid = userInfoBean.getUuid();
        String xsry = userInfoBean.getId();
        // Both values are already copied out as strings, so the database can be closed before the
        // request runs.
        mDatabaseModel.close();
        addDisposable(mModel.queryCustomer(uuid, xsry, khxm, sjhm)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(pageBean -> {
                    Logger.i("查询报备客户请求响应成功");
                    if (mView != null) mView.showCustomer(pageBean);
                }, throwable -> {
                    Logger.e(throwable, "查询报备客户异常");
                    // An ApiException shows its display message, and with code "401" it also
                    // deletes all local data and calls goLogin. Any other throwable shows its
                    // getMessage text.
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
