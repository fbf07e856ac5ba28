/*
 * Same shape as HouseAlbumContract: pictures are queried by an item id and shown from a
 * PhotoListBean, or the view goes to login.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.PhotoListBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface PhotoContract {

    interface View extends BaseView {
        void showPictures(PhotoListBean resultBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryProjectPictures(String itemId);
    }

}
