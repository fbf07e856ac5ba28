/*
 * Fetches a video list and a hot-topic list for the signed-in user and passes each result to the
 * view. Both queries follow the same path. They read the stored UserInfoBean from a fresh
 * DatabaseModelImpl and take its uuid, then close that database. They send the request through the
 * video model and deliver the result or an error message to the view. A missing login or an
 * ApiException with code "401" sends the view to login, and the 401 case first wipes the local
 * database.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.ExploreCustomersWithVedioContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.IVideoModel;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.VideoModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

public class ExploreCustomersWithVideoPresenter extends BasePresenterImpl<ExploreCustomersWithVedioContract.View> implements ExploreCustomersWithVedioContract.Presenter {

    /**
     * Built once in the constructor over a new BaseHttpImpl and shared by both queries.
     */
    private IVideoModel mModel;

    /**
     * Not kept open between calls. Each query, and each 401 handler, assigns a new
     * DatabaseModelImpl here and closes it on every path, so the field only ever points at the
     * most recent handle.
     */
    private IDatabaseModel mDatabaseModel;

    public ExploreCustomersWithVideoPresenter(ExploreCustomersWithVedioContract.View view) {
        super(view);
        mModel = new VideoModelImpl(new BaseHttpImpl());
    }

    @Override
    public void queryVideoList() {
        // The stored UserInfoBean supplies the uuid that the request sends, so it is read before
        // anything goes to the network.
        this.mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean bean = this.mDatabaseModel.query(UserInfoBean.class);
        // With no stored user, or a null or empty uuid, the database is closed and the view goes
        // to login without any request. This is the only branch that returns early.
        if (bean == null || CommonUtils.isNullOrEmpty(bean.getUuid())) {
            this.mDatabaseModel.close();
            if (this.mView != null) {
                this.mView.goLogin();
            }
            return;
        }
        String uuid = bean.getUuid();
        bean.getId();
        // The uuid is already copied into a local string, so the database can be closed before the
        // request is built.
        this.mDatabaseModel.close();

        ExploreCustomersWithVideoPresenter presenter = this;

        // The request passes through ResponseTransformer.handleResult() and the SchedulerProvider
        // schedulers. Its subscription goes to addDisposable from the base class, and the two
        // lambdas below receive the result or the failure.
        addDisposable(mModel.queryVideoList(uuid)
                .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(videos -> {

                                Logger.i("查询视频列表请求响应成功");

                                if (presenter.mView != null) {
                                    presenter.mView.showVideoList(videos);
                                }
                        }, throwable -> {
                                Logger.e(throwable, "查询视频列表异常");
                                // An ApiException shows its display message. Any other throwable
                                // falls through to its raw getMessage(), which Java allows to be
                                // null.
                                if (throwable instanceof ApiException) {
                                    ApiException exception = (ApiException) throwable;
                                    if (presenter.mView != null) {
                                        presenter.mView.showError(exception.getDisplayMessage());
                                    }
                                    String code = exception.getCode();
                                    // For example, a code of "401" shows the message, deletes
                                    // everything in the local database and opens login. Any other
                                    // code only shows the message.
                                    if ("401".equals(code)) {
                                        presenter.mDatabaseModel = new DatabaseModelImpl();
                                        presenter.mDatabaseModel.deleteAll();
                                        presenter.mDatabaseModel.close();
                                        if (presenter.mView != null) {
                                            presenter.mView.goLogin();
                                        }
                                    }
                                } else {
                                    if (presenter.mView != null) {
                                        presenter.mView.showError(throwable.getMessage());
                                    }
                                }

                        })

        );
    }

    @Override
    public void queryHotTopic() {

        // Same flow as queryVideoList: stored uuid first, early login redirect, close, then the
        // request. Only the model call and the view method that receives the result differ.
        this.mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean bean = this.mDatabaseModel.query(UserInfoBean.class);
        if (bean == null || CommonUtils.isNullOrEmpty(bean.getUuid())) {
            this.mDatabaseModel.close();
            if (this.mView != null) {
                this.mView.goLogin();
            }
            return;
        }
        String uuid = bean.getUuid();
        bean.getId();
        this.mDatabaseModel.close();

        ExploreCustomersWithVideoPresenter presenter = this;

        addDisposable(mModel.queryHotTopic(uuid)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(topicBeen -> {

                        Logger.i("查询话题列表请求响应成功");

                        if (presenter.mView != null) {
                            presenter.mView.showHotTopic(topicBeen);
                        }

                }, throwable -> {

                        Logger.e(throwable, "查询话题列表异常");

                        if (throwable instanceof ApiException) {
                            ApiException exception = (ApiException) throwable;
                            if (presenter.mView != null) {
                                presenter.mView.showError(exception.getDisplayMessage());
                            }
                            String code = exception.getCode();
                            // The same 401 rule as the video query: clear local data, then return
                            // to login.
                            if ("401".equals(code)) {
                                presenter.mDatabaseModel = new DatabaseModelImpl();
                                presenter.mDatabaseModel.deleteAll();
                                presenter.mDatabaseModel.close();
                                if (presenter.mView != null) {
                                    presenter.mView.goLogin();
                                }
                            }
                        } else {
                            if (presenter.mView != null) {
                                presenter.mView.showError(throwable.getMessage());
                            }
                        }

                })

        );
    }
}
