/*
 * Requests a page of the project list for the logged-in user and passes it to the view's project
 * picker. queryProjectList reads the stored UserInfoBean and takes both uuid and storeId from it
 * before closing the database. It then sends those two values with the paging and type arguments
 * through the report model. The reply passes through ResponseTransformer and the SchedulerProvider
 * schedulers, and the subscription is handed to addDisposable. A 401 error clears the local data
 * and sends the view to login. A missing user or an empty uuid also sends it to login, without any
 * request.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.ProjectListContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.IReportModel;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.ReportModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

public class ProjectListPresenter extends BasePresenterImpl<ProjectListContract.View> implements ProjectListContract.Presenter {

    /**
     * Report model used for the list request, built with its own BaseHttpImpl.
     */
    private IReportModel mModel = new ReportModelImpl(new BaseHttpImpl());
    /**
     * Holds whichever database instance was opened most recently; each one is closed right after
     * it is used.
     */
    private IDatabaseModel mDatabaseModel;

    public ProjectListPresenter(ProjectListContract.View view) {
        super(view);
    }

    @Override
    public void queryProjectList(String projectName,String pageIndex,String pageSize, String type) {
        mDatabaseModel = new DatabaseModelImpl();
        //从数据库获取值
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // Only uuid is checked here, so a user with an empty uuid is treated as logged out.
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String uuid = userInfoBean.getUuid();
            // storeId is read without a check, so a null or empty value is sent on as it stands.
            String storeId = userInfoBean.getStoreId();
            // Both stored values are already held in locals, so the database can be closed before
            // the request is sent.
            mDatabaseModel.close();
            addDisposable(mModel.queryProjectList(uuid,storeId,pageIndex,pageSize,type)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(response -> {
                        Logger.i("报备查询项目列表请求响应成功");
                        if (mView != null) {
                            // The whole handled response goes to the picker in one call, with no
                            // filtering here.
                            mView.showProjectPicker(response);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "报备查询项目列表异常");
                        if (throwable instanceof ApiException) {
                            ApiException exception = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(exception.getDisplayMessage());
                            }
                            // Compared as a string, so a code of "401" triggers the logout. The
                            // error text is shown, a new database instance deletes all stored data
                            // and is closed, and the view goes to login.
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
        } else {
            // Closes the instance opened at the top of the method before the redirect to login.
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }
}
