package com.jaldelix.app.kingeconomy.model;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

public interface ILoginModel {


    Observable<BaseResponse<BaseResultBean>> sendCode(String mobile, String vcode);


    /**
     * recomId is the fourth String, after vcode. All four are positional.
     */
    Observable<BaseResponse<UserInfoBean>> register(String mobile, String password, String vcode, String recomId);

    Observable<BaseResponse<UserInfoBean>> login(String mobile, String password);


    /**
     * The token comes last here, after mobile and password.
     */
    Observable<BaseResponse<BaseResultBean>> updatePassword(String mobile, String password, String token);


    Observable<BaseResponse<BaseResultBean>> logout(String token);

    Observable<BaseResponse<BaseResultBean>> validateModifyMobile(String oldVcode, String token, String oldMobile);

    /**
     * Six Strings carry both the old and the new mobile and code. Swapped pairs would still
     * compile.
     */
    Observable<BaseResponse<BaseResultBean>> modifyMobile(String userId, String token, String mobile, String vcode, String newMobile, String newVcde);

    Observable<BaseResponse<String>> pushNotice();

    /**
     * type, code, mobile and field are all Strings, so the argument order must match exactly.
     */
    Observable<BaseResponse<BaseResultBean>> checkVcode(String type, String code, String mobile, String field);
}
