/*
 * Runs three store or leader verification submissions for the logged-in user. Each method follows
 * the same path: read the stored UserInfoBean, send the user to login if there is none or its uuid
 * is empty, close the database, then call AuthentictionModelImpl and register the subscription
 * with addDisposable. authentic is the only one that writes results back: on success it copies the
 * returned status and store details into the stored user record. All three show ApiException
 * display messages and, on code 401, clear the local database and route to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.AuthResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.AuthenticationContract;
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
 * 门店认证
 */
public class AuthenticationPresenter extends BasePresenterImpl<AuthenticationContract.View>
                        implements AuthenticationContract.Presenter {

    /**
     * Shared by the three submission methods; built once in the constructor with its own
     * BaseHttpImpl.
     */
    private IAuthentictionModel mModel;
    /**
     * Opened anew for every lookup, write-back and 401 cleanup, and each path closes the instance
     * it opened.
     */
    private IDatabaseModel mDatabaseModel;

    public AuthenticationPresenter(AuthenticationContract.View view) {
        super(view);
        mModel=new AuthentictionModelImpl(new BaseHttpImpl());
    }

    /**
     * For a store that already has a code, this sends the code, name, address, city and two files.
     * On success it stores the returned status and store fields locally before notifying the view.
     */
    @Override
    public void authentic(String storeCode, String storeName, String addrDetail, String cityName, MultipartBody.Part file1, MultipartBody.Part file2) {

        mDatabaseModel=new DatabaseModelImpl();
        UserInfoBean model=mDatabaseModel.query(UserInfoBean.class);
        if (model==null || CommonUtils.isNullOrEmpty(model.getUuid())){
            mDatabaseModel.close();
            if (mView!=null){
                mView.goLogin();
            }
            return;
        }
        // copyFromRealm gives the success callback a copy it can modify and insert after this
        // handle is closed. The query result itself is read only for its uuid, before close.
        final  UserInfoBean bean=mDatabaseModel.copyFromRealm(model);

        String uuid=model.getUuid();

        mDatabaseModel.close();

        addDisposable(mModel.authentic(uuid,storeCode,storeName,addrDetail,cityName,file1,file2)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<AuthResultBean>() {
                    @Override
                    public void accept(AuthResultBean authResultBean) throws Exception {
                        Logger.i("有编码门店认证请求响应成功");
                        // A null result skips the local update but still reaches
                        // showHaveCodeSuccess, so the view receives null in that case.
                        if (authResultBean!=null){
                            mDatabaseModel=new DatabaseModelImpl();
                            // Status is copied into realtorStatus and address into addr; the other
                            // fields copy across under matching names.
                            bean.setRealtorStatus(authResultBean.getStatus());
                            bean.setAddr(authResultBean.getAddr());
                            bean.setCityName(authResultBean.getCityName());
                            bean.setStoreCode(authResultBean.getStoreCode());
                            bean.setStoreName(authResultBean.getStoreName());
                            bean.setCommissionFag(authResultBean.getCommissionFag());
                            bean.setInvisibleLinkmanFlag(authResultBean.getInvisibleLinkmanFlag());
                            // Writes the updated copy back through the handle opened just above,
                            // since the one from the lookup is already closed.
                            mDatabaseModel.insert(bean);
                            mDatabaseModel.close();
                        }
                        // The view is notified after the local write, so a screen that reads the
                        // stored user at this point sees the updated fields.
                        mView.showHaveCodeSuccess(authResultBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable,"有编码门店认证异常");
                        if (throwable instanceof ApiException){
                            ApiException e= (ApiException) throwable;
                            if (mView!=null){
                                mView.showError(e.getDisplayMessage());
                            }

                            // As in the other two methods, 401 triggers deleteAll on a new handle
                            // before goLogin; other codes only show the message.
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

    /**
     * For a store without a code, this sends personal and store details plus two files. The
     * returned string goes to showNoCodeSuccess, and nothing is written locally.
     */
    @Override
    public void authenticNoCode(MultipartBody.Part file1, MultipartBody.Part file2, String realtorName, String idcard, String addrDetail, String cityName,
                                String storeName, String realtorStoreCode, String linkManMoblie) {

        mDatabaseModel=new DatabaseModelImpl();
        UserInfoBean bean=mDatabaseModel.query(UserInfoBean.class);

        // Same session guard as authentic: no uuid means no request.
        if (bean==null || CommonUtils.isNullOrEmpty(bean.getUuid())){
            mDatabaseModel.close();
            if (mView!=null){
                mView.goLogin();
            }
            return;
        }

        String uuid=bean.getUuid();

        // Only the uuid string is kept, so the handle can be closed before the request starts.
        mDatabaseModel.close();

        addDisposable(mModel.authenticNoCode(uuid,file1,file2,realtorName,idcard,addrDetail,cityName,storeName,realtorStoreCode,linkManMoblie)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        Logger.i("无编码门店认证请求响应成功");
                        if (mView!=null){
                            mView.showNoCodeSuccess(o);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable,"门店认证异常");
                        if (throwable instanceof ApiException){
                            ApiException e= (ApiException) throwable;
                            if (mView!=null){
                                mView.showError(e.getDisplayMessage());
                            }

                            if ("401".equals(e.getCode())){
                                mDatabaseModel=new DatabaseModelImpl();
                                mDatabaseModel.deleteAll();
                                mDatabaseModel.close();
                                if (mView!=null){
                                    mView.goLogin();
                                }
                            }
                        }else {
                            // Failures that are not ApiException show only their raw message and
                            // leave local data untouched.
                            if (mView!=null){
                                mView.showError(throwable.getMessage());
                            }
                        }
                    }
                }));
    }

    /**
     * For a leader without a store, this sends the leader name, ID number, address, city, store
     * name, phone and two files. The returned string goes to showLeaderSuccess without touching
     * local data.
     */
    @Override
    public void authenticLeader(MultipartBody.Part file1, MultipartBody.Part file2, String storeLeaderName, String idCardNo, String addrDetail, String cityName, String storeName, String leaderTel) {
        mDatabaseModel=new DatabaseModelImpl();
        UserInfoBean bean=mDatabaseModel.query(UserInfoBean.class);

        if (bean==null || CommonUtils.isNullOrEmpty(bean.getUuid())){
            mDatabaseModel.close();
            if (mView!=null){
                mView.goLogin();
            }
            return;
        }

        String uuid=bean.getUuid();

        mDatabaseModel.close();

        // The uuid comes from the stored user, not from the arguments, so callers pass only form
        // data.
        addDisposable(mModel.authenticLeader(uuid,file1,file2,storeLeaderName,idCardNo,addrDetail,cityName,storeName,leaderTel)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        Logger.i("无门店门店负责人认证请求响应成功");
                        if (mView!=null){
                            mView.showLeaderSuccess(o);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable,"无门店门店负责人认证异常");
                        if (throwable instanceof ApiException){
                            ApiException e= (ApiException) throwable;
                            if (mView!=null){
                                mView.showError(e.getDisplayMessage());
                            }

                            // The same 401 handling as above: delete through a fresh handle, close
                            // it, then route to login.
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
