package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.AuthResultBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

import okhttp3.MultipartBody;

/**
 * Same authentication calls and parameter order as AuthenticationContract; changes to one should
 * be mirrored in the other.
 */
public interface ChangeStoreContract {

    interface View extends BaseView {
        void showNoCodeSuccess(String resultBean);
        void showHaveCodeSuccess(AuthResultBean resultBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void authentic(String name,String idNo,String position,String authCode,MultipartBody.Part head,MultipartBody.Part body);
        void authenticNoCode(MultipartBody.Part front, MultipartBody.Part reverse,String name,String idcard, String address, String accNo,String accountBank,String mobile,String authcode);
        // Direct-store leader form (dutyAuthentication); answers through showNoCodeSuccess
        void authenticLeader(MultipartBody.Part front, MultipartBody.Part reverse, String name, String store, String adCode, String lnglat, String address);

    }

}
