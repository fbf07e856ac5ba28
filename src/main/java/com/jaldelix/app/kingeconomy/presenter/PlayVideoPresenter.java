/*
 * Reports a video click for the logged-in user to the video model. clickVideo reads the stored
 * UserInfoBean from the local database, keeps its uuid and closes the database. It then sends the
 * uuid with the video id, passing the reply through ResponseTransformer and the SchedulerProvider
 * schedulers. The subscription is handed to addDisposable. On success the view only receives
 * showResult, with no data. On failure the view shows an error, and a 401 code clears the local
 * data and sends the view to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.PlayVideoContract;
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

public class PlayVideoPresenter extends BasePresenterImpl<PlayVideoContract.View> implements PlayVideoContract.Presenter {

    /**
     * One VideoModelImpl per presenter, built over its own BaseHttpImpl.
     */
    private IVideoModel mModel = new VideoModelImpl(new BaseHttpImpl());
    /**
     * Not kept open between calls: each use creates its own DatabaseModelImpl and closes it
     * afterwards.
     */
    private IDatabaseModel mDatabaseModel;

    public PlayVideoPresenter(PlayVideoContract.View view) {
        super(view);
    }

    @Override
    public void clickVideo(String videoId) {
        mDatabaseModel = new DatabaseModelImpl();
        //从数据库获取值
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // With a null bean or a null or empty uuid, no request is sent and control goes to the
        // else branch.
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String uuid = userInfoBean.getUuid();
            // The database is closed before the asynchronous request, since only the copied uuid
            // is needed from it.
            mDatabaseModel.close();
            addDisposable(mModel.clickVideo(uuid, videoId)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(response -> {
                        Logger.i("点击视频请求响应成功");
                        if (mView != null) {
                            // The response value is not passed on; the view is only told that the
                            // click succeeded.
                            mView.showResult();
                        }
                    }, throwable -> {
                        Logger.e(throwable, "点击视频视频异常");
                        if (throwable instanceof ApiException) {
                            ApiException exception = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(exception.getDisplayMessage());
                            }
                            // The string "401" is compared to the exception code. After the
                            // message is shown, a fresh database instance runs deleteAll and is
                            // closed, and then the view goes to login.
                            if ("401".equals(exception.getCode())) {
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
                    }));
        } else {
            // Closes the instance opened at the start of the method, because the success branch's
            // close is skipped on this path.
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }
}
