/*
 * Presenter for sharing tasks: it loads a task's detail and reports a finished share, for a normal
 * share or a video share. Each method reads the stored user record for its session uuid, closes
 * the database, and sends one request through the task model. Results go to the attached view,
 * except for the video share, where success is only logged. On an error, each method shows the API
 * display message or the raw message. A 401 code also deletes all local data and sends the view to
 * login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.TaskDetailBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.ShareContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.ITaskModel;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.TaskModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 分享的Presenter
 */

public class SharePresenter extends BasePresenterImpl<ShareContract.View>
        implements ShareContract.Presenter {

    /**
     * Task model over a fresh BaseHttpImpl, built once in the constructor; all three methods send
     * their requests through it.
     */
    private ITaskModel mModel;
    /**
     * Holds whichever DatabaseModelImpl was opened last: each method opens and closes one for the
     * session lookup, and each 401 handler opens and closes another.
     */
    private IDatabaseModel mDatabaseModel;

    public SharePresenter(ShareContract.View view) {
        super(view);
        mModel = new TaskModelImpl(new BaseHttpImpl());
    }

    /**
     * Fetches the detail of the given task with the stored session and passes the TaskDetailBean
     * to showDetail.
     */
    @Override
    public void taskDetail(String taskId) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfo = mDatabaseModel.query(UserInfoBean.class);
        // When no stored session exists, the request is skipped and the view is sent to login
        // instead.
        if (userInfo == null || CommonUtils.isNullOrEmpty(userInfo.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }
        String sessionId = userInfo.getUuid();
        mDatabaseModel.close();
        addDisposable(mModel.taskDetail(sessionId, taskId)
                .compose(ResponseTransformer.<TaskDetailBean>handleResult())
                .compose(SchedulerProvider.getInstance().<TaskDetailBean>applySchedulers())
                .subscribe(new Consumer<TaskDetailBean>() {
                    @Override
                    public void accept(@NonNull TaskDetailBean taskDetailBean) throws Exception {
                        Logger.i("查询任务详情请求成功");
                        if (mView != null) {
                            mView.showDetail(taskDetailBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.e(throwable, "查询任务详情异常");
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
     * Reports that the task with bizTaskId was completed by the given share type and passes the
     * server's String result to the view's finish callback.
     */
    @Override
    public void finishedTask(String bizTaskId, String type) {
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
        mDatabaseModel.close();
        // handleResult is typed to String here, so the success value is the text the model's
        // response yields, not a bean.
        addDisposable(mModel.taskFinish(sessionId, bizTaskId, type)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String result) throws Exception {
                        Logger.i("分享任务回调请求成功");
                        if (mView != null) {
                            mView.finish(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.e(throwable, "分享任务回调异常");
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
     * Sends the same taskFinish request as finishedTask with the same arguments, but on success
     * nothing reaches the view; only a log line is written.
     */
    @Override
    public void finishedTaskForVideo(String bizTaskId, String type) {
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
        mDatabaseModel.close();
        addDisposable(mModel.taskFinish(sessionId, bizTaskId, type)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String result) throws Exception {
                        // Because success is silent, the view cannot tell when this report has
                        // completed; it is only told about failures.
                        Logger.i("分享视频任务回调请求成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.e(throwable, "分享视频任务回调异常");
                        // Failures are handled exactly as in finishedTask: the message is shown,
                        // and a 401 code also deletes local data and sends the view to login.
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
