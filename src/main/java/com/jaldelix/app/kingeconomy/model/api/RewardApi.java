/*
 * Declares one Retrofit endpoint that fetches the user's share reward information as a RewardBean,
 * sending only the session uuid header.
 */
package com.jaldelix.app.kingeconomy.model.api;

import com.jaldelix.app.kingeconomy.bean.RewardBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface RewardApi {


	/**
	 * 查询奖励
	 */
	@GET("userRelation/userRelationInfo")
	Observable<BaseResponse<RewardBean>> queryShareReward(@Header("uuid") String uuid);
}
