/*
 * Handles login and its verification codes. login opens the local database before sending the
 * phone and code; on success it replaces all stored records with the returned user before telling
 * the view, and both callbacks close that database when done. sendCode and checkVcode forward only
 * results or error messages to the view and never touch the database, and no method here reacts to
 * a 401 code. pushNotice fires a request whose outcome is only logged.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.contract.LoginContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.ILoginModel;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.LoginModelImpl;
import com.orhanobut.logger.Logger;

/**
 * 登录
 */
public class LoginPresenter extends BasePresenterImpl<LoginContract.View> implements LoginContract.Presenter {

    private ILoginModel mModel;
    /**
     * Set by login and closed inside its callbacks, so it stays open for the whole network round
     * trip.
     */
    private IDatabaseModel mDatabaseModel;

    public LoginPresenter(LoginContract.View view) {
        super(view);
        mModel = new LoginModelImpl(new BaseHttpImpl());
    }

    @Override
    public void login(final String phone, String code) {
        // Opened before the request because the success callback writes through it; it is closed
        // in both the success and error callbacks.
        mDatabaseModel = new DatabaseModelImpl();
        addDisposable(mModel.login(phone, code)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())

                .subscribe(result -> {
                    Logger.i("登录请求响应成功");
                    // A null result counts as a failure and shows the fixed 登录失败 message without
                    // writing anything.
                    if (result != null) {
                        // deleteAll runs before insert, so earlier stored records are cleared
                        // before the new login result is written; the other presenters read their
                        // uuid from that stored user.
                        mDatabaseModel.deleteAll();
                        mDatabaseModel.insert(result);
                        if (mView != null) {
                            mView.showLoginSuccess(result);
                        }
                    } else {
                        if (mView != null) {
                            mView.showError("登录失败");
                        }
                    }
                    // Reached on both the null and the non-null path, so the database opened for
                    // this login is always closed after the result is handled.
                    mDatabaseModel.close();
                }, throwable -> {
                    Logger.e(throwable, "登录异常");
                    // Closed first on failure, since nothing is written on this path.
                    mDatabaseModel.close();
                    if (throwable instanceof ApiException) {
                        ApiException error = (ApiException) throwable;
                        if (mView != null) mView.showError(error.getDisplayMessage());
                    } else {
                        if (mView != null) mView.showError(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void pushNotice() {
        // Neither the result nor the error reaches the view; both are only logged.
        addDisposable(mModel.pushNotice()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> {
                    Logger.i("查询推送请求响应成功");
                }, throwable -> {
                    Logger.e(throwable, "查询推送异常");
                }));
    }

    @Override
    public void sendCode(String phone, String type) {
        // The type argument is passed to the model as given, and the result goes to
        // sendCodeSuccess.
        addDisposable(mModel.sendCode(phone, type)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> {
                    Logger.i("注册验证码请求响应成功");
                    if (mView != null) mView.sendCodeSuccess(result);
                }, throwable -> {
                    Logger.e(throwable, "注册验证码请求响应成功");
                    if (throwable instanceof ApiException) {
                        ApiException error = (ApiException) throwable;
                        if (mView != null) mView.showError(error.getDisplayMessage());
                    } else {
                        if (mView != null) mView.showError(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void checkVcode(String phone, String code, String type, String vcode) {
        // All four values go to the model unchanged, and on success the view gets checkSuccess
        // with the unwrapped result. Failures show a message but do not clear data or route to
        // login, unlike the presenters that need a stored uuid.
        addDisposable(mModel.checkVcode(phone, code, type, vcode)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> {
                    Logger.i("校验验证码请求响应成功");
                    if (mView != null) mView.checkSuccess(result);
                }, throwable -> {
                    Logger.e(throwable, "校验验证码请求响应成功");
                    if (throwable instanceof ApiException) {
                        ApiException error = (ApiException) throwable;
                        if (mView != null) mView.showError(error.getDisplayMessage());
                    } else {
                        if (mView != null) mView.showError(throwable.getMessage());
                    }
                }));
    }
}
