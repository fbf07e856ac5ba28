/*
 * Handles the verification-code steps for the logged-in user's phone and serves the stored user
 * record to the view. sendCode requires a stored uuid and asks the login model to send a code.
 * queryUserInfo returns a copy of the stored record, or null when no user is stored. checkVcode
 * posts the entered code for checking with the values the caller supplies. sendCode and
 * queryUserInfo each open and close their own database model. checkVcode does not read the
 * database and has no 401 branch.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.ValidateMobileContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.ILoginModel;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.LoginModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

public class ValidateMobilePresenter extends BasePresenterImpl<ValidateMobileContract.View>
        implements ValidateMobileContract.Presenter {

    private ILoginModel mModel;
    /**
     * This field is shared by sendCode, queryUserInfo and the 401 handler. Each of them replaces
     * it with a fresh instance and closes that instance before returning or finishing.
     */
    private IDatabaseModel mDatabaseModel;

    public ValidateMobilePresenter(ValidateMobileContract.View view) {
        super(view);
        mModel = new LoginModelImpl(new BaseHttpImpl());
    }

    /**
     * 请求接口
     */
    @Override
    public void sendCode(String type, String phone) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // The login test is the uuid, not the phone. A record that has a uuid but no phone still
        // passes this check.
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (null != mView)
                mView.goLogin();
            return;
        }
        // The phone must be read before close, because the record comes from the database that is
        // about to be closed.
        String userPhone = userInfoBean.getPhone();
        mDatabaseModel.close();
        // the code goes to the phone number stored for the logged-in user
        addDisposable(mModel.sendCode(type, userPhone)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(baseData -> {
                            Logger.i("更换门店发送验证码请求响应成功");
                            if (null != mView)
                                mView.sendCodeSuccess(baseData);
                        }, throwable -> {
                            Logger.e(throwable, "更换门店发送验证码请求响应成功");
                            if (throwable instanceof ApiException) {
                                ApiException exception = (ApiException) throwable;
                                if (null != mView)
                                    mView.showError(exception.getDisplayMessage());
                                // A 401 reply to sendCode clears local data with deleteAll and
                                // sends the view to login, after the error message has been shown.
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

    /**
     * 查询用户信息
     */
    @Override
    public void queryUserInfo() {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // Unlike the other methods, a missing user does not send the view to login. It reports
        // querySuccess(null), so the view must handle a null record.
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (null != mView)
                mView.querySuccess(null);
            return;
        }
        // The view receives the result of copyFromRealm, taken before close, rather than the
        // queried record itself.
        UserInfoBean userCopyBean = mDatabaseModel.copyFromRealm(userInfoBean);
        mDatabaseModel.close();
        if (null != mView)
            mView.querySuccess(userCopyBean);
    }

    @Override
    public void checkVcode(String phone, String smsCode, String smsType, String type) {
        // Every argument, including the phone, comes from the caller. None is read from the stored
        // user here.
        addDisposable(mModel.checkVcode(phone, smsCode, smsType, type)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(baseData -> {
                            Logger.i("校验验证码请求响应成功");
                            if (null != mView)
                                mView.checkSuccess(baseData);
                        }, throwable -> {
                            Logger.e(throwable, "校验验证码请求响应成功");
                            // API errors show their display message and nothing else. Unlike
                            // sendCode, no code value clears data or forces login.
                            if (throwable instanceof ApiException) {
                                ApiException exception = (ApiException) throwable;
                                if (null != mView)
                                    mView.showError(exception.getDisplayMessage());
                            } else {
                                if (null != mView)
                                    mView.showError(throwable.getMessage());
                            }
                        }
                )
        );
    }
}
