/*
 * Supports the change-password flow. sendCode texts a code to the stored user's phone, checkVcode
 * verifies a code with the server, and queryUserInfo hands the view a detached copy of the stored
 * user. Each local read opens a fresh DatabaseModelImpl and closes it before any network call.
 * Requests pass through ResponseTransformer.handleResult and the shared schedulers and are
 * registered with addDisposable. In sendCode, an ApiException with code "401" clears all local
 * data and sends the user to login; checkVcode only shows the error.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.ModifyPasswordContract;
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

public class ModifyPasswordPresenter extends BasePresenterImpl<ModifyPasswordContract.View> implements ModifyPasswordContract.Presenter {

    /**
     * Holds whichever DatabaseModelImpl was opened last; every use creates a new instance and
     * closes it before returning or subscribing.
     */
    private IDatabaseModel mDatabaseModel;
    /**
     * Created in the constructor and used for both the send-code and check-code requests.
     */
    private ILoginModel mModel;

    public ModifyPasswordPresenter(ModifyPasswordContract.View view) {
        super(view);
        mModel = new LoginModelImpl(new BaseHttpImpl());
    }

    @Override
    public void sendCode(String smsTemplateCode, String msgType) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean infoBean = mDatabaseModel.query(UserInfoBean.class);
        // A missing record or empty uuid means no logged-in user, so the view is sent to login and
        // no request is made.
        if (infoBean == null || CommonUtils.isNullOrEmpty(infoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }

        // The destination number comes from the stored record, not from the caller; it is read
        // before close.
        String mobile = infoBean.getPhone();
        mDatabaseModel.close();
        addDisposable(mModel.sendCode(smsTemplateCode, mobile)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> {
                    Logger.i("修改密码发送验证码请求响应成功");
                    if (mView != null) {
                        mView.sendCodeSuccess(result);
                    }
                }, throwable -> {
                    Logger.e(throwable, "修改密码发送验证码请求响应成功");
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) throwable;
                        if (mView != null) {
                            mView.showError(exception.getDisplayMessage());
                        }
                        // 401：清空本地数据，跳转登录界面
                        if ("401".equals(exception.getCode())) {
                            // Opened afresh because the model used before the request was already
                            // closed.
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
    public void queryUserInfo() {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean infoBean = mDatabaseModel.query(UserInfoBean.class);
        // With no usable record the view gets null rather than a login redirect, so the view must
        // handle a null user.
        if (infoBean == null || CommonUtils.isNullOrEmpty(infoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.querySuccess(null);
            }
            return;
        }

        // The detached copy is taken before close so the view can read it after the database model
        // is closed.
        UserInfoBean copyBean = mDatabaseModel.copyFromRealm(infoBean);
        mDatabaseModel.close();
        if (mView != null) {
            mView.querySuccess(copyBean);
        }
    }

    @Override
    public void checkVcode(String phone, String validateCode, String type, String isRegister) {
        // Uses no local data; a failure of any kind only reports an error, even a 401.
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
                    // ApiException errors show the server's display text; anything else shows the
                    // throwable's own message.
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
