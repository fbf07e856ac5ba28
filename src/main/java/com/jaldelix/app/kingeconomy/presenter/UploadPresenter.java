/*
 * Uploads proof records for the signed-in user through two endpoints, a general upload and one for
 * a deal. Both methods read a uuid from the stored user record and close the database model. They
 * then send the UploadBean through the upload model with the response and scheduler transformers
 * and register the subscription with addDisposable. Results go to showResult or showDealResult. An
 * ApiException with code "401" clears stored data and redirects to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UploadBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.UploadContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.IUploadModel;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.UploadModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

/**
 * Description： 上传凭证Presenter
 */
public class UploadPresenter extends BasePresenterImpl<UploadContract.View> implements UploadContract.Presenter {

    /**
     * One upload model per presenter, built in the constructor on a new BaseHttpImpl and shared by
     * both upload methods.
     */
    private IUploadModel mModel;
    /**
     * Reassigned whenever local storage is needed, both before requests and inside "401" handlers,
     * and closed after each use.
     */
    private IDatabaseModel mDatabaseModel;


    public UploadPresenter(UploadContract.View mView) {
        super(mView);
        mModel = new UploadModelImpl(new BaseHttpImpl());
    }

    @Override
    public void upload(UploadBean uploadBean) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // A missing user record, or a null or empty uuid, skips the upload and sends the view to
        // login.
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }
        String uuid = userInfoBean.getUuid();
        mDatabaseModel.close();
        // The UploadBean is passed on unchanged. The only value added from local storage is the
        // uuid.
        addDisposable(mModel.upload(uuid, uploadBean)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(o -> {
                    Logger.i("凭证上客响应成功");
                    if (mView != null) {
                        mView.showResult(o);
                    }
                }, throwable -> {
                    Logger.e(throwable, "凭证上客异常");
                    // Only ApiException gives a display message and code. Other errors show
                    // getMessage text and keep stored data.
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) throwable;
                        if (mView != null) {
                            mView.showError(exception.getDisplayMessage());
                        }
                        // Example: a "401" response shows the server message, deletes all local
                        // data, closes the model, then calls goLogin. Other codes only show the
                        // message.
                        if ("401".equals(exception.getCode())) {//登录失效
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
    public void uploadForDeal(UploadBean uploadBean) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // Same gate as upload, so an unsigned user never reaches the deal endpoint.
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }
        String uuid = userInfoBean.getUuid();
        userInfoBean.getId();
        mDatabaseModel.close();
        // Uses uploadForDeal on the model, and success goes to showDealResult rather than
        // showResult. The view can tell the two flows apart this way.
        addDisposable(mModel.uploadForDeal(uuid, uploadBean)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(o -> {
                    Logger.i("凭证成交响应成功");
                    if (mView != null) {
                        mView.showDealResult(o);
                    }
                }, throwable -> {
                    Logger.e(throwable, "凭证成交异常");
                    // Error handling matches upload: the display message for ApiException, the raw
                    // message otherwise.
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) throwable;
                        if (mView != null) {
                            mView.showError(exception.getDisplayMessage());
                        }
                        // A "401" here also wipes stored data before goLogin, so the login screen
                        // starts with no saved user.
                        if ("401".equals(exception.getCode())) {//登录失效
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
