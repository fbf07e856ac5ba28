/*
 * Backs the my-store screen. queryLocationMyInfo shows the stored user with no network call.
 * queryStatus sends the stored uuid with a store type to the account model and gives the view both
 * the stored user and the server's result. Both methods first read UserInfoBean through a fresh
 * DatabaseModelImpl and send the view to login when no record with a non-empty uuid exists.
 * Request failures follow the shared rule: show the error, and on ApiException code "401" also
 * wipe local data and redirect.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.MyStoreContract;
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

public class MyStorePresenter extends BasePresenterImpl<MyStoreContract.View> implements MyStoreContract.Presenter {

    /**
     * A new DatabaseModelImpl is stored here for each use and closed after it; the error callback
     * reuses the field for the wipe.
     */
    private IDatabaseModel mDatabaseModel;
    /**
     * Account model built once in the constructor; only queryStatus uses it.
     */
    private IAccountModel mModel;

    public MyStorePresenter(MyStoreContract.View view) {
        super(view);
        mModel = new AccountModelImpl(new BaseHttpImpl());
    }

    @Override
    public void queryLocationMyInfo() {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean infoBean = mDatabaseModel.query(UserInfoBean.class);
        if (infoBean == null || CommonUtils.isNullOrEmpty(infoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }

        // A detached copy is taken because the database model is closed before the view receives
        // the user.
        final UserInfoBean copyBean = mDatabaseModel.copyFromRealm(infoBean);
        mDatabaseModel.close();

        if (mView != null) {
            mView.showMyInfo(copyBean);
        }
    }

    @Override
    public void queryStatus(String storeType) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean infoBean = mDatabaseModel.query(UserInfoBean.class);
        if (infoBean == null || CommonUtils.isNullOrEmpty(infoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }

        // The copy is made before close because the success callback reads it later, after the
        // database model is closed; the token is then read from the copy.
        final UserInfoBean copyBean = mDatabaseModel.copyFromRealm(infoBean);
        final String accessToken = copyBean.getUuid();
        mDatabaseModel.close();
        addDisposable(mModel.queryStatus(accessToken, storeType)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> {
                    Logger.i("查询门店负责人请求响应成功");
                    if (mView != null) {
                        // The view gets the stored user snapshot together with the status result,
                        // so it does not need to query local data again.
                        mView.showStatus(copyBean, result);
                    }
                }, throwable -> {
                    Logger.e(throwable, "查询门店负责人异常");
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
