/*
 * A presenter fetches project pictures by id, and the view shows them from a PhotoListBean or goes
 * to login.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.PhotoListBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface HouseAlbumContract {

    interface View extends BaseView {
        void showPictures(PhotoListBean photoListBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryProjectPictures(String id);
    }

}
