/*
 * The presenter loads user info, a count, and version details for a platform and version code. The
 * view receives UserInfoBean, CountBean and VersionBean through separate callbacks, or is sent to
 * login.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.CountBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.bean.VersionBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface HomePageContract {

    interface View extends BaseView {
        void querySuccess(UserInfoBean homeBean);
        void showCount(CountBean bean);
        void showUpdate(VersionBean versionBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryUserInfo();
        void queryCount();
        /**
         * Same signature as AbortContract's queryVersion, and the view repeats
         * showUpdate(VersionBean).
         */
        void queryVersion(String platform,String versionCode);
    }

}
