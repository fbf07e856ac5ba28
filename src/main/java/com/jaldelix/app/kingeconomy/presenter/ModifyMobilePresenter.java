/*
 * Drives the change-mobile-number flow by reading the locally stored UserInfoBean, then either
 * answering the view directly or calling the login model over the network. Each method opens a
 * fresh DatabaseModelImpl, reads what it needs and closes it before any request starts. Responses
 * go through ResponseTransformer.handleResult and the shared schedulers, and each subscription is
 * passed to addDisposable. On failure, an ApiException shows its display message and a
 * non-ApiException shows its raw message. In validateModifyMobile and sendCode, an ApiException
 * with code "401" also wipes local data and redirects to login. Every view call is guarded by a
 * null check on mView.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.ModifyMobieContract;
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

public class ModifyMobilePresenter extends BasePresenterImpl<ModifyMobieContract.View> implements ModifyMobieContract.Presenter {

    /**
     * Reassigned to a new DatabaseModelImpl for each database use and closed right after, so no
     * instance stays open between calls; the error callbacks also overwrite it.
     */
    private IDatabaseModel mDatabaseModel;
    /**
     * Built once in the constructor and shared by all three network requests below.
     */
    private ILoginModel mModel;

    public ModifyMobilePresenter(ModifyMobieContract.View view) {
        super(view);
        mModel = new LoginModelImpl(new BaseHttpImpl());
    }

    @Override
    public void queryUserInfo() {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean infoBean = mDatabaseModel.query(UserInfoBean.class);
        // A record counts as a logged-in user only if it exists and has a non-empty uuid; here a
        // failed check sends null to the view instead of redirecting to login.
        if (infoBean == null || CommonUtils.isNullOrEmpty(infoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.querySuccess(null);
            }
            return;
        }

        // copyFromRealm returns a detached copy that stays readable after close, which is why the
        // copy, not infoBean, reaches the view.
        UserInfoBean copyBean = mDatabaseModel.copyFromRealm(infoBean);
        mDatabaseModel.close();
        if (mView != null) {
            mView.querySuccess(copyBean);
        }
    }

    @Override
    public void validateModifyMobile(String phone, String vcode) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean infoBean = mDatabaseModel.query(UserInfoBean.class);
        // Unlike queryUserInfo, a missing record or empty uuid redirects to login, because the
        // request below needs the uuid.
        if (infoBean == null || CommonUtils.isNullOrEmpty(infoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }

        // The uuid is read into a local before close, so the request never touches the database
        // record afterwards.
        String uuid = infoBean.getUuid();
        mDatabaseModel.close();
        // The response is unwrapped by handleResult, then given the shared schedulers; the
        // resulting subscription is handed to the base class through addDisposable.
        addDisposable(mModel.validateModifyMobile(uuid, phone, vcode)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> {
                    Logger.i("修改手机号验证请求响应成功");
                    if (mView != null) {
                        mView.validateSuccess(result);
                    }
                }, throwable -> {
                    Logger.e(throwable, "修改手机号验证请求响应成功");
                    // Only ApiException carries a display message and a code; any other throwable
                    // falls to the else branch and shows getMessage().
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) throwable;
                        if (mView != null) {
                            mView.showError(exception.getDisplayMessage());
                        }
                        // 401：清空本地数据，跳转登录界面
                        if ("401".equals(exception.getCode())) {
                            // A new database model is opened here because the one used before the
                            // request was closed.
                            mDatabaseModel = new DatabaseModelImpl();
                            mDatabaseModel.deleteAll();
                            mDatabaseModel.close();

                            if (mView != null) {
                                mView.goLogin();
                            }
                        }
                    } else {
                        if (mView != null) {
                            mView.showError(throwable.getMessage());
                        }
                    }

                }));
    }

    @Override
    public void checkVcode(String phone, String validateCode, String type, String isRegister) {
        // Needs no local record: all four arguments go straight to the model, and unlike the other
        // requests a 401 here only shows the message, with no data wipe or redirect.
        addDisposable(mModel.checkVcode(phone, validateCode, type, isRegister)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> {
                    Logger.i("校验验证码请求响应成功");
                    if (mView != null) {
                        mView.checkSuccess(result);
                    }
                }, throwable -> {
                    Logger.e(throwable, "校验验证码请求响应成功");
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
    public void sendCode(String smsTemplateCode, String msgType) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean infoBean = mDatabaseModel.query(UserInfoBean.class);
        // The uuid is only checked here, not sent; the request uses the phone number from the
        // local record rather than one supplied by the caller.
        if (infoBean == null || CommonUtils.isNullOrEmpty(infoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }

        // getPhone is read before close so the request does not depend on the database record
        // after it is closed.
        String mobile = infoBean.getPhone();
        mDatabaseModel.close();
        addDisposable(mModel.sendCode(smsTemplateCode, mobile)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> {
                    Logger.i("修改手机号发送验证码请求响应成功");
                    if (mView != null) {
                        mView.sendCodeSuccess(result);
                    }
                }, throwable -> {
                    Logger.e(throwable, "修改手机号发送验证码请求响应成功");
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) throwable;
                        if (mView != null) {
                            mView.showError(exception.getDisplayMessage());
                        }
                        // 401：清空本地数据，跳转登录界面
                        if ("401".equals(exception.getCode())) {
                            mDatabaseModel = new DatabaseModelImpl();
                            mDatabaseModel.deleteAll();
                            mDatabaseModel.close();

                            if (mView != null) {
                                mView.goLogin();
                            }
                        }
                    } else {
                        if (mView != null) {
                            mView.showError(throwable.getMessage());
                        }
                    }
                }));
    }
}
