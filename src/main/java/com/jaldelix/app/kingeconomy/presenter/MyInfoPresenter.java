/*
 * Loads and edits the signed-in user's profile through the account model. Both methods read the
 * stored UserInfoBean for its uuid, close the database, then send the request. On success the
 * returned bean gets that uuid set on it and is inserted locally before the view is told. This way
 * the saved record still passes the non-empty uuid check that each method here starts with. On
 * failure, an ApiException shows its display message, and code "401" also clears local data and
 * redirects to login; any other error shows its raw message.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.MyInfoContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IAccountModel;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.impl.AccountModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

import okhttp3.MultipartBody;

public class MyInfoPresenter extends BasePresenterImpl<MyInfoContract.View> implements MyInfoContract.Presenter {

    /**
     * Replaced by a new DatabaseModelImpl for each read, write or wipe, and closed straight after
     * each one.
     */
    private IDatabaseModel mDatabaseModel;
    /**
     * Account model built once in the constructor and used for both the query and the update.
     */
    private IAccountModel mModel;

    public MyInfoPresenter(MyInfoContract.View view) {
        super(view);
        mModel = new AccountModelImpl(new BaseHttpImpl());
    }

    @Override
    public void queryMyInfo() {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean infoBean = mDatabaseModel.query(UserInfoBean.class);
        // With no stored record or an empty uuid, the user is treated as logged out and sent to
        // login before any request.
        if (infoBean == null || CommonUtils.isNullOrEmpty(infoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }

        // The three values are mapped as the model call names them: the uuid as accessToken, the
        // username as mobile and the id as deviceType.
        final String accessToken = infoBean.getUuid();
        String mobile = infoBean.getUsername();
        String deviceType = infoBean.getId();
        // All needed values are copied into locals first, so nothing reads the record after close.
        mDatabaseModel.close();
        addDisposable(mModel.queryMyInfo(accessToken, mobile, deviceType)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> {
                    Logger.i("我的信息请求响应成功");
                    // The success path opens its own database model, since the one used to read
                    // the token was closed before the request.
                    mDatabaseModel = new DatabaseModelImpl();
                    // setUuid runs before insert so the saved record carries the token from the
                    // pre-request read, whatever uuid the response had.
                    result.setUuid(accessToken);
                    mDatabaseModel.insert(result);
                    mDatabaseModel.close();

                    if (mView != null) {
                        mView.showMyInfo(result);
                    }
                }, throwable -> {
                    Logger.e(throwable, "我的信息异常");
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) throwable;
                        if (mView != null) {
                            mView.showError(exception.getDisplayMessage());
                        }
                        // 401：清空本地数据，跳转登录界面
                        if ("401".equals(((ApiException) throwable).getCode())) {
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
    public void updateMyInfo(String realName, String sex, String birthday, String address, String email, String idCardNo, MultipartBody.Part avatar) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean infoBean = mDatabaseModel.query(UserInfoBean.class);
        // Only the uuid is taken from local storage; every profile field and the avatar part come
        // from the caller and go to the model unchanged.
        if (infoBean == null || CommonUtils.isNullOrEmpty(infoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }

        final String accessToken = infoBean.getUuid();
        mDatabaseModel.close();
        addDisposable(mModel.updateMyInfo(accessToken, realName, sex, birthday, address, email, idCardNo, avatar)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> {
                            Logger.i("修改我的信息请求响应成功");
                            // The bean returned by the server, not the caller's inputs, becomes
                            // the stored record and is what the view receives.
                            mDatabaseModel = new DatabaseModelImpl();
                            result.setUuid(accessToken);
                            mDatabaseModel.insert(result);
                            mDatabaseModel.close();

                            if (mView != null) {
                                mView.showUpdateSuccess(result);
                            }
                        },
                        throwable -> {
                            Logger.e(throwable, "修改我的信息异常");
                            if (throwable instanceof ApiException) {
                                ApiException exception = (ApiException) throwable;
                                if (mView != null) {
                                    mView.showError(exception.getDisplayMessage());
                                }
                                // 401：清空本地数据，跳转登录界面
                                if ("401".equals(exception.getCode())) {
                                    // After deleteAll, any later call in this presenter finds no
                                    // record and redirects to login on its own.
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
