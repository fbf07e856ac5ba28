/*
 * Loads the home tab content, meaning recommendations, banners, the newest public notice and the
 * queryBetterHouse list, and handles collecting a project, passing each result to the
 * HomeContract.View. mFindHouseModel serves collect and mDataModel serves the other requests.
 * Every method except queryBetterHouse reads the stored UserInfoBean first, closes the database,
 * then subscribes a chain of handleResult and applySchedulers registered through addDisposable. A
 * missing user means different things per method: recommend and banner still send the request
 * without a uuid, collect sends the view to login, and the notice query does nothing. collect and
 * queryNewPublicNotice also clear local data and go to login on an ApiException with code "401".
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.BetterBean;
import com.jaldelix.app.kingeconomy.bean.CollectBean;
import com.jaldelix.app.kingeconomy.bean.HomeBannerBean;
import com.jaldelix.app.kingeconomy.bean.NewPublicNoticeBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.RecommendBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.HomeContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDataModel;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.IFindHouseModel;
import com.jaldelix.app.kingeconomy.model.impl.DataModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.FindHouseModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

public class HomePresenter extends BasePresenterImpl<HomeContract.View> implements HomeContract.Presenter {
    /**
     * Used only by collect.
     */
    private IFindHouseModel mFindHouseModel;
    /**
     * Assigned a new DatabaseModelImpl each time a method or callback needs the database, and
     * closed on every path after that use.
     */
    private IDatabaseModel mDatabaseModel;
    /**
     * Used by every request method except collect.
     */
    private IDataModel mDataModel;

    public HomePresenter(HomeContract.View view) {
        super(view);
        // Each network model gets its own BaseHttpImpl instance.
        this.mFindHouseModel = new FindHouseModelImpl(new BaseHttpImpl());
        this.mDataModel = new DataModelImpl(new BaseHttpImpl());
    }

    @Override
    public void queryRecommend(String curPage, String pageSize) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // Defaults to the empty string, so with no stored user queryRecommend is still called,
        // with "" as the uuid; queryBanner uses null instead in the same situation.
        String uuid = "";
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            uuid = userInfoBean.getUuid();
        }
        // Closed on both branches before the request, which needs only the uuid string.
        mDatabaseModel.close();
        // curPage and pageSize pass through unchanged, and the whole PageBean goes to
        // showRecommend without any filtering.
        addDisposable(mDataModel.queryRecommend(uuid, curPage, pageSize)
                .compose(ResponseTransformer.<PageBean<RecommendBean>>handleResult())
                .compose(SchedulerProvider.getInstance().<PageBean<RecommendBean>>applySchedulers())
                .subscribe(new Consumer<PageBean<RecommendBean>>() {
                    @Override
                    public void accept(PageBean<RecommendBean> recommendedHouseBeanPageBean) throws Exception {
                        Logger.i("为你推荐请求响应成功");
                        if (mView != null) {
                            mView.showRecommend(recommendedHouseBeanPageBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable, "为你推荐异常");
                        // Failures only show a message; there is no "401" logout here, unlike
                        // collect and queryNewPublicNotice.
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                        } else {
                            if (mView != null) {
                                mView.showError(throwable.getMessage());
                            }
                        }
                    }
                }));
    }

    @Override
    public void collect(String projectId) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // Collecting needs a stored user with a non-empty uuid: without one the view is sent to
        // login and no request is made.
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        } else {
            String uuid = userInfoBean.getUuid();
            mDatabaseModel.close();
            // The CollectBean is handed to updateCollect as returned; the presenter keeps no
            // collected state of its own.
            addDisposable(mFindHouseModel.collect(uuid, projectId)
                    .compose(ResponseTransformer.<CollectBean>handleResult())
                    .compose(SchedulerProvider.getInstance().<CollectBean>applySchedulers())
                    .subscribe(new Consumer<CollectBean>() {
                        @Override
                        public void accept(CollectBean collectBean) throws Exception {
                            Logger.i("收藏请求响应成功");
                            if (mView != null) {
                                mView.updateCollect(collectBean);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.e(throwable, "收藏异常");
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                if (mView != null) {
                                    mView.showError(apiException.getDisplayMessage());
                                }
                                // Same "401" rule as the home page count query: show the message,
                                // delete all local data with a fresh database model, then call
                                // goLogin; other codes only show the message.
                                if ("401".equals(apiException.getCode())) {
                                    mDatabaseModel = new DatabaseModelImpl();
                                    mDatabaseModel.deleteAll();
                                    mDatabaseModel.close();
                                    if (mView != null) {
                                        mView.goLogin();
                                    }
                                }
                            } else {
                                if (mView != null) {
                                    mView.showError(throwable.getMessage());
                                }
                            }
                        }
                    }));
        }
    }

    @Override
    public void queryNewPublicNotice() {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // With no stored user this method only closes the database and returns, so the view gets
        // no callback at all, neither data, error nor login.
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
        } else {
            String uuid = userInfoBean.getUuid();
            mDatabaseModel.close();
            // Only the uuid is sent; the NewPublicNoticeBean goes to showNewPublicNotice
            // unchanged.
            addDisposable(mDataModel.queryNewPublicNotice(uuid)
                    .compose(ResponseTransformer.<NewPublicNoticeBean>handleResult())
                    .compose(SchedulerProvider.getInstance().<NewPublicNoticeBean>applySchedulers())
                    .subscribe(new Consumer<NewPublicNoticeBean>() {
                        @Override
                        public void accept(NewPublicNoticeBean newPublicNoticeBean) throws Exception {
                            Logger.i("最新公告请求响应成功");
                            if (mView != null) {
                                mView.showNewPublicNotice(newPublicNoticeBean);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.e(throwable, "最新公告异常");
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                if (mView != null) {
                                    mView.showError(apiException.getDisplayMessage());
                                }
                                // An ApiException with code "401" clears all local data and sends
                                // the view to login after the message is shown.
                                if ("401".equals(apiException.getCode())) {
                                    mDatabaseModel = new DatabaseModelImpl();
                                    mDatabaseModel.deleteAll();
                                    mDatabaseModel.close();
                                    if (mView != null) {
                                        mView.goLogin();
                                    }
                                }
                            } else {
                                if (mView != null) {
                                    mView.showError(throwable.getMessage());
                                }
                            }
                        }
                    }));
        }
    }


    @Override
    public void queryBanner(String type) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);

        // Starts as null rather than the empty string queryRecommend uses, so queryBanner receives
        // null when no user is stored; type passes through unchanged.
        String uuid = null;
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            uuid = userInfoBean.getUuid();
        }
        mDatabaseModel.close();
        // The request runs whether or not a user is stored, and the PageBean of HomeBannerBean
        // goes to showBanner as returned.
        addDisposable(mDataModel.queryBanner(uuid, type)
                .compose(ResponseTransformer.<PageBean<HomeBannerBean>>handleResult())
                .compose(SchedulerProvider.getInstance().<PageBean<HomeBannerBean>>applySchedulers())
                .subscribe(new Consumer<PageBean<HomeBannerBean>>() {
                    @Override
                    public void accept(PageBean<HomeBannerBean> bannerBeanList) throws Exception {
                        Logger.i("首页banner请求响应成功");
                        if (mView != null) {
                            mView.showBanner(bannerBeanList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable, "首页banner异常");
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                        } else {
                            if (mView != null) {
                                mView.showError(throwable.getMessage());
                            }
                        }
                    }
                }));
    }

    @Override
    public void queryBetterHouse() {
        // Needs no user, so no database is opened and the request takes no parameters.
        addDisposable(mDataModel.queryBetterHouse()
                .compose(ResponseTransformer.<PageBean<BetterBean>>handleResult())
                .compose(SchedulerProvider.getInstance().<PageBean<BetterBean>>applySchedulers())
                .subscribe(new Consumer<PageBean<BetterBean>>() {
                    @Override
                    public void accept(PageBean<BetterBean> betterHouseBean) throws Exception {
                        Logger.i("优选楼盘请求响应成功");
                        if (mView != null) {
                            mView.showBetterHouse(betterHouseBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable, "优选楼盘异常");
                        // Failures only show a message, as in the other requests that may run
                        // without a user.
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                        } else {
                            if (mView != null) {
                                mView.showError(throwable.getMessage());
                            }
                        }
                    }
                }));
    }
}
