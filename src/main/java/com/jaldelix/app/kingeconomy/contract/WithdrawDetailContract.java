/*
 * Pairs a view and presenter for withdrawal history: queryWithdrawDetail takes page number and
 * page size as strings, and showDetail receives a page of WithdrawDetailBean.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.WithdrawDetailBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface WithdrawDetailContract {

    interface View extends BaseView {

        void showDetail(PageBean<WithdrawDetailBean> result);

        void goLogin();
    }

    interface Presenter extends BasePresenter {

        void queryWithdrawDetail(String pageNo, String pageSize);
    }
}
