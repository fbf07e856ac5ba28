/*
 * Pairs a view that can be handed a VersionBean through showUpdate with a presenter that takes a
 * platform and version code as Strings.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.VersionBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface AbortContract {

    interface View extends BaseView {
        void showUpdate(VersionBean versionBean);
    }

    interface Presenter extends BasePresenter {
        void queryVersion(String platform,String versionCode);
    }

}
