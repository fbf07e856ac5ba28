/*
 * The presenter reads the user's info and updates it with six text fields plus an avatar multipart
 * part. The view receives a UserInfoBean for both the read and the update, or goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

import okhttp3.MultipartBody;

public interface MyInfoContract {

    interface View extends BaseView {
        void showMyInfo(UserInfoBean userInfoBean);
        void showUpdateSuccess(UserInfoBean userInfoBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryMyInfo();
        void updateMyInfo(String name, String sex, String birth, String address, String wechat, String alipay, MultipartBody.Part avatar);
    }

}
