/*
 * Loads one page of videos for a topic group on behalf of the logged-in user. queryTopicVideo
 * looks up the stored user's uuid and passes it together with the caller's page, group_id and
 * limit strings to the video model. It then shows the list or an error. Each view call in the
 * callbacks first checks that mView is non-null.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.TopicVideoContract;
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

public class TopicVideoPresenter extends BasePresenterImpl<TopicVideoContract.View>
        implements TopicVideoContract.Presenter {

    private IVideoModel mModel;
    /**
     * This field holds only the most recently opened DatabaseModelImpl. Each path opens a fresh
     * one and closes it itself.
     */
    private IDatabaseModel mDatabaseModel;

    public TopicVideoPresenter(TopicVideoContract.View view) {
        super(view);
        mModel = new VideoModelImpl(new BaseHttpImpl());
    }

    /**
     * 请求接口
     */
    @Override
    public void queryTopicVideo(String page, String group_id, String limit) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // Without a stored user or uuid, no request is made. The database is closed and the view
        // goes to login.
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (null != mView)
                mView.goLogin();
            return;
        }
        String userUuid = userInfoBean.getUuid();
        // Closing happens after the uuid has been read and before the asynchronous request. This
        // way the database is never held open while the network call is in flight.
        mDatabaseModel.close();
        // The model receives the uuid first, followed by page, group_id and limit in the same
        // order as the method's parameters.
        addDisposable(mModel.queryTopicVideo(userUuid,page,group_id,limit)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(baseData -> {
                            Logger.i("话题视频列表请求响应成功");
                            if (null != mView)
                                mView.showVideo(baseData);
                        }, throwable -> {
                            Logger.e(throwable, "话题视频列表异常");
                            if (throwable instanceof ApiException) {
                                ApiException exception = (ApiException) throwable;
                                if (null != mView)
                                    mView.showError(exception.getDisplayMessage());
                                // On code "401", the error text has already been shown. Stored
                                // data is then wiped with deleteAll in a newly opened model, which
                                // is closed before the view is sent to login.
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
