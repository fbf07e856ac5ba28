/*
 * Handles changing a user's store through three authentication requests: one for a user with a
 * store code, one without a code that uploads a head image and a label with store details, and one
 * for a direct-store leader. Each reads the stored user's uuid from the local database first and
 * sends the view to login if it is absent or empty. Only the store-code path writes the server's
 * answer back into the local user record. The other two pass the result to showNoCodeSuccess. An
 * ApiException with code "401" in any of them clears the local database and opens login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.ChangeStoreContract;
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
 * 更换门店 presenter 实现
 */
public class ChangeStorePresenter extends BasePresenterImpl<ChangeStoreContract.View> implements ChangeStoreContract.Presenter {

    /**
     * Authentication model built once in the constructor over a new BaseHttpImpl.
     */
    private IAuthentictionModel mModel;
    /**
     * Reassigned with a new instance in each method and again in the success and 401 callbacks.
     */
    private IDatabaseModel mDatabaseModel;

    public ChangeStorePresenter(ChangeStoreContract.View view) {
        super(view);
        mModel = new AuthentictionModelImpl(new BaseHttpImpl());
    }

    /**
     * Sends the uuid with the mobile, id card, real name, store code and both id-card images. On
     * success, the returned status and store fields are saved into the local user record, and the
     * result is passed to showHaveCodeSuccess.
     */
    @Override
    public void authentic(String mobile, String idCard, String realName, String storeCode, MultipartBody.Part frontImage, MultipartBody.Part backImage) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfo = mDatabaseModel.query(UserInfoBean.class);
        if (userInfo == null || CommonUtils.isNullOrEmpty(userInfo.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) mView.goLogin();
            return;
        }
        // The copy is taken while the database is still open, because the success callback edits
        // and re-inserts it after the close() below has run.
        UserInfoBean userInfoBean = mDatabaseModel.copyFromRealm(userInfo);
        String uuid = userInfo.getUuid();
        mDatabaseModel.close();
        addDisposable(mModel.authentic(uuid, mobile, idCard, realName, storeCode, frontImage, backImage)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(authResultBean -> {
                    Logger.i("有编码更换门店认证请求响应成功");
                    // A null result skips the save, but showHaveCodeSuccess is still called, with
                    // null.
                    if (authResultBean != null) {
                        mDatabaseModel = new DatabaseModelImpl();
                        userInfoBean.setRealtorStatus(authResultBean.getStatus());
                        userInfoBean.setAddr(authResultBean.getAddr());
                        userInfoBean.setCityName(authResultBean.getCityName());
                        userInfoBean.setStoreCode(authResultBean.getStoreCode());
                        userInfoBean.setStoreName(authResultBean.getStoreName());
                        userInfoBean.setCommissionFag(authResultBean.getCommissionFag());
                        userInfoBean.setInvisibleLinkmanFlag(authResultBean.getInvisibleLinkmanFlag());
                        // The updated copy keeps the uuid and every other field read earlier,
                        // along with the seven values set above.
                        mDatabaseModel.insert(userInfoBean);
                        mDatabaseModel.close();
                    }
                    if (mView != null) mView.showHaveCodeSuccess(authResultBean);
                }, throwable -> {
                    Logger.e(throwable, "有编码跟换门店认证异常");
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        if (mView != null) mView.showError(apiException.getDisplayMessage());
                        String errorCode = apiException.getCode();
                        if ("401".equals(errorCode)) {
                            mDatabaseModel = new DatabaseModelImpl();
                            mDatabaseModel.deleteAll();
                            mDatabaseModel.close();
                            if (mView != null) mView.goLogin();
                        }
                    } else {
                        if (mView != null) mView.showError(throwable.getMessage());
                    }

                }));
    }

    /**
     * Sends the uuid with the head image, label and store details entered by the user. The result
     * goes to showNoCodeSuccess, and nothing is saved locally.
     */
    @Override
    public void authenticNoCode(MultipartBody.Part headImage, MultipartBody.Part label, String realName, String idNo, String mobileNo,
                                String storeName, String cityId, String addr, String introduce) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean queryUserInfo = mDatabaseModel.query(UserInfoBean.class);
        if (queryUserInfo == null || CommonUtils.isNullOrEmpty(queryUserInfo.getUuid())) {
            mDatabaseModel.close();
            mView.goLogin();
            return;
        }
        String uuid = queryUserInfo.getUuid();
        mDatabaseModel.close();
        addDisposable(mModel.authenticNoCode(uuid, headImage, label, realName, idNo, mobileNo, storeName, cityId, addr, introduce)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> {
                    Logger.i("无编码跟换门店认证请求响应成功");
                    mView.showNoCodeSuccess(result);
                }, throwable -> {
                    Logger.e(throwable, "无编码跟换门店门店认证异常");
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        mView.showError(apiException.getDisplayMessage());
                        String errorCode = apiException.getCode();
                        if ("401".equals(errorCode)) {
                            mDatabaseModel = new DatabaseModelImpl();
                            mDatabaseModel.deleteAll();
                            mDatabaseModel.close();
                            mView.goLogin();
                        }
                    } else {
                        mView.showError(throwable.getMessage());
                    }

                }));
    }

    /**
     * Closes the database before checking, so a missing user and an empty uuid reduce to one
     * null-or-empty test on the uuid. It then sends the two images and store location fields with
     * null as the final argument, and the result goes to showNoCodeSuccess.
     */
    @Override
    public void authenticLeader(MultipartBody.Part front, MultipartBody.Part reverse, String name, String store, String adCode, String lnglat, String address) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfo = mDatabaseModel.query(UserInfoBean.class);
        String uuid = userInfo == null ? null : userInfo.getUuid();
        mDatabaseModel.close();
        if (CommonUtils.isNullOrEmpty(uuid)) {
            if (mView != null) mView.goLogin();
            return;
        }
        addDisposable(mModel.authenticLeader(uuid, front, reverse, name, store, adCode, lnglat, address, null)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> {
                    if (mView != null) mView.showNoCodeSuccess(result);
                }, throwable -> {
                    Logger.e(throwable, "直营门店领导认证异常");
                    // Both error kinds go through one showError call: an ApiException shows its
                    // display message, and any other throwable shows its getMessage text. Only an
                    // ApiException with code "401" also clears data and opens login.
                    ApiException apiException = throwable instanceof ApiException ? (ApiException) throwable : null;
                    if (mView != null) mView.showError(apiException != null ? apiException.getDisplayMessage() : throwable.getMessage());
                    if (apiException != null && "401".equals(apiException.getCode())) {
                        mDatabaseModel = new DatabaseModelImpl();
                        mDatabaseModel.deleteAll();
                        mDatabaseModel.close();
                        if (mView != null) mView.goLogin();
                    }
                }));
    }
}
