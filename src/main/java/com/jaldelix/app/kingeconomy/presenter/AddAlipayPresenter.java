/*
 * Adds a payment account for the logged-in user. addAccount reads the stored UserInfoBean from the
 * local database and sends the PayAccountBean with its uuid through
 * WithdrawModelImpl.modifyUserAccount. The unwrapped ResultBean is then reported to the view.
 * Without a stored user or uuid, the view is sent to login and no request is made. An ApiException
 * with code 401 clears all local data and also sends the view to login. The database handle is
 * opened and closed around each use rather than held open.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.PayAccountBean;
import com.jaldelix.app.kingeconomy.bean.ResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.AddAlipayContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.IWithdrawModel;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.WithdrawModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

/**
 * 增加支付宝账户
 */
public class AddAlipayPresenter extends BasePresenterImpl<AddAlipayContract.View>
        implements AddAlipayContract.Presenter {

    private IWithdrawModel mModel;
    /**
     * Reassigned whenever the database is needed: it is closed before the request, and a new
     * instance is opened in the 401 path.
     */
    private IDatabaseModel mDatabaseModel;

    public AddAlipayPresenter(AddAlipayContract.View view) {
        super(view);
        mModel=new WithdrawModelImpl(new BaseHttpImpl());
    }

    @Override
    public void addAccount(PayAccountBean account) {

        mDatabaseModel=new DatabaseModelImpl();
        UserInfoBean bean=mDatabaseModel.query(UserInfoBean.class);

        // A null user or an empty uuid means there is no session; the handle is closed before
        // returning so none is left open.
        if (bean==null || CommonUtils.isNullOrEmpty(bean.getUuid())){
            mDatabaseModel.close();
            if (mView!=null){
                mView.goLogin();
            }
            return;
        }

        String uuid=bean.getUuid();
        String mobile=bean.getId();

        // Closed before the network call, since only the uuid string is needed afterwards.
        mDatabaseModel.close();

        addDisposable(mModel.modifyUserAccount(uuid,account)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<ResultBean>() {
                    @Override
                    public void accept(ResultBean resultBean) throws Exception {
                        Logger.i("增加支付宝账户请求响应成功");
                        // mView may have been cleared by the time the response arrives, so every
                        // view call in both callbacks is guarded.
                        if (AddAlipayPresenter.this.mView!=null){
                            mView.showAddSuccess(resultBean);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable,"增加支付宝账户异常");
                        if (throwable instanceof ApiException){
                            ApiException e= (ApiException) throwable;
                            if (mView!=null){
                                mView.showError(e.getDisplayMessage());
                            }

                            // The code is compared as a string. For 401, the stored data is
                            // deleted through a fresh DatabaseModelImpl because the earlier one is
                            // already closed; the view is then sent to login after it has already
                            // shown the message.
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
