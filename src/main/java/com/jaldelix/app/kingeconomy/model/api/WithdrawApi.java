package com.jaldelix.app.kingeconomy.model.api;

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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 提现
 */

public interface WithdrawApi {

	/**
	 * 获取提现密钥
	 */
	@GET("withdrawCash/token")
	Observable<BaseResponse<TokenBean>> getToken(@Header("uuid") String uuid);

	/**
	 * 修改用户账户
	 */
	@POST("userPayAccount/addorUpdate")
	Observable<BaseResponse<ResultBean>> modifyUserAccount(@Header("uuid") String uuid, @Body PayAccountBean account);


	/**
	 * 查询用户账户
	 */
	@GET("userPayAccount/payAccount")
	Observable<BaseResponse<UserAccountBean>> queryUserAccount(@Header("uuid") String uuid);

	/**
	 * 分页查询提现明细
	 */
	@GET("userCapitalDetailed/detailed")
	Observable<BaseResponse<PageBean<WithdrawDetailBean>>> queryWithdrawDetail(@Header("uuid") String uuid,
	                                                                           @Query("current") String current,
	                                                                           @Query("size") String size);

	/**
	 * 提现
	 */
	@POST("withdrawCash/add")
	Observable<BaseResponse<WithdrawResultBean>> withdrawCash(@Header("uuid") String uuid,
	                                                                   @Body WithdrawReqBean body);

	/**
	 * 查询悬赏账户
	 */
	@GET("userReward/rewardAccount")
	Observable<BaseResponse<RewardAmountBean>> queryRewardAccount(@Header("uuid") String uuid);

	/**
	 * 分页查询悬赏明细
	 */
	@GET("userReward/rewardDetail")
	Observable<BaseResponse<PageBean<RewardDetailBean>>> queryRewardDetailList(@Header("uuid") String uuid,
	                                                                           @Query("current") String current,
	                                                                           @Query("size") String size);

}
