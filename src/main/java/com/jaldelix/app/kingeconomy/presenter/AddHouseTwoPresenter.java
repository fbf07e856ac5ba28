/*
 * Sends the optional details of a new property on behalf of the user stored in the local database
 * and reports the result to the view. It opens a DatabaseModelImpl only to read the user's uuid,
 * then closes it before the request is made. A missing user goes straight to login; a 401 from the
 * server deletes all stored data first, then goes to login. Every view call checks mView for null,
 * since the view can go away before the request finishes.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.bean.HouseOptionalInfoBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.AddHouseTwoContract;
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

public class AddHouseTwoPresenter extends BasePresenterImpl<AddHouseTwoContract.View> implements AddHouseTwoContract.Presenter {
    private IHouseModel mModel;
    /**
     * Opened anew and closed each time it is used, both in the method and in the 401 handler.
     */
    private IDatabaseModel mDatabaseModel;
    public AddHouseTwoPresenter(AddHouseTwoContract.View view){
        super(view);
        mModel = new HouseModelImpl(new BaseHttpImpl());
    }

    @Override
    public void createHouseOtherInfo(HouseOptionalInfoBean bean) {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean user = mDatabaseModel.query(UserInfoBean.class);

        // With no stored user or an empty uuid, nothing is sent and the view is sent to login.
        if(user == null || CommonUtils.isNullOrEmpty(user.getUuid())){
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
            return;
        }
        // The uuid is read before close(), so the request does not depend on the stored user after
        // the database is closed.
        String uuid = user.getUuid();

        mDatabaseModel.close();

        // handleResult turns server-level errors into exceptions ahead of the scheduler change;
        // addDisposable keeps the subscription.
        addDisposable(mModel.addHouseOption(uuid, bean)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(
                        (AgentResultBean result) ->{
                            Logger.i("新增总代楼盘选填信息请求响应成功");
                            if(mView != null) {
                                mView.showSuccess(result);
                            }
                        } ,
                        throwable -> {
                            Logger.e(throwable, "新增总代楼盘选填信息异常");
                            // Only ApiException carries a display message and a code; other errors
                            // show their raw message.
                            if(throwable instanceof ApiException){
                                ApiException e = (ApiException) throwable;
                                if(mView!= null) {
                                    mView.showError(e.getDisplayMessage());
                                }

                                // The literal-first equals also handles a null code; for "401" all
                                // stored data is deleted before the login screen.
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
}
