/*
 * Queries the share reward through RewardApi, built by BaseHttp for the shared base URL, and
 * returns the response Observable as it is.
 */
package com.jaldelix.app.kingeconomy.model.impl;

import com.jaldelix.app.kingeconomy.bean.RewardBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;
import com.jaldelix.app.kingeconomy.library.network.BaseHttp;
import com.jaldelix.app.kingeconomy.model.IRewardModel;
import com.jaldelix.app.kingeconomy.model.api.RewardApi;

import io.reactivex.Observable;

/**
 * 奖励Model实现
 */
public class RewardModelImpl implements IRewardModel {

	/**
	 * Injected once and used by the single method.
	 */
	private BaseHttp mBaseHttp;
	
	public RewardModelImpl(BaseHttp baseHttp) {
		mBaseHttp = baseHttp;
	}
	
	@Override
	public Observable<BaseResponse<RewardBean>> queryShareReward(String token) {
		return mBaseHttp.createService("https://www.realty-app.example/proapp/", RewardApi.class)
				.queryShareReward(token);
	}

}
