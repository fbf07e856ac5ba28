/*
 * Loads the signed-in user's transaction detail for a date range and passes it to the view. The
 * uuid comes from the local database, the database model is closed, and then the withdraw model's
 * request is subscribed, with its disposable registered through addDisposable. Results and errors
 * reach the view only while mView is non-null. An ApiException with code "401" clears local data
 * and opens login, and so does a missing user or uuid.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.WithdrawDetailContract;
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

/**
 * 账户明细展示类
 */

public class WithdrawDetailPresenter extends BasePresenterImpl<WithdrawDetailContract.View> implements WithdrawDetailContract.Presenter {

    private IWithdrawModel mModel;
    /**
     * Reassigned on each query and again in the 401 handler, and closed right after each use.
     */
    private IDatabaseModel mDatabaseModel;

    public WithdrawDetailPresenter(WithdrawDetailContract.View view) {
        super(view);
        mModel = new WithdrawModelImpl(new BaseHttpImpl());
    }


    @Override
    public void queryWithdrawDetail(String startDate, String endDate) {
        // A fresh model is opened on every call because the previous one was closed after its last
        // use.
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // A null user, or a null or empty uuid, takes the else branch, so no request is sent.
        if (null != userInfoBean && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String uuid = userInfoBean.getUuid();
            // Closed before the request starts. The uuid is already copied into a local that the
            // lambdas capture.
            mDatabaseModel.close();

            // The response passes through handleResult and then applySchedulers. The returned
            // Disposable is handed to the base presenter through addDisposable.
            addDisposable(mModel.queryWithdrawDetail(uuid, startDate, endDate)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(
                            detailBeans -> {
                                Logger.i("查询账户交易明细请求响应成功");
                                // The view may be detached by the time the response arrives, so it
                                // is checked before every call.
                                if (null != mView) {
                                    mView.showDetail(detailBeans);
                                }
                            },
                            throwable -> {
                                Logger.e(throwable, "查询账户交易明细异常");

                                if (throwable instanceof ApiException) {
                                    ApiException e = (ApiException) throwable;
                                    if (null != mView) {
                                        mView.showError(e.getDisplayMessage());
                                    }
                                    // Putting the literal first keeps a null code from throwing.
                                    // On 401 the message is still shown first, then local data is
                                    // wiped and login opened.
                                    if ("401".equals(e.getCode())) {
                                        // The model opened when the query began was already
                                        // closed, so a new one is opened just to run deleteAll and
                                        // is closed again.
                                        mDatabaseModel = new DatabaseModelImpl();
                                        mDatabaseModel.deleteAll();
                                        mDatabaseModel.close();
                                        if (null != mView) {
                                            mView.goLogin();
                                        }
                                    }
                                } else {
                                    // Errors other than ApiException show the throwable's own
                                    // message, which Java allows to be null.
                                    if (null != mView) {
                                        mView.showError(throwable.getMessage());
                                    }
                                }
                            }
                    ));

        } else {
            // On this path the model opened above is still open, so it is closed before
            // redirecting.
            mDatabaseModel.close();
            if (null != mView) {
                mView.goLogin();
            }
        }
    }
}
