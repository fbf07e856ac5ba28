/*
 * Registers a new account and, when the server returns a user bean, replaces the local user data
 * with it. The request runs through the login model. On success the database is wiped, the
 * returned bean inserted and the database closed before the view hears of success, so presenters
 * that later read the stored record find the new user.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.contract.PasswordContract;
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
 * UserInfoWarn：密码
 */

public class PasswordPresenter extends BasePresenterImpl<PasswordContract.View> implements PasswordContract.Presenter {

    /**
     * Login model over a new BaseHttpImpl, created once in the constructor.
     */
    private ILoginModel mModel;
    /**
     * Opened only after a successful registration and closed in the same step.
     */
    private IDatabaseModel mDatabaseModel;

    public PasswordPresenter(PasswordContract.View view) {
        super(view);
        mModel = new LoginModelImpl(new BaseHttpImpl());
    }

    /**
     * Nothing is read from the local database first, since registering needs no stored uuid.
     */
    @Override
    public void register(String phone, String password, String captcha, String invitation) {
        addDisposable(mModel.register(phone, password, captcha, invitation)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(bean -> {
                    Logger.i("注册请求响应成功");
                    //保存数据库
                    if (bean != null) {
                        mDatabaseModel = new DatabaseModelImpl();
                        // deleteAll runs before insert so only the new user's record is left, and
                        // later uuid lookups read this account rather than an older one.
                        mDatabaseModel.deleteAll();
                        mDatabaseModel.insert(bean);
                        mDatabaseModel.close();
                    }
                    if (mView != null) {
                        mView.showSuccess(bean);
                    }
                }, throwable -> {
                    Logger.e(throwable,"注册异常");
                    // There is no "401" branch here: errors are only logged and shown, and the
                    // local data is left as it was.
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        if (mView != null) {
                            mView.showError(apiException.getDisplayMessage());
                        }
                    }else {
                        if (mView != null) {
                            mView.showError(throwable.getMessage());
                        }
                    }
                }));
    }
}
