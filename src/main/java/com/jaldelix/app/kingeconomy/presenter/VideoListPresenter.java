/*
 * Loads one page of the general video list, ordered as the caller requests, for the logged-in
 * user. queryMoreVideo reads the stored user's uuid and then calls the video model with it. On
 * success it passes the data to showVideo. On error it shows a message, and on a 401 reply it also
 * wipes local data and goes to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.VideoListContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.IVideoModel;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.VideoModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

public class VideoListPresenter extends BasePresenterImpl<VideoListContract.View>
        implements VideoListContract.Presenter {

    private IVideoModel mModel;
    /**
     * This field is reassigned on each call and again in the 401 handler. It is closed after each
     * use, so it never stays open between requests.
     */
    private IDatabaseModel mDatabaseModel;

    public VideoListPresenter(VideoListContract.View view) {
        super(view);
        mModel = new VideoModelImpl(new BaseHttpImpl());
    }

    /**
     * 请求接口
     */
    @Override
    public void queryMoreVideo(String page, String limit, String orderby) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // A null record or an empty uuid ends the call here. The database is closed first and then
        // goLogin is called, with no request made.
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (null != mView)
                mView.goLogin();
            return;
        }
        String userUuid = userInfoBean.getUuid();
        mDatabaseModel.close();
        // The model takes the arguments in the order uuid, page, limit, orderby. This matches the
        // parameter order.
        addDisposable(mModel.queryMoreVideo(userUuid,page,limit,orderby)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(baseData -> {
                            Logger.i("更多视频请求响应成功");
                            if (null != mView)
                                mView.showVideo(baseData);
                        }, throwable -> {
                            Logger.e(throwable, "更多视频视频异常");
                            if (throwable instanceof ApiException) {
                                ApiException exception = (ApiException) throwable;
                                if (null != mView)
                                    mView.showError(exception.getDisplayMessage());
                                // For "401", the steps run in this order: show the message, delete
                                // all stored data in a newly opened model, close it, then go to
                                // login.
                                if ("401".equals(exception.getCode())) {
                                    mDatabaseModel = new DatabaseModelImpl();
                                    mDatabaseModel.deleteAll();
                                    mDatabaseModel.close();

                                    if (null != mView) {
                                        mView.goLogin();
                                    }
                                }
                            } else {
                                if (null != mView)
                                    mView.showError(throwable.getMessage());
                            }
                        }
                )
        );

    }
}
