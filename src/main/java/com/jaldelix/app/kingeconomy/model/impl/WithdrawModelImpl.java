/*
 * Collects the withdrawal and reward-account calls. Each method builds an API service from the
 * injected BaseHttp at the shared base address, forwards its arguments, and returns the Observable
 * for a presenter to unwrap and schedule. All calls except the password check use WithdrawApi;
 * that one is routed through LoginApi. Paged lists take their page number and size as strings that
 * go straight to the server.
 */
package com.jaldelix.app.kingeconomy.model.impl;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.PayAccountBean;
import com.jaldelix.app.kingeconomy.bean.ResultBean;
import com.jaldelix.app.kingeconomy.bean.RewardAmountBean;
import com.jaldelix.app.kingeconomy.bean.RewardDetailBean;
import com.jaldelix.app.kingeconomy.bean.TokenBean;
import com.jaldelix.app.kingeconomy.bean.UserAccountBean;
import com.jaldelix.app.kingeconomy.bean.WithdrawDetailBean;
import com.jaldelix.app.kingeconomy.bean.WithdrawReqBean;
import com.jaldelix.app.kingeconomy.bean.WithdrawResultBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;
import com.jaldelix.app.kingeconomy.library.network.BaseHttp;
import com.jaldelix.app.kingeconomy.model.IWithdrawModel;
import com.jaldelix.app.kingeconomy.model.api.LoginApi;
import com.jaldelix.app.kingeconomy.model.api.WithdrawApi;

import io.reactivex.Observable;

/**
 * 提现
 */
public class WithdrawModelImpl implements IWithdrawModel {

    /**
     * Network helper from the constructor; every method here depends on it, and a null value fails
     * on first use.
     */
    private BaseHttp mBaseHttp;

    public WithdrawModelImpl(BaseHttp baseHttp) {
        this.mBaseHttp=baseHttp;
    }

    @Override
    public Observable<BaseResponse<WithdrawResultBean>> withdrawCash(String uuid, WithdrawReqBean withdrawReqBean) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/", WithdrawApi.class)
                .withdrawCash(uuid,withdrawReqBean);
    }

    @Override
    public Observable<BaseResponse<UserAccountBean>> queryUserAccount(String uuid) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/",WithdrawApi.class)
                .queryUserAccount(uuid);
    }

    /**
     * The PayAccountBean is forwarded as-is together with the uuid. AddAlipayPresenter uses this
     * call to add an account and receives the ResultBean once ResponseTransformer has unwrapped
     * the response.
     */
    @Override
    public Observable<BaseResponse<ResultBean>> modifyUserAccount(String uuid, PayAccountBean isAddFlag) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/",WithdrawApi.class)
                .modifyUserAccount(uuid,isAddFlag);
    }

    @Override
    public Observable<BaseResponse<TokenBean>> getToken(String uuid) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/",WithdrawApi.class)
                .getToken(uuid);
    }

    /**
     * Goes through LoginApi.validateModifyMobile rather than WithdrawApi, passing uuid, oldPwd and
     * pwd in that order.
     */
    @Override
    public Observable<BaseResponse<BaseResultBean>> checkPassword(String uuid, String oldPwd, String pwd) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/",LoginApi.class)
                .validateModifyMobile(uuid,oldPwd,pwd);
    }

    @Override
    public Observable<BaseResponse<PageBean<WithdrawDetailBean>>> queryWithdrawDetail(String uuid, String pageNum, String pageSize) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/",WithdrawApi.class)
                .queryWithdrawDetail(uuid,pageNum,pageSize);
    }

    @Override
    public Observable<BaseResponse<RewardAmountBean>> queryRewardAccount(String uuid) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/",WithdrawApi.class)
                .queryRewardAccount(uuid);
    }

    /**
     * current and size carry the page number and page size here, under different names from those
     * queryWithdrawDetail uses.
     */
    @Override
    public Observable<BaseResponse<PageBean<RewardDetailBean>>> queryRewardDetailList(String uuid, String current, String size) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/",WithdrawApi.class)
                .queryRewardDetailList(uuid,current,size);
    }
}
