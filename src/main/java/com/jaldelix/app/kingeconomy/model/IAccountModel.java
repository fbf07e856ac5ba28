/*
 * Declares account operations as RxJava Observables, each emitting a BaseResponse that wraps the
 * bean in its type. The queries take a user id and a token, and updateMyInfo also sends profile
 * fields and one multipart file part.
 */
package com.jaldelix.app.kingeconomy.model;

import com.jaldelix.app.kingeconomy.bean.IdCardInfoBean;
import com.jaldelix.app.kingeconomy.bean.LeaderStatusBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

public interface IAccountModel {


    /**
     * sex is sent together with userId and token on this query.
     */
    Observable<BaseResponse<UserInfoBean>> queryMyInfo(String userId, String token, String sex);

    Observable<BaseResponse<LeaderStatusBean>> queryStatus(String userId, String token);

    Observable<BaseResponse<IdCardInfoBean>> queryIdCard(String userId, String token);

    /**
     * Seven String arguments come before doc, so swapping two of them still compiles; keep the
     * declared order.
     */
    Observable<BaseResponse<UserInfoBean>> updateMyInfo(String usrId, String token, String nickName, String name, String address, String height, String sex, MultipartBody.Part doc);


}
