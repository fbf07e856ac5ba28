/*
 * Feeds a home screen. The presenter queries banners for a position String, a NewPublicNoticeBean
 * notice, better houses, paged recommendations, and a collect toggle by id. The view has one
 * callback per result type, each PageBean typed by its bean, plus updateCollect and goLogin.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.BetterBean;
import com.jaldelix.app.kingeconomy.bean.CollectBean;
import com.jaldelix.app.kingeconomy.bean.HomeBannerBean;
import com.jaldelix.app.kingeconomy.bean.NewPublicNoticeBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.RecommendBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface HomeContract {

    interface View extends BaseView {
        void showBanner(PageBean<HomeBannerBean> bannerGroup);
        void showNewPublicNotice(NewPublicNoticeBean publicNoticeBean);
        void showRecommend(PageBean<RecommendBean> recommendBeanPageBean);
        void showBetterHouse(PageBean<BetterBean> betterBeanPageBean);
        void updateCollect(CollectBean bean);
        void goLogin();
    }

    interface Presenter extends BasePresenter {
        void queryBanner(String position);
        void queryNewPublicNotice();
        void queryBetterHouse();
        /**
         * Recommendations are the only paged query here, and pageNum and pageSize are Strings.
         */
        void queryRecommend(String pageNum,String pageSize);
        void collect(String id);
    }

}
