/*
 * Loads and edits the general-agent company record of the locally stored user. Both methods follow
 * one pattern: read the user's uuid from the local database, close the database, then issue a
 * request. queryCompanyInfo goes through the house model and reports to showInfo; updateAgent goes
 * through the authentication model's authenticAgent and reports to showUpdateSuccess. When no user
 * or uuid is stored, no request is made and the view goes to login. A 401 ApiException clears the
 * local database and also goes to login, and the view is only called while mView is non-null.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.CompanyInfoContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IAuthentictionModel;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.IHouseModel;
import com.jaldelix.app.kingeconomy.model.impl.AuthentictionModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.HouseModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

/**
 * 总代编辑信息后台实现
 */

public class CompanyInfoPresenter extends BasePresenterImpl<CompanyInfoContract.View>
        implements CompanyInfoContract.Presenter {
    /**
     * House model over its own BaseHttpImpl; it serves only queryCompanyInfo.
     */
    private IHouseModel mModel;
    /**
     * Replaced with a new DatabaseModelImpl at the start of each method and in each 401 handler;
     * each instance is closed after use.
     */
    private IDatabaseModel mDatabaseModel;
    /**
     * Authentication model over a separate BaseHttpImpl. It serves updateAgent, which submits
     * through the same authenticAgent request that AgentPresenter uses to create an agent.
     */
    private IAuthentictionModel mAuthModel;

    public CompanyInfoPresenter(CompanyInfoContract.View view) {
        super(view);
        this.mModel = new HouseModelImpl(new BaseHttpImpl());
        this.mAuthModel = new AuthentictionModelImpl(new BaseHttpImpl());
    }

    /**
     * 查询总代信息
     */
    @Override
    public void queryCompanyInfo() {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean requestUserBean = mDatabaseModel.query(UserInfoBean.class);

        // Requires a stored user with a non-empty uuid. The uuid is copied to a local String
        // before close(), so the request carries only that value.
        if (requestUserBean != null && !CommonUtils.isNullOrEmpty(requestUserBean.getUuid())) {
            String userUid = requestUserBean.getUuid();
            mDatabaseModel.close();

            // Registered through addDisposable. The response is passed through
            // ResponseTransformer.handleResult() and the SchedulerProvider schedulers before
            // subscribe delivers the company info to showInfo.
            addDisposable(mModel.queryCompanyInfo(userUid)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(agentCompanyInfoBean -> {
                                Logger.i("查询总代信息请求响应成功");
                                if (mView != null) {
                                    mView.showInfo(agentCompanyInfoBean);
                                }
                            }, throwable -> {
                                Logger.e(throwable, "查询总代信息异常");
                                if (throwable instanceof ApiException) {
                                    final ApiException exception = (ApiException) throwable;
                                    if (mView != null) {
                                        mView.showError(exception.getDisplayMessage());
                                    }
                                    // On code "401" the error message has already been shown;
                                    // local data is then wiped with a fresh database model and the
                                    // view is sent to login.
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
                            }
                    )
            );
        } else {
            // No stored user or an empty uuid: close the database opened above and send the view
            // to login without making a request.
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }

    /**
     * 修改总代信息
     *
     * @param linkman_name 联系人
     * @param linkman_cell 手机号
     * @param addr         地址
     * @param city_code    城市编码
     * @param store_code   门店编码
     */
    @Override
    public void updateAgent(String linkman_name, String linkman_cell, String addr, String city_code,
                            String store_code) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean requestUserBean = mDatabaseModel.query(UserInfoBean.class);

        if (requestUserBean != null && !CommonUtils.isNullOrEmpty(requestUserBean.getUuid())) {
            String userUid = requestUserBean.getUuid();
            mDatabaseModel.close();
            // Same flow as queryCompanyInfo, but the fields go to authenticAgent and success is
            // reported through showUpdateSuccess.
            addDisposable(mAuthModel.authenticAgent(userUid, linkman_name, linkman_cell, addr,
                    city_code, store_code).compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(
                            agentResultBean -> {
                                Logger.i("新增总代请求响应成功");
                                if (mView != null) {
                                    mView.showUpdateSuccess(agentResultBean);
                                }
                            }, throwable -> {
                                Logger.e(throwable, "新增总代异常");
                                if (throwable instanceof ApiException) {
                                    final ApiException exception = (ApiException) throwable;
                                    if (mView != null) {
                                        mView.showError(exception.getDisplayMessage());
                                    }
                                    // A 401 here also deletes all local data before redirecting to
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
                            }
                    )
            );
        } else {
            // Without a usable uuid the update is not sent, and the view is redirected to login.
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }
}
