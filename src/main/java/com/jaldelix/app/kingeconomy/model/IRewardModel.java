/*
 * Declares one call that fetches the share reward for a token.
 */
package com.jaldelix.app.kingeconomy.model;

import com.jaldelix.app.kingeconomy.bean.RewardBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

public interface IRewardModel {
    Observable<BaseResponse<RewardBean>> queryShareReward(String token);
}
