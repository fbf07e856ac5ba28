/*
 * Drives the home page screen: it reads the locally stored UserInfoBean, passes results to the
 * HomePageContract.View, and runs three network requests through mDataModel. Each request is
 * composed the same way, handleResult first and applySchedulers second, and its subscription goes
 * to addDisposable with one consumer for success and one for failure. Every database access
 * assigns a fresh DatabaseModelImpl to the shared mDatabaseModel field and closes it on every
 * path, either before the request starts or right after a write. queryUserInfo and queryCount both
 * stop early with querySuccess(null) when no user with a non-empty uuid is stored.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.CountBean;
import com.jaldelix.app.kingeconomy.bean.DataDictionaryBean;
import com.jaldelix.app.kingeconomy.bean.DictGroupBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.bean.VersionBean;
import com.jaldelix.app.kingeconomy.contract.HomePageContract;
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

import java.util.List;

import io.reactivex.functions.Consumer;

public class HomePagePresenter extends BasePresenterImpl<HomePageContract.View> implements HomePageContract.Presenter {
    /**
     * Reassigned to a new DatabaseModelImpl on every use, including inside the success and error
     * callbacks, and closed after each use, so each use works on its own instance.
     */
    private IDatabaseModel mDatabaseModel;
    private IDataModel mDataModel;

    public HomePagePresenter(HomePageContract.View view) {
        super(view);
        // Built once per presenter around a new BaseHttpImpl; the database model is not created
        // here but on demand in each method.
        this.mDataModel = new DataModelImpl(new BaseHttpImpl());
    }

    @Override
    public void queryUserInfo() {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // A user counts as stored only when a UserInfoBean exists and its uuid is non-empty;
        // otherwise the database is closed, the view gets null and no dictionary request is sent.
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.querySuccess(null);
            }
        } else {
            // The view gets the copyFromRealm result rather than the queried object, and the copy
            // is taken before close is called below.
            UserInfoBean bean = mDatabaseModel.copyFromRealm(userInfoBean);
            if (mView != null) {
                mView.querySuccess(bean);
            }
            mDatabaseModel.close();
            // The dictionary is fetched only when a user is stored, with the fixed arguments "1"
            // and "0"; the result never reaches the view and is only saved locally.
            addDisposable(mDataModel.getDataDictionary("1", "0")
                    .compose(ResponseTransformer.<DataDictionaryBean>handleResult())
                    .compose(SchedulerProvider.getInstance().<DataDictionaryBean>applySchedulers())
                    .subscribe(new Consumer<DataDictionaryBean>() {
                        @Override
                        public void accept(DataDictionaryBean dataDictionaryBean) throws Exception {
                            Logger.i("查询字典请求响应成功");
                            List<DictGroupBean> dictGroups = dataDictionaryBean.getDictGroups();
                            // A null or empty group list writes nothing; otherwise a new database
                            // model is opened just for insertList and closed straight after.
                            if (dictGroups != null && dictGroups.size() > 0) {
                                mDatabaseModel = new DatabaseModelImpl();
                                mDatabaseModel.insertList(dictGroups);
                                mDatabaseModel.close();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.e(throwable, "查询字典信息异常");
                            // ApiException supplies a display message for the view; any other
                            // throwable falls back to getMessage, which is null for exceptions
                            // built without a message. Unlike queryCount, no "401" check happens
                            // here.
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                if (mView != null) {
                                    mView.showError(apiException.getDisplayMessage());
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

    @Override
    public void queryVersion(String oldVersionCode, String oldVersionName) {
        // Sends the version code and name exactly as given, with no user lookup; the VersionBean
        // goes to showUpdate unchanged and the presenter does no version comparison itself.
        addDisposable(mDataModel.queryVersion(oldVersionCode, oldVersionName)
                .compose(ResponseTransformer.<VersionBean>handleResult())
                .compose(SchedulerProvider.getInstance().<VersionBean>applySchedulers())
                .subscribe(new Consumer<VersionBean>() {
                    @Override
                    public void accept(VersionBean versionBean) throws Exception {
                        Logger.i("查询版本信息请求响应成功");
                        if (mView != null) {
                            mView.showUpdate(versionBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable, "查询版本信息异常");
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                        } else {
                            if (mView != null) {
                                mView.showError(throwable.getMessage());
                            }
                        }
                    }
                }));
    }


    @Override
    public void queryCount() {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // Same stored-user test as queryUserInfo; with no user the view gets querySuccess(null)
        // rather than showCount, and no count request is made.
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.querySuccess(null);
            }
        } else {
            // The uuid is read into a local before close, and the request uses only that string.
            String uuid = userInfoBean.getUuid();
            mDatabaseModel.close();
            addDisposable(mDataModel.queryCount(uuid)
                    .compose(ResponseTransformer.<CountBean>handleResult())
                    .compose(SchedulerProvider.getInstance().<CountBean>applySchedulers())
                    .subscribe(new Consumer<CountBean>() {
                        @Override
                        public void accept(CountBean bean) throws Exception {
                            Logger.i("查询消息总数响应成功");
                            if (mView != null) {
                                mView.showCount(bean);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.e(throwable, "查询消息总数异常");
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                if (mView != null) {
                                    mView.showError(apiException.getDisplayMessage());
                                }
                                // When the ApiException code equals "401", the message is shown
                                // first, then all local data is deleted through a fresh database
                                // model and the view is sent to login; any other code only shows
                                // the message. Calling equals on the literal stays null-safe if
                                // getCode returns null.
                                if ("401".equals(apiException.getCode())) {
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
}
