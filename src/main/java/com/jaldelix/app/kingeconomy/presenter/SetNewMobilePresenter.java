/*
 * Presenter for changing the user's phone number: it sends a verification code, checks a code, and
 * submits the new number. sendCode and modifyMobile read the stored user record first and send the
 * view to login if no session uuid exists. Only modifyMobile sends that uuid to the server,
 * together with the phone stored locally. checkVcode needs no stored user. Results go to view
 * callbacks. API errors show their display message, and in sendCode and modifyMobile a 401 code
 * also wipes local data and sends the view to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.SetNewMobileContract;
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

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 修改手机号的Presenter
 */

public class SetNewMobilePresenter extends BasePresenterImpl<SetNewMobileContract.View>
        implements SetNewMobileContract.Presenter {

    /**
     * Login model over a fresh BaseHttpImpl, created once in the constructor and shared by the
     * three requests.
     */
    private ILoginModel mModel;
    /**
     * Reassigned on each use and closed right after: once for the session check, and again in a
     * 401 handler when clearing data.
     */
    private IDatabaseModel mDatabaseModel;

    public SetNewMobilePresenter(SetNewMobileContract.View view) {
        super(view);
        mModel = new LoginModelImpl(new BaseHttpImpl());
    }

    /**
     * Asks the server to send a code to newPhone. The stored record is read only to require a
     * session: its uuid is not sent with this request.
     */
    @Override
    public void sendCode(String type, String newPhone) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfo = mDatabaseModel.query(UserInfoBean.class);
        if (userInfo == null || CommonUtils.isNullOrEmpty(userInfo.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }
        // The database is closed before the request starts, so no database handle stays open while
        // the request runs.
        mDatabaseModel.close();
        addDisposable(mModel.sendCode(type, newPhone)
                .compose(ResponseTransformer.<BaseResultBean>handleResult())
                .compose(SchedulerProvider.getInstance().<BaseResultBean>applySchedulers())
                .subscribe(new Consumer<BaseResultBean>() {
                    @Override
                    public void accept(@NonNull BaseResultBean baseResultBean) throws Exception {
                        Logger.i("修改手机号发送验证码请求响应成功");
                        if (mView != null) {
                            mView.sendCodeSuccess(baseResultBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.e(throwable, "修改手机号发送验证码异常");
                        if (throwable instanceof ApiException) {
                            ApiException e = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(e.getDisplayMessage());
                            }
                            // Only here and in modifyMobile does a 401 clear local data;
                            // checkVcode shows the message only.
                            if ("401".equals(e.getCode())) {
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
                    }
                }));
    }

    /**
     * Submits the new mobile with the password and both codes. The old phone sent to the server is
     * the one stored in the local user record, read before the database closes.
     */
    @Override
    public void modifyMobile(String mobile, String oldMobile, String password, String code, String oldCode) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfo = mDatabaseModel.query(UserInfoBean.class);
        if (userInfo == null || CommonUtils.isNullOrEmpty(userInfo.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }
        String sessionId = userInfo.getUuid();
        String oldPhone = userInfo.getPhone();
        mDatabaseModel.close();
        // The success result goes to updateSuccess. Local data is not changed here, so the stored
        // record still holds the old phone.
        addDisposable(mModel.modifyMobile(sessionId, mobile, oldPhone, password, code, oldCode)
                .compose(ResponseTransformer.<BaseResultBean>handleResult())
                .compose(SchedulerProvider.getInstance().<BaseResultBean>applySchedulers())
                .subscribe(new Consumer<BaseResultBean>() {
                    @Override
                    public void accept(@NonNull BaseResultBean result) throws Exception {
                        Logger.i("修改手机号请求响应成功");
                        if (mView != null) {
                            mView.updateSuccess(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.e(throwable, "修改手机号请求异常");
                        if (throwable instanceof ApiException) {
                            ApiException e = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(e.getDisplayMessage());
                            }
                            if ("401".equals(e.getCode())) {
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
                    }
                }));
    }

    /**
     * Checks a code with the phone, phone code and ticket. It reads no stored user, so it runs
     * even when no one is signed in.
     */
    @Override
    public void checkVcode(String phone, String phoneCode, String ticket, String code) {
        addDisposable(mModel.checkVcode(phone, phoneCode, ticket, code)
                .compose(ResponseTransformer.<BaseResultBean>handleResult())
                .compose(SchedulerProvider.getInstance().<BaseResultBean>applySchedulers())
                .subscribe(new Consumer<BaseResultBean>() {
                    @Override
                    public void accept(@NonNull BaseResultBean baseResultBean) throws Exception {
                        Logger.i("校验验证码请求响应成功");
                        if (mView != null) {
                            mView.checkSuccess(baseResultBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.e(throwable, "校验验证码请求响应成功");
                        // Any failure only shows a message; even a 401 code leaves local data in
                        // place and does not send the view to login.
                        if (throwable instanceof ApiException) {
                            ApiException e = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(e.getDisplayMessage());
                            }
                        } else {
                            if (mView != null) {
                                mView.showError(throwable.getMessage());
                            }
                        }
                    }
                }));
    }

}
