/*
 * Submits a new password for a mobile number together with a token, through the login model. It
 * reports the server's result to the view on success. On failure it shows an ApiException's
 * display message or the throwable's own message. No login state is read or cleared.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.contract.FindPasswordSubmitContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.ILoginModel;
import com.jaldelix.app.kingeconomy.model.impl.LoginModelImpl;
import com.orhanobut.logger.Logger;

public class FindPasswordSubmitPresenter extends BasePresenterImpl<FindPasswordSubmitContract.View> implements FindPasswordSubmitContract.Presenter {

    private ILoginModel mModel;

    public FindPasswordSubmitPresenter(FindPasswordSubmitContract.View view) {
        super(view);
        this.mModel = new LoginModelImpl(new BaseHttpImpl());
    }

    @Override
    public void updatePassword(String mobile, String password, String token) {

        FindPasswordSubmitPresenter presenter = this;
        // Mobile, password and token are forwarded unchanged. The result passes through
        // handleResult and the scheduler setup before the lambdas run.
        addDisposable(mModel.updatePassword(mobile, password, token)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(baseResultBean -> {

                        Logger.i("找回密码请求响应成功");

                        if (presenter.mView != null) {
                            presenter.mView.updatePasswordSuccess(baseResultBean);
                        }
                }, throwable -> {
                        Logger.e(throwable, "找回密码异常");
                        // There is no special handling for any error code. Each failure only
                        // produces a message on the view, when the view is set.
                        if (throwable instanceof ApiException) {
                            ApiException exception = (ApiException) throwable;
                            if (presenter.mView != null) {
                                presenter.mView.showError(exception.getDisplayMessage());
                            }
                        } else {
                            if (presenter.mView != null) {
                                presenter.mView.showError(throwable.getMessage());
                            }
                        }
                }));
    }
}
