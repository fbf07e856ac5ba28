/*
 * Presents the first step of adding a property for a user stored in the local database: it checks
 * for a stored user with a uuid, sends the supplied base info through the house model, and routes
 * the outcome back to the view. Each method opens its own DatabaseModelImpl, reads the user, and
 * closes it before handing work on. A missing user, or a 401 from the server, sends the view to
 * login; the 401 case also deletes all stored data first. Every view call checks mView for null,
 * since the view can go away before the request finishes.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.AddHouseBaseInfoBean;
import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.AddHouseContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.IHouseModel;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.HouseModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.orhanobut.logger.Logger;

public class AddHousePresenter extends BasePresenterImpl<AddHouseContract.View> implements AddHouseContract.Presenter {
    /**
     * Built once per presenter and reused for every request.
     */
    private IHouseModel mModel;
    /**
     * Replaced with a new instance in each method and in the 401 handler, then closed; it is not
     * kept open between uses.
     */
    private IDatabaseModel mDatabaseModel;

    public AddHousePresenter(AddHouseContract.View view){
        super(view);
        mModel = new HouseModelImpl(new BaseHttpImpl());
    }

    @Override
    public void createHouse(AddHouseBaseInfoBean bean) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean user = mDatabaseModel.query(UserInfoBean.class);
        // With no user or an empty uuid, no request is sent and the view is sent to login.
        if(user == null || CommonUtils.isNullOrEmpty(user.getUuid())){
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }
        // The uuid is read into a String before close(), so the request does not touch the stored
        // user after the database is closed.
        String uuid = user.getUuid();
        mDatabaseModel.close();
        // Server-level errors are turned into exceptions by handleResult before the scheduler
        // change; the subscription is kept through addDisposable.
        addDisposable(mModel.addHouse(uuid, bean)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(
                        (AgentResultBean result) ->{
                            Logger.i("新增总代楼盘请求响应成功");
                            if(mView != null) {
                                mView.showSuccess(result);
                            }
                        } ,
                        throwable -> {
                            Logger.e(throwable, "新增总代楼盘异常");
                            // ApiException errors show their display message; any other error
                            // shows its raw message.
                            if(throwable instanceof ApiException){
                                ApiException e = (ApiException) throwable;
                                if(mView != null) {
                                    mView.showError(e.getDisplayMessage());
                                }

                                // The constant-first equals also handles a null code; on "401",
                                // all stored data is cleared before the login screen is shown.
                                if ("401".equals(e.getCode())) {
                                    mDatabaseModel = new DatabaseModelImpl();
                                    mDatabaseModel.deleteAll();
                                    mDatabaseModel.close();
                                    if(mView != null) {
                                        mView.goLogin();
                                    }
                                }
                            }else{
                                if(mView != null) {
                                    mView.showError(throwable.getMessage());
                                }
                            }

                        }
                )
        );
    }

    @Override
    public void queryUser() {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean user = mDatabaseModel.query(UserInfoBean.class);
        if(user == null || CommonUtils.isNullOrEmpty(user.getUuid())){
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }
        // The copy is detached from the database, so the view can keep using it after close()
        // below.
        UserInfoBean userCopy = mDatabaseModel.copyFromRealm(user);
        if (mView != null) {
            mView.showUser(userCopy);
        }
        mDatabaseModel.close();
    }
}
