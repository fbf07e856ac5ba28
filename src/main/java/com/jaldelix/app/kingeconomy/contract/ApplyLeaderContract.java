/*
 * Defines a presenter that uploads two okhttp3 multipart parts, front then reverse, and a view
 * that hears the outcome as a plain String or through goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

import okhttp3.MultipartBody;

public interface ApplyLeaderContract {

    interface View extends BaseView {
        void showUploadSuccess(String resultBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        /**
         * Both arguments are MultipartBody.Part, so swapping front and reverse still compiles.
         */
        void leaderAuth(MultipartBody.Part front, MultipartBody.Part reverse);
    }

}
