/*
 * Drives the registration steps that need no stored login: sending a verification code to a phone,
 * then checking the code that was entered. sendCode and checkVcode each pass their arguments
 * straight to the login model. No database is read, and no uuid is required. Each reply passes
 * through ResponseTransformer and the SchedulerProvider schedulers, and the subscription is handed
 * to addDisposable. Success goes to the view's sendCodeSuccess or checkSuccess. An ApiException
 * shows its display message and any other throwable shows its own message. There is no 401 branch,
 * so errors never clear data or redirect to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.contract.RegisterContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.ILoginModel;
import com.jaldelix.app.kingeconomy.model.impl.LoginModelImpl;
import com.orhanobut.logger.Logger;

public class RegisterPresenter extends BasePresenterImpl<RegisterContract.View> implements RegisterContract.Presenter {

    /**
     * Login model built once with its own BaseHttpImpl and shared by both registration calls.
     */
    private ILoginModel mModel = new LoginModelImpl(new BaseHttpImpl());

    public RegisterPresenter(RegisterContract.View view) {
        super(view);
    }
    @Override
    public void sendCode(String phone, String userType) {
        addDisposable(mModel.sendCode(phone, userType)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {
                    Logger.i("注册验证码请求响应成功");
                    if (mView != null) {
                        // The handled response is forwarded to the view, which can react to the
                        // code having been sent.
                        mView.sendCodeSuccess(response);
                    }
                }, throwable -> {
                    Logger.e(throwable, "注册验证码请求响应成功");
                    // An ApiException supplies a display message; any other error falls back to
                    // throwable.getMessage, which may be null.
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) throwable;
                        if (mView != null) {
                            mView.showError(exception.getDisplayMessage());
                        }
                    } else {
                        if (mView != null) {
                            mView.showError(throwable.getMessage());
                        }
                    }
                }));
    }
    @Override
    public void checkVcode(String phone, String vcode, String userType, String pushId) {
        addDisposable(mModel.checkVcode(phone, vcode, userType, pushId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {
                    Logger.i("校验验证码请求响应成功");
                    if (mView != null) {
                        // The handled response reaches the view through checkSuccess and is not
                        // stored here.
                        mView.checkSuccess(response);
                    }
                }, throwable -> {
                    Logger.e(throwable, "校验验证码请求响应成功");
                    // As in sendCode, a failed check only shows a message; no stored data is
                    // touched.
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) throwable;
                        if (mView != null) {
                            mView.showError(exception.getDisplayMessage());
                        }
                    } else {
                        if (mView != null) {
                            mView.showError(throwable.getMessage());
                        }
                    }
                }));
    }
}
