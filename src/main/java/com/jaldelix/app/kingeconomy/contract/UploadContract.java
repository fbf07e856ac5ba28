/*
 * Defines the screen and presenter pair for two kinds of upload, a plain one and one for a deal.
 * Each upload takes an UploadBean and has its own OrderBean callback on the screen.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.OrderBean;
import com.jaldelix.app.kingeconomy.bean.UploadBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface UploadContract {


    interface View extends BaseView {
        void showResult(OrderBean  orderBean);
        void showDealResult(OrderBean  orderBean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void upload(UploadBean uploadBean);
        void uploadForDeal(UploadBean uploadBean);
    }
}
