/*
 * Submits a new general-agent record for the locally stored user and reports the outcome to the
 * view. createAgent reads the user's uuid from the local database, closes the database, then sends
 * the uuid and the form fields through authenticAgent. Without a stored user or uuid it sends the
 * view to login instead. A 401 ApiException in the async error callback also wipes local data
 * before redirecting to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.AgentContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IAuthentictionModel;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.impl.AuthentictionModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

/**
 * 新增总代后台实现
 */

public class AgentPresenter extends BasePresenterImpl<AgentContract.View>
        implements AgentContract.Presenter {

    /**
     * Built once in the constructor over a new BaseHttpImpl.
     */
    private IAuthentictionModel mModel;
    /**
     * Replaced with a new DatabaseModelImpl on each call and again in the 401 handler; each
     * instance is closed after use.
     */
    private IDatabaseModel mDatabaseModel;


    public AgentPresenter(AgentContract.View view) {
        super(view);
        this.mModel = new AuthentictionModelImpl(new BaseHttpImpl());
    }

    /**
     * 新增总代
     *
     * @param linkman_name 联系人
     * @param linkman_cell 手机号
     * @param addr         地址
     * @param city_code    城市编码
     * @param store_code   门店编码
     */
    @Override
    public void createAgent(String linkman_name, String linkman_cell, String addr, String city_code,
                            String store_code) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean requestUserBean = mDatabaseModel.query(UserInfoBean.class);

        // The uuid is copied to a local String before close(), so the request carries only that
        // value.
        if (requestUserBean != null && !CommonUtils.isNullOrEmpty(requestUserBean.getUuid())) {
            String userUid = requestUserBean.getUuid();
            mDatabaseModel.close();
            // The subscription is registered through addDisposable. The response passes through
            // ResponseTransformer.handleResult() and the SchedulerProvider schedulers before
            // subscribe.
            addDisposable(mModel.authenticAgent(userUid, linkman_name, linkman_cell, addr,
                    city_code, store_code).compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(
                            agentResultBean -> {
                                Logger.i("新增总代请求响应成功");
                                if (mView != null) {
                                    mView.ceateSuccess(agentResultBean);
                                }
                            }, throwable -> {
                                Logger.e(throwable, "新增总代异常");
                                // An ApiException shows its display message; any other throwable
                                // shows getMessage().
                                if (throwable instanceof ApiException) {
                                    final ApiException exception = (ApiException) throwable;
                                    if (mView != null) {
                                        mView.showError(exception.getDisplayMessage());
                                    }
                                    // The code "401" is compared as a string. After the message is
                                    // shown, all local data is deleted and the view goes to login.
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
            // No stored user or an empty uuid: close the database and redirect without making a
            // request.
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }
}
