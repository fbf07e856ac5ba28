/*
 * Lists, marks read, and marks all read the notices of the logged-in user. queryPublicNotice,
 * readNotice and readAll follow the same steps. Each one opens a DatabaseModelImpl, reads the
 * stored UserInfoBean, closes the database once the uuid is copied, and calls the data model with
 * that uuid. The reply passes through ResponseTransformer and the SchedulerProvider schedulers,
 * and its subscription is handed to addDisposable, so one presenter can have several requests in
 * flight. On success, each method calls its own view callback. Errors show a message, and a 401
 * code clears the local data and sends the view to login. A missing user or an empty uuid skips
 * the request and goes to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.PublicNoticeContract;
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

public class PublicNoticePresenter extends BasePresenterImpl<PublicNoticeContract.View> implements PublicNoticeContract.Presenter {

    /**
     * A single data model serves all three methods. It is built once with its own BaseHttpImpl.
     */
    private IDataModel mDataModel = new DataModelImpl(new BaseHttpImpl());
    /**
     * Shared by the three methods and reassigned on every call and in every 401 branch. Each
     * instance is closed after use, so no open handle is carried between calls.
     */
    private IDatabaseModel mDatabaseModel;

    public PublicNoticePresenter(PublicNoticeContract.View view) {
        super(view);
    }

    @Override
    public void queryPublicNotice(String type, String pageIndex, String pageSize) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // A null bean, or a uuid that is null or empty, is treated as logged out.
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String uuid = userInfoBean.getUuid();
            // Closed before the request because the callbacks open their own instance if they need
            // the database.
            mDatabaseModel.close();
            // type, pageIndex and pageSize are forwarded unchanged, after the uuid.
            addDisposable(mDataModel.queryPublicNotice(uuid, type, pageIndex, pageSize)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(response -> {
                        Logger.i("消息列表请求响应成功");
                        if (mView != null) {
                            // The handled response goes to showPublicNotices as is.
                            mView.showPublicNotices(response);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "消息列表信息异常");
                        if (throwable instanceof ApiException) {
                            ApiException exception = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(exception.getDisplayMessage());
                            }
                            // When the code equals "401", the message is shown first. Then stored
                            // data is cleared through a newly opened instance and the view goes to
                            // login.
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
            // Closes the instance opened at the start on the logged-out path.
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }

    @Override
    public void readNotice(String id) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // The same logged-out test applies: the request is skipped unless a uuid is stored.
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String uuid = userInfoBean.getUuid();
            // The database is not needed after the uuid is copied, so it is closed here, before
            // the request.
            mDatabaseModel.close();
            addDisposable(mDataModel.readNotice(uuid, id)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(response -> {
                        Logger.i("已读消息响应成功");
                        if (mView != null) {
                            // The view receives the handled response through showRead so it can
                            // update that notice.
                            mView.showRead(response);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "已读消息信息异常");
                        if (throwable instanceof ApiException) {
                            ApiException exception = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(exception.getDisplayMessage());
                            }
                            // A 401 code here also wipes the stored data through a fresh instance
                            // and redirects to login, after the error text is shown.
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
            // Releases the instance from the top of the method when no user is stored.
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }

    @Override
    public void readAll(String userType) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // Without a stored uuid, no request is sent and the view goes to login.
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String uuid = userInfoBean.getUuid();
            // Closed before subscribing; the 401 branch below opens its own instance.
            mDatabaseModel.close();
            addDisposable(mDataModel.readAll(uuid, userType)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(response -> {
                        Logger.i("一键已读响应成功");
                        if (mView != null) {
                            // The handled response is passed to showReadSuccess.
                            mView.showReadSuccess(response);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "一键已读异常");
                        if (throwable instanceof ApiException) {
                            ApiException exception = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(exception.getDisplayMessage());
                            }
                            // With a "401" code, the message is shown, stored data is cleared with
                            // deleteAll on a new instance, and the view goes to login.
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
            // Closes the instance that was opened at the start before the redirect.
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }
}
