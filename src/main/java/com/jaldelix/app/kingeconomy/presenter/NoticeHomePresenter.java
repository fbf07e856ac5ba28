/*
 * Fetches message-centre data for the user stored in the local database. It reads the stored
 * UserInfoBean and closes the database. It then either sends the view to login when no uuid exists
 * or requests notices for that uuid through the data model. Results go to showNotice; errors are
 * logged and shown, and an ApiException with code "401" also clears the local data and sends the
 * view to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.NoticeHomeContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDataModel;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.impl.DataModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

/**
 * UserInfoWarn：消息中心-首页
 */

public class NoticeHomePresenter extends BasePresenterImpl<NoticeHomeContract.View> implements NoticeHomeContract.Presenter {

    /**
     * Remote data model, created once in the constructor over a new BaseHttpImpl.
     */
    private IDataModel mDataModel;
    /**
     * Replaced by a new DatabaseModelImpl at each use and closed straight after, both for the
     * lookup and for the 401 cleanup.
     */
    private IDatabaseModel mDatabaseModel;

    public NoticeHomePresenter(NoticeHomeContract.View view) {
        super(view);
        mDataModel = new DataModelImpl(new BaseHttpImpl());
    }

    @Override
    public void queryNotice() {
        //从本地数据库中查询手机号码、uuid等
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean queryUuidBean = mDatabaseModel.query(UserInfoBean.class);

        // A missing record and an empty uuid are treated alike, since the notice request cannot be
        // built without a uuid.
        if (queryUuidBean == null || CommonUtils.isNullOrEmpty(queryUuidBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        } else {
            // The uuid is copied into a local before close so the request can be built after the
            // database is shut.
            String uuid = queryUuidBean.getUuid();
            mDatabaseModel.close();
            addDisposable(mDataModel.queryNotice(uuid)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(bean -> {
                        Logger.i("查询消息请求响应成功");
                        if (mView != null) {
                            mView.showNotice(bean);
                        }
                    }, throwable -> {
                        Logger.e(throwable,"查询消息信息异常");
                        // Errors other than ApiException carry no code, so they only show the
                        // throwable's message and never trigger the logout below.
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                            // A null code never equals "401", so such errors are only shown; on
                            // "401" the wipe makes every later lookup find no uuid and go to
                            // login.
                            if ("401".equals(apiException.getCode())) {
                                //删除数据 返回到登录页面
                                mDatabaseModel = new DatabaseModelImpl();
                                mDatabaseModel.deleteAll();
                                mDatabaseModel.close();
                                if (mView != null) {
                                    mView.goLogin();
                                }
                            }
                        }else {
                            if (mView != null) {
                                mView.showError(throwable.getMessage());
                            }
                        }
                    }));
        }
    }
}
