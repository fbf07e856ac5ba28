/*
 * Loads the picture list of one project for the album screen. The stored UserInfoBean is read
 * first; without a non-empty uuid the view is sent to login and nothing is requested. Otherwise
 * the uuid and projectId go to mModel.queryPictures, the chain runs through handleResult then
 * applySchedulers and is registered with addDisposable, and the PhotoListBean goes to
 * showPictures. Failures show a message, and an ApiException with code "401" also clears all local
 * data and sends the user to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.PhotoListBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.HouseAlbumContract;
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

import io.reactivex.functions.Consumer;

public class HouseAlbumPresenter extends BasePresenterImpl<HouseAlbumContract.View> implements HouseAlbumContract.Presenter {
    private IFindHouseModel mModel;
    /**
     * Assigned a new DatabaseModelImpl for the user lookup and again for the "401" cleanup, and
     * closed after each use.
     */
    private IDatabaseModel mDatabaseModel;

    public HouseAlbumPresenter(HouseAlbumContract.View view) {
        super(view);
        this.mModel = new FindHouseModelImpl(new BaseHttpImpl());
    }

    @Override
    public void queryProjectPictures(String projectId) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // Pictures are requested only for a stored user; without one the database is closed and
        // the view is sent straight to login.
        if (userInfoBean == null || CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        } else {
            // The uuid is read into a local before close, and the request uses only that string
            // together with projectId.
            String uuid = userInfoBean.getUuid();
            mDatabaseModel.close();
            addDisposable(mModel.queryPictures(uuid, projectId)
                    .compose(ResponseTransformer.<PhotoListBean>handleResult())
                    .compose(SchedulerProvider.getInstance().<PhotoListBean>applySchedulers())
                    .subscribe(new Consumer<PhotoListBean>() {
                        @Override
                        public void accept(PhotoListBean photoListBean) throws Exception {
                            Logger.i("查询项目图片请求响应成功");
                            if (mView != null) {
                                mView.showPictures(photoListBean);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.e(throwable, "查询项目图片异常");
                            if (throwable instanceof ApiException) {
                                // ApiException gives the view its display message; any other
                                // throwable falls back to getMessage, which can be null.
                                ApiException apiException = (ApiException) throwable;
                                if (mView != null) {
                                    mView.showError(apiException.getDisplayMessage());
                                }
                                // On code "401" all local data is deleted through a fresh database
                                // model before goLogin, so the next lookup finds no stored user.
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
}
