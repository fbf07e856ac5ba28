/*
 * Sends changed payout-account details for the logged-in user to the withdraw model and reports
 * the server's answer to the view. modifyAccount takes the user's uuid from the local database,
 * submits it with the given PayAccountBean, and passes the result to showResult. Failures go to
 * showError. A 401 code also clears local data and sends the user to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.PayAccountBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.UpdateAlipayContract;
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

public class UpdateAlipayPresenter extends BasePresenterImpl<UpdateAlipayContract.View>
        implements UpdateAlipayContract.Presenter {

    private IWithdrawModel mModel;
    /**
     * This field is reassigned on each call and in the 401 handler. Each instance is closed by the
     * same code that opened it.
     */
    private IDatabaseModel mDatabaseModel;

    public UpdateAlipayPresenter(UpdateAlipayContract.View view) {
        super(view);
        mModel = new WithdrawModelImpl(new BaseHttpImpl());
    }

    /**
     * 修改支付宝信息
     */
    @Override
    public void modifyAccount(PayAccountBean payAccountBean) {

        // Every call opens its own database model instead of reusing the field's previous value.
        // That previous instance was already closed.
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // The check tests only the uuid. With no stored user or an empty uuid, the account change
        // is never sent, and the view goes to login.
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (null != mView)
                mView.goLogin();
            return;
        }
        String userUuid = userInfoBean.getUuid();
        mDatabaseModel.close();

        // payAccountBean is passed to the model as given, with no checks here. The subscription is
        // registered with addDisposable.
        addDisposable(mModel.modifyUserAccount(userUuid, payAccountBean)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(baseData -> {
                            Logger.i("修改账户请求响应成功");
                            if (null != mView)
                                mView.showResult(baseData);
                        }, throwable -> {
                            Logger.e(throwable, "修改账户异常");
                            // API errors show their display message. Non-API errors show
                            // getMessage(), which may be null.
                            if (throwable instanceof ApiException) {
                                ApiException exception = (ApiException) throwable;
                                if (null != mView)
                                    mView.showError(exception.getDisplayMessage());
                                // Only code "401" also deletes all stored data and goes to login.
                                // The message has already been shown at this point.
                                if ("401".equals(exception.getCode())) {
                                    mDatabaseModel = new DatabaseModelImpl();
                                    mDatabaseModel.deleteAll();
                                    mDatabaseModel.close();

                                    if (null != mView) {
                                        mView.goLogin();
                                    }
                                }
                            } else {
                                if (null != mView)
                                    mView.showError(throwable.getMessage());
                            }
                        }
                )
        );
    }
}
