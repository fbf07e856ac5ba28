/*
 * Submits two files for the leader check of the logged-in user. leaderAuth reads the uuid from the
 * locally stored UserInfoBean, calls AuthentictionModelImpl.leaderAuth, and passes the returned
 * string, named url, to showUploadSuccess. A missing user or uuid sends the view to login without
 * making a request. Errors show a message, and a 401 ApiException also clears the local database
 * and returns the user to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.ApplyLeaderContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IAuthentictionModel;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.impl.AuthentictionModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;
import okhttp3.MultipartBody;

/**
 * ApplyLeaderPresenter
 */
public class ApplyLeaderPresenter extends BasePresenterImpl<ApplyLeaderContract.View>
                implements ApplyLeaderContract.Presenter {

    /**
     * Built once in the constructor with its own BaseHttpImpl.
     */
    private IAuthentictionModel mModel;
    /**
     * Used briefly for the uuid lookup and again only when a 401 error requires the stored data to
     * be cleared; it is never held open across the request.
     */
    private IDatabaseModel mDatabaseModel;

    public ApplyLeaderPresenter(ApplyLeaderContract.View view) {
        super(view);
        mModel=new AuthentictionModelImpl(new BaseHttpImpl());
    }

    @Override
    public void leaderAuth(MultipartBody.Part file1, MultipartBody.Part file2) {

        mDatabaseModel=new DatabaseModelImpl();
        UserInfoBean bean=mDatabaseModel.query(UserInfoBean.class);

        // Guard for a missing session: close the handle first, then route to login and stop.
        if (bean==null || CommonUtils.isNullOrEmpty(bean.getUuid())){
            mDatabaseModel.close();
            if (mView!=null){
                mView.goLogin();
            }
            return;
        }

        String uuid=bean.getUuid();

        // The uuid has been copied into a local string, so closing the database here does not
        // affect the request.
        mDatabaseModel.close();

        addDisposable(mModel.leaderAuth(uuid,file1,file2)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) throws Exception {
                        Logger.i("门店负责人认证请求响应成功");
                        if (mView!=null){
                            // The returned string is handed over unchanged; nothing is stored
                            // locally on success.
                            mView.showUploadSuccess(url);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable,"门店负责人认证异常");
                        if (throwable instanceof ApiException){
                            ApiException e= (ApiException) throwable;
                            if (mView!=null){
                                mView.showError(e.getDisplayMessage());
                            }

                            // Only this server code clears local data; other API errors just show
                            // their message and leave the stored user in place.
                            if ("401".equals(e.getCode())){
                                mDatabaseModel=new DatabaseModelImpl();
                                mDatabaseModel.deleteAll();
                                mDatabaseModel.close();
                                if (mView!=null){
                                    mView.goLogin();
                                }
                            }
                        }else {
                            if (mView!=null){
                                mView.showError(throwable.getMessage());
                            }
                        }
                    }
                }));
    }
}
