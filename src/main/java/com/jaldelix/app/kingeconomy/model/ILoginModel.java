package com.jaldelix.app.kingeconomy.model;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

public interface ILoginModel {


    Observable<BaseResponse<BaseResultBean>> sendCode(String type, String phone);


    /**
     * parentPhone is the fourth String, after vcode. All four are positional.
     */
    Observable<BaseResponse<UserInfoBean>> register(String phone, String password, String vcode, String parentPhone);

    Observable<BaseResponse<UserInfoBean>> login(String mobile, String password);


    /**
     * The verification code comes last here, after phone and password.
     */
    Observable<BaseResponse<BaseResultBean>> updatePassword(String phone, String password, String vcode);


    Observable<BaseResponse<BaseResultBean>> logout(String uuid);

    Observable<BaseResponse<BaseResultBean>> validateModifyMobile(String uuid, String phone, String password);

    /**
     * Six Strings carry both the old and the new mobile and code. Swapped pairs would still
     * compile.
     */
    Observable<BaseResponse<BaseResultBean>> modifyMobile(String uuid, String phone, String oldPhone, String password, String vcode, String oldVcode);

    Observable<BaseResponse<String>> pushNotice();

    /**
     * type, phone, vcode and parentPhone are all Strings, so the argument order must match exactly.
     */
    Observable<BaseResponse<BaseResultBean>> checkVcode(String type, String phone, String vcode, String parentPhone);
}
