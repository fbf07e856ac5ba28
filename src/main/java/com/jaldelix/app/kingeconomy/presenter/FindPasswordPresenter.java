/*
 * Drives the first step of password recovery. It asks the server to send a verification code, then
 * checks a code the user entered, both through the login model. No stored user is read, and each
 * success is passed straight to the view. Failures show an ApiException's display message or a
 * throwable's own message, and no error code triggers a login redirect or clears data.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.contract.FindPasswordContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.ILoginModel;
import com.jaldelix.app.kingeconomy.model.impl.LoginModelImpl;
import com.orhanobut.logger.Logger;

public class FindPasswordPresenter extends BasePresenterImpl<FindPasswordContract.View> implements FindPasswordContract.Presenter {

    /**
     * Login model built once over a new BaseHttpImpl and shared by both requests.
     */
    private ILoginModel mModel;

    public FindPasswordPresenter(FindPasswordContract.View view) {
        super(view);
        this.mModel = new LoginModelImpl(new BaseHttpImpl());
    }

    @Override
    public void sendCode(String mobile, String role) {

        FindPasswordPresenter presenter = this;

        // Mobile and role go to the model as given. The result passes through handleResult and the
        // scheduler setup, and the subscription goes to addDisposable.
        addDisposable(mModel.sendCode(mobile, role)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(baseResultBean -> {
                        Logger.i("发送验证码请求响应成功");
                        if (presenter.mView != null) {
                            presenter.mView.sendCodeSuccess(baseResultBean);
                        }
                }, throwable -> {
                        Logger.e(throwable, "发送验证码请求响应成功");

                        // ApiException failures show getDisplayMessage(). Anything else shows
                        // getMessage(), which may be null.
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

    @Override
    public void checkVcode(String mobile, String vcode, String type, String token) {

        FindPasswordPresenter presenter = this;

        // All four arguments are forwarded unchanged, and a successful check reaches the view
        // through checkSuccess.
        addDisposable(mModel.checkVcode(mobile, vcode, type, token)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(baseResultBean -> {

                        Logger.i("校验验证码请求响应成功");
                        if (presenter.mView != null) {
                            presenter.mView.checkSuccess(baseResultBean);
                        }
                }, throwable -> {

                        Logger.e(throwable, "校验验证码请求响应成功");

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
