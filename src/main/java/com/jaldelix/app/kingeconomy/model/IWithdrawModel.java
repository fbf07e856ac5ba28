/*
 * Declares the account, withdrawal and reward calls, each returning an Observable of a
 * BaseResponse. Most take the token first, while checkPassword takes it last. modifyUserAccount
 * and withdrawCash send their data as a bean instead of separate Strings.
 */
package com.jaldelix.app.kingeconomy.model;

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

import io.reactivex.Observable;

public interface IWithdrawModel {
    Observable<BaseResponse<UserAccountBean>> queryUserAccount(String token);

    /**
     * pagetNum comes before pageSize, and both are Strings.
     */
    Observable<BaseResponse<PageBean<WithdrawDetailBean>>> queryWithdrawDetail(String token, String pagetNum, String pageSize);

    /**
     * The token is the third argument here, after size and password.
     */
    Observable<BaseResponse<BaseResultBean>> checkPassword(String size, String password, String token);

    Observable<BaseResponse<TokenBean>> getToken(String token);

    /**
     * The PayAccountBean carries the account fields to change.
     */
    Observable<BaseResponse<ResultBean>> modifyUserAccount(String token, PayAccountBean accountBean);

    /**
     * The WithdrawReqBean carries the withdrawal request.
     */
    Observable<BaseResponse<WithdrawResultBean>> withdrawCash(String token, WithdrawReqBean mWithDrawNum);

    Observable<BaseResponse<RewardAmountBean>> queryRewardAccount(String token);

    /**
     * current comes before size, and both are Strings.
     */
    Observable<BaseResponse<PageBean<RewardDetailBean>>> queryRewardDetailList(String token, String current, String size);
}
