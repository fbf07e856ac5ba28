/*
 * Loads a page of shared videos and pictures for one album, for the logged-in user, using the
 * find-house model. queryShareList reads the stored user's uuid, then passes it with the caller's
 * page, limit, album_id and orderby to the model. It shows the result with showVideoPictureList or
 * shows an error. A 401 reply clears local data and sends the view to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.VideoContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.IFindHouseModel;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.FindHouseModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

public class VideoPresenter extends BasePresenterImpl<VideoContract.View>
        implements VideoContract.Presenter {

    private IFindHouseModel mModel;
    /**
     * This field is replaced on each call and on each 401 reply. Every instance is closed by the
     * code path that opened it.
     */
    private IDatabaseModel mDatabaseModel;

    public VideoPresenter(VideoContract.View view) {
        super(view);
        mModel = new FindHouseModelImpl(new BaseHttpImpl());
    }

    /**
     * 请求接口
     */
    @Override
    public void queryShareList(String page, String limit, String album_id, String orderby) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // A missing user or an empty uuid stops the call before any network request. The view is
        // sent to login.
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (null != mView)
                mView.goLogin();
            return;
        }
        String userUuid = userInfoBean.getUuid();
        // The uuid is read before close, so the request below does not depend on the closed
        // database.
        mDatabaseModel.close();
        // The model takes the arguments in the order uuid, page, limit, album_id, orderby, which
        // matches this method's parameter order.
        addDisposable(mModel.queryShareList(userUuid,page,limit,album_id,orderby)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(baseData -> {
                            Logger.i("楼盘详情分享视频请求响应成功");
                            if (null != mView)
                                mView.showVideoPictureList(baseData);
                        }, throwable -> {
                            Logger.e(throwable, "楼盘详情分享视频异常");
                            if (throwable instanceof ApiException) {
                                ApiException exception = (ApiException) throwable;
                                if (null != mView)
                                    mView.showError(exception.getDisplayMessage());
                                // The "401" comparison is on the exception's code string. The
                                // error text is shown first, then stored data is deleted and the
                                // view goes to login.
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
