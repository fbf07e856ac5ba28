/*
 * Pairs a view and presenter for public notices: queryPublicNotice takes a type, then page size
 * before page number, unlike the other list contracts here, while readNotice takes a notice id and
 * readAll a type. The view gets a notice page, a ReadResultBean in showReadSuccess, a
 * BaseResultBean in showRead, and goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.PublicNoticeBean;
import com.jaldelix.app.kingeconomy.bean.ReadResultBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface PublicNoticeContract {

    interface View extends BaseView {

        void showPublicNotices(PageBean<PublicNoticeBean> detailBeans);

        void showReadSuccess(ReadResultBean resultBean);

        void showRead(BaseResultBean resultBean);

        void goLogin();
    }

    interface Presenter extends BasePresenter {

        void queryPublicNotice(String type, String pageSize, String pageNo);

        void readNotice(String publicNoticeId);

        void readAll(String type);
    }
}
