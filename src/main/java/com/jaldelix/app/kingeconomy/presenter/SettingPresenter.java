/*
 * Presenter for the settings screen: logs the user out on the server and reads the stored user for
 * display. Both methods first look up the stored user record and send the view to login when there
 * is none or its uuid is null or empty. Logout sends that uuid to the server and clears all local
 * data on success or on a 401 error. queryUser answers from the local database alone, without any
 * request.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.SettingContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.ILoginModel;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.LoginModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 设置的Presenter
 */

public class SettingPresenter extends BasePresenterImpl<SettingContract.View>
        implements SettingContract.Presenter {

    private ILoginModel mModel;
    private IDatabaseModel mDatabaseModel;

    public SettingPresenter(SettingContract.View view) {
        super(view);
        mModel = new LoginModelImpl(new BaseHttpImpl());
    }

    /**
     * Logs out the stored session on the server, then clears local data and tells the view.
     */
    @Override
    public void logout() {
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
        addDisposable(mModel.logout(sessionId)
                .compose(ResponseTransformer.<BaseResultBean>handleResult())
                .compose(SchedulerProvider.getInstance().<BaseResultBean>applySchedulers())
                .subscribe(new Consumer<BaseResultBean>() {
                    @Override
                    public void accept(@NonNull BaseResultBean baseResultBean) throws Exception {
                        Logger.i("登出请求响应成功");
                        // Local data is deleted before logoutSuccess is called, so anything the
                        // view reads from the database at that point finds no user.
                        mDatabaseModel = new DatabaseModelImpl();
                        mDatabaseModel.deleteAll();
                        mDatabaseModel.close();
                        if (mView != null) {
                            mView.logoutSuccess(baseResultBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.e(throwable, "登出异常");
                        if (throwable instanceof ApiException) {
                            ApiException e = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(e.getDisplayMessage());
                            }
                            // A 401 clears local data just as a successful logout does, but the
                            // view gets goLogin instead of logoutSuccess. Other errors leave the
                            // data in place.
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
     * Hands the stored user to the view without any network call.
     */
    @Override
    public void queryUser() {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfo = mDatabaseModel.query(UserInfoBean.class);
        if (userInfo == null || CommonUtils.isNullOrEmpty(userInfo.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }
        // The view receives the copy made by copyFromRealm rather than the queried object, and it
        // is made while the database is still open.
        UserInfoBean user = mDatabaseModel.copyFromRealm(userInfo);
        if (mView != null) {
            mView.querySuccess(user);
        }
        // Close runs only after querySuccess returns, so the view's callback runs while the
        // database is still open.
        mDatabaseModel.close();
    }

}
