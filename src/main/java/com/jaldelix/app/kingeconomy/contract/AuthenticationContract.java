/*
 * Three identity submissions share one view. authentic sends text fields with head and body parts,
 * while authenticNoCode and authenticLeader send front and reverse parts first. The view has two
 * String callbacks, one AuthResultBean callback and goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.AuthResultBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

import okhttp3.MultipartBody;

public interface AuthenticationContract {

    interface View extends BaseView {
        void showNoCodeSuccess(String resultBean);
        void showHaveCodeSuccess(AuthResultBean resultBean);
        void showLeaderSuccess(String resultBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void authentic(String name,String idNo,String position,String authCode,MultipartBody.Part head,MultipartBody.Part body);
        /**
         * accNo comes before accountBank here but after it in authenticLeader; all are Strings, so
         * a swapped call still compiles.
         */
        void authenticNoCode(MultipartBody.Part front, MultipartBody.Part reverse,String name,String idcard, String address, String accNo,String accountBank,String mobile,String authcode);
        void authenticLeader(MultipartBody.Part front, MultipartBody.Part reverse,String name,String idcard, String address, String accountBank,String accNo,String mobile);
    }

}
