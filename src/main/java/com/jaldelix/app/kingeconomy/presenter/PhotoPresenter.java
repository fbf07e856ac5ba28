/*
 * Loads the pictures of a project for the logged-in user and hands them to the photo view.
 * queryProjectPictures first reads the stored UserInfoBean from the local database to get its
 * uuid. It then closes the database and sends the uuid and relation id through the find-house
 * model. The reply passes through ResponseTransformer, is moved onto the SchedulerProvider
 * schedulers, and the subscription is handed to addDisposable. If no user is stored or the uuid is
 * empty, no request is sent and the view goes to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.PhotoContract;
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

public class PhotoPresenter extends BasePresenterImpl<PhotoContract.View> implements PhotoContract.Presenter {

    /**
     * Created once with its own BaseHttpImpl and reused by every call to queryProjectPictures.
     */
    private IFindHouseModel mModel = new FindHouseModelImpl(new BaseHttpImpl());
    /**
     * Reassigned to a new DatabaseModelImpl whenever it is needed, because each instance is closed
     * after a single use.
     */
    private IDatabaseModel mDatabaseModel;

    public PhotoPresenter(PhotoContract.View view) {
        super(view);
    }

    @Override
    public void queryProjectPictures(String relationId) {
        mDatabaseModel = new DatabaseModelImpl();
        //从数据库获取值
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // A missing bean and a null or empty uuid are both treated as logged out and take the else
        // branch.
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String uuid = userInfoBean.getUuid();
            // The uuid is already copied into a local, so the database can be closed before the
            // request starts.
            mDatabaseModel.close();
            addDisposable(mModel.queryPictures(uuid, relationId)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(response -> {
                        Logger.i("查询项目图片请求响应成功");
                        if (mView != null) {
                            mView.showPictures(response);
                        }
                    }, throwable -> {
                        // Errors of type ApiException carry a display message and a code; any
                        // other throwable falls back to its own message.
                        Logger.e(throwable, "查询项目图片异常");
                        if (throwable instanceof ApiException) {
                            ApiException exception = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(exception.getDisplayMessage());
                            }
                            // The code is compared as the text "401". The error text is shown
                            // first, then stored data is cleared through a newly opened instance
                            // (the first one is already closed), and the view is sent to login.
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
            // Closed on this path as well, so the instance opened above is not left open when
            // there is no user.
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }
}
