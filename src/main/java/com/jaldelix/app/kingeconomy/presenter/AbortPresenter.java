/*
 * Fetches version information for a mobile and store and hands it to the view. The request from
 * DataModelImpl is unwrapped by ResponseTransformer into a VersionBean and given the
 * SchedulerProvider schedulers. Its subscription is registered through addDisposable so the base
 * presenter can dispose of it. Success goes to showUpdate, and any failure becomes an error
 * message on the view.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.VersionBean;
import com.jaldelix.app.kingeconomy.contract.AbortContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDataModel;
import com.jaldelix.app.kingeconomy.model.impl.DataModelImpl;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

/**
 * AbortPresenter
 */
public class AbortPresenter extends BasePresenterImpl<AbortContract.View>
        implements AbortContract.Presenter {

    /**
     * Data model built in the constructor; queryVersion is its only user here.
     */
    private IDataModel mDataModel;

    public AbortPresenter(AbortContract.View view) {
        super(view);
        // The model gets its own BaseHttpImpl here, so the presenter can query as soon as it is
        // constructed.
        mDataModel=new DataModelImpl(new BaseHttpImpl());
    }

    @Override
    public void queryVersion(String mobile, String storeId) {
        // The types show the chain turning a BaseResponse of VersionBean into a plain VersionBean
        // stream before subscribe.
        addDisposable(mDataModel.queryVersion(mobile,storeId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<VersionBean>() {
                    @Override
                    public void accept(VersionBean versionBean) throws Exception {
                        Logger.i("查询版本信息请求响应成功");
                        mView.showUpdate(versionBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable,"查询版本信息异常");
                        // An ApiException supplies a display message for the user; any other
                        // throwable falls back to its raw message, which Java allows to be null.
                        if (throwable instanceof ApiException){
                            ApiException e= (ApiException) throwable;
                            mView.showError(e.getDisplayMessage());
                        }else {
                            mView.showError(throwable.getMessage());
                        }
                    }
                }));
    }
}
