/*
 * The presenter uploads a name, a card number and one multipart part. The view learns the result
 * as a plain String, or is sent to login.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

import okhttp3.MultipartBody;

public interface IdentityCardContract {

    interface View extends BaseView {
        void showUploadSuccess(String resultBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void uploadIdCard(String name, String cardNumber, MultipartBody.Part part);
    }

}
