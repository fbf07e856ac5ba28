/*
 * Declares the authentication and upload calls, each returning an Observable of a BaseResponse.
 * Most of them combine a token, String form fields and one or two MultipartBody.Part files in a
 * fixed order. authentic returns an AuthResultBean and authenticAgent returns an AgentResultBean,
 * while the other four return a plain String payload.
 */
package com.jaldelix.app.kingeconomy.model;

import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.bean.AuthResultBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

public interface IAuthentictionModel {
    Observable<BaseResponse<AuthResultBean>> authentic(String userId,String token,String mobiel,String vcode,String realName,MultipartBody.Part idCard,MultipartBody.Part doc);

    /**
     * Takes the token first, then the two file parts, then eight Strings; bankName and bankName1
     * are both Strings, so the compiler cannot catch a swap.
     */
    Observable<BaseResponse<String>> authenticNoCode(String token, MultipartBody.Part idCardScan, MultipartBody.Part recognition, String userId, String recomendMobile, String realName, String idCardNum, String bankName, String bankCardNum, String bankName1);

    Observable<BaseResponse<String>> uploadIdCard(String token, String type, String userId, MultipartBody.Part doc);

    Observable<BaseResponse<String>> authenticLeader(String token, MultipartBody.Part idCardScan, MultipartBody.Part recognition, String nickName, String realName, String sex, String address, String height, String birthday);

    /**
     * Takes only the token and two file parts, without any text fields.
     */
    Observable<BaseResponse<String>> leaderAuth(String token, MultipartBody.Part idCardScan, MultipartBody.Part doc);

    /**
     * authenticAgent sends no files; its six String arguments go in the order shown.
     */
    Observable<BaseResponse<AgentResultBean>> authenticAgent(String token, String id, String companyName, String adCode, String address, String lnglat);

}
