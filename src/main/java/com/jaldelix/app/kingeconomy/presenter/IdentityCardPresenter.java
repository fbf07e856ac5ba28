/*
 * Submits real-name verification for the logged-in user. uploadIdCard reads the stored user's
 * uuid, closes the local database, and sends the card number, name and multipart image part with
 * that uuid through the authentication model. On success the unwrapped result goes to
 * showUploadSuccess. An API error shows its display message and, for code 401, also clears stored
 * data and opens login; other errors show their raw message. With no stored user or uuid, the view
 * is sent to login and no upload starts.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.IdentityCardContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IAuthentictionModel;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.impl.AuthentictionModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

import okhttp3.MultipartBody;

/**
 * 实名认证
 */
public class IdentityCardPresenter extends BasePresenterImpl<IdentityCardContract.View> implements IdentityCardContract.Presenter {

    private IAuthentictionModel mModel;
    /**
     * Set to a new DatabaseModelImpl at each use and closed straight after, so it never stays open
     * between calls.
     */
    private IDatabaseModel mDatabaseModel;

    public IdentityCardPresenter(IdentityCardContract.View view) {
        super(view);
        mModel = new AuthentictionModelImpl(new BaseHttpImpl());
    }

    /**
     * The multipart part is passed unchanged to the model together with the card number and name;
     * this method does not check any of them.
     */
    @Override
    public void uploadIdCard(String idCardNo, String idCardName, MultipartBody.Part part) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String uuid = userInfoBean.getUuid();
            mDatabaseModel.close();
            // The uuid local is captured by the request, so the database is already closed when
            // the upload runs.
            addDisposable(mModel.uploadIdCard(uuid, idCardNo, idCardName, part)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(result -> {
                        Logger.i("实名认证请求响应成功");
                        if (mView != null) {
                            mView.showUploadSuccess(result);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "实名认证异常");
                        if (throwable instanceof ApiException) {
                            ApiException error = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(error.getDisplayMessage());
                            }
                            // For code "401" the error message is shown first; then every local
                            // record is deleted and the view is sent to login.
                            if ("401".equals(error.getCode())) {
                                // Reopened here because the instance from the start of the call
                                // was closed before the upload.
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
        } else {
            // Closes the lookup instance before redirecting, since no request will use it.
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }
}
