/*
 * Presenter for the report screen that loads boarding dates and projects and submits a project
 * report on behalf of the signed-in user. Each public method first reads the locally stored user
 * record to get its session uuid and, where needed, the store id or user id, then closes the
 * database. It then sends one request through the report model and routes the result or error back
 * to the attached view. If no user or uuid is stored, no request is made and the view is sent to
 * login. A 401 error clears all local data and also sends the view to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.PlanBoardingDateBean;
import com.jaldelix.app.kingeconomy.bean.ProjectReportBean;
import com.jaldelix.app.kingeconomy.bean.ReportResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.ReportContract;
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

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 报备的Presenter
 */

public class ReportPresenter extends BasePresenterImpl<ReportContract.View>
        implements ReportContract.Presenter {

    /**
     * Network model created once in the constructor over a fresh BaseHttpImpl; every request in
     * this presenter goes through it.
     */
    private IReportModel mModel;
    /**
     * Not set in the constructor: each method assigns a new DatabaseModelImpl, queries, and closes
     * it before the request starts, and each 401 error handler assigns yet another instance, so
     * the field only ever holds the most recently opened model.
     */
    private IDatabaseModel mDatabaseModel;

    public ReportPresenter(ReportContract.View view) {
        super(view);
        mModel = new ReportModelImpl(new BaseHttpImpl());
    }

    /**
     * Loads the selectable boarding dates for the given airline code and hands their rows to the
     * view's time picker.
     */
    @Override
    public void getBoardingDate(String airLineCode) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfo = mDatabaseModel.query(UserInfoBean.class);
        // The request needs a session, so a missing record or a uuid that
        // CommonUtils.isNullOrEmpty rejects ends here: the database is closed and the view goes to
        // login.
        if (userInfo == null || CommonUtils.isNullOrEmpty(userInfo.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }
        // The uuid is copied into a local before close, so the request uses a plain String rather
        // than the stored record.
        String sessionId = userInfo.getUuid();
        mDatabaseModel.close();
        // ResponseTransformer.handleResult turns the model's response into a PlanBoardingDateBean,
        // SchedulerProvider applies its schedulers, and the subscription is registered with the
        // base class through addDisposable.
        addDisposable(mModel.getBoardingDate(sessionId, airLineCode)
                .compose(ResponseTransformer.<PlanBoardingDateBean>handleResult())
                .compose(SchedulerProvider.getInstance().<PlanBoardingDateBean>applySchedulers())
                .subscribe(new Consumer<PlanBoardingDateBean>() {
                    @Override
                    public void accept(@NonNull PlanBoardingDateBean planBoardingDateBeanPageBean) throws Exception {
                        Logger.i("报备时间请求响应成功");
                        if (mView != null) {
                            // Only the rows of the result reach the view, not the whole bean.
                            mView.initTimePicker(planBoardingDateBeanPageBean.getRows());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.e(throwable, "报备时间异常");
                        // Errors split two ways: an ApiException shows its display message, and
                        // any other throwable shows its raw getMessage text. For example, an
                        // ApiException with code "500" only shows a message, while one with code
                        // "401" also clears data and goes to login.
                        if (throwable instanceof ApiException) {
                            ApiException e = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(e.getDisplayMessage());
                            }
                            // Comparing from the literal means a null code is simply false and no
                            // clean-up runs. On "401" every locally stored record is deleted, so
                            // the next call finds no user and goes to login as well.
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
     * Loads the projects for the user's store; it needs both the session uuid and the store id
     * from the same stored record.
     */
    @Override
    public void getProject() {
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
        String storeId = userInfo.getStoreId();
        mDatabaseModel.close();
        // This chain lets the compiler infer the generic types and uses a lambda for success, but
        // it follows the same transform, schedule and register steps as the other requests.
        addDisposable(mModel.getProject(sessionId, storeId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(projects -> {
                    Logger.i("获取项目请求响应成功");
                    if (mView != null) {
                        mView.initProjectPicker(projects);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.e(throwable, "获取项目异常");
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
     * Submits the given report after stamping it with the stored user's id, then passes the
     * server's result to the view's success screen.
     */
    @Override
    public void projectReport(ProjectReportBean projectReport) {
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
        String userId = userInfo.getId();
        mDatabaseModel.close();
        // projectReport and its getOrder() must be non-null. The caller's object is changed in
        // place, so the user id stays set on it after this call.
        projectReport.getOrder().setAppUserId(userId);
        addDisposable(mModel.projectReport(sessionId, projectReport)
                .compose(ResponseTransformer.<ReportResultBean>handleResult())
                .compose(SchedulerProvider.getInstance().<ReportResultBean>applySchedulers())
                .subscribe(new Consumer<ReportResultBean>() {
                    @Override
                    public void accept(@NonNull ReportResultBean reportResultBean) throws Exception {
                        Logger.i("报备请求响应成功");
                        if (mView != null) {
                            // Only a successful response reaches goSuccess; every failure goes
                            // through the error handler below instead.
                            mView.goSuccess(reportResultBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.e(throwable, "报备异常");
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

}
