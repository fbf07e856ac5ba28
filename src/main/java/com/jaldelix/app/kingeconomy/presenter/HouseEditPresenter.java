/*
 * Drives the house edit screen: it loads one house's details through one of three detail requests,
 * and it submits three separate parts of an edit (required fields, optional fields and images) to
 * the house model. Every public method follows the same path. It reads the stored UserInfoBean
 * from a newly opened database model, uses its uuid as the agent id, closes the database, and then
 * subscribes to the model call through the shared result and scheduler transformers. Results go to
 * a view callback specific to each method. An ApiException with code "401" clears local data and
 * sends the view to login. A missing user or uuid skips the request and goes straight to login.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.AddHouseBaseInfoBean;
import com.jaldelix.app.kingeconomy.bean.AgentHouseDetailBean;
import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.bean.HouseImageInfoBean;
import com.jaldelix.app.kingeconomy.bean.HouseOptionalInfoBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.HouseEditContract;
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

/**
 * 总代楼盘编辑 Presenter
 *
 */
public class HouseEditPresenter extends BasePresenterImpl<HouseEditContract.View> implements HouseEditContract.Presenter {
    /**
     * Built once per presenter with its own BaseHttpImpl and shared by all six requests below.
     */
    private IHouseModel mModel = new HouseModelImpl(new BaseHttpImpl());
    /**
     * Reassigned to a new DatabaseModelImpl at the start of every public method and again inside
     * every 401 handler, so it only ever holds the most recently opened instance; no method reads
     * a value left by an earlier call.
     */
    private IDatabaseModel mDatabaseModel;

    /**
     * The view goes to the BasePresenterImpl constructor; the code below reaches it only through
     * the inherited mView, and every use is null-checked.
     */
    public HouseEditPresenter(HouseEditContract.View view) {
        super(view);
    }

    //请求楼盘编辑信息
    @Override
    public void getHouseDetail(String houseId) {
        // A new database model is opened on each call instead of reusing the field, because every
        // path through this method closes it, either before the request starts or in the else
        // branch.
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        // The agent id comes only from the locally stored user. A null bean, or a uuid that
        // CommonUtils.isNullOrEmpty flags, takes the else branch and sends no request.
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String agentId = userInfoBean.getUuid();
            // The database is closed before subscribing, so the asynchronous callbacks never touch
            // this instance; the 401 handler opens its own.
            mDatabaseModel.close();
            // After handleResult the stream carries AgentHouseDetailBean, as the typed success
            // lambda shows, and a failure from any stage lands in the error lambda. The
            // subscription is handed to the base presenter through addDisposable.
            addDisposable(mModel.getHouseDetail(agentId, houseId)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe((AgentHouseDetailBean response) -> {
                        Logger.i("总代楼盘编辑详情响应成功");
                        // This lambda runs only once the request has finished, so mView is checked
                        // again here rather than relying on the check made when the request began.
                        if (mView != null) {
                            mView.showHouseDetail(response);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "总代楼盘编辑详情异常");
                        // Errors split two ways. An ApiException shows its display message and may
                        // end the session. Any other Throwable, such as a network exception, shows
                        // getMessage(), which some exceptions leave null.
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                // The message is shown before the code check, so for a 401 the
                                // view first gets showError and then goLogin.
                                mView.showError(apiException.getDisplayMessage());
                            }
                            //token失效
                            if ("401".equals(apiException.getCode())) {
                                // A fresh model is needed because the one from the top of the
                                // method was already closed. The order is deleteAll, close, then
                                // goLogin, so local data is cleared before the view navigates.
                                // Because the literal is on the left of equals, a null code simply
                                // fails the check.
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
            // The model opened at the top is still closed here, even though no query result is
            // used.
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }


    //请求楼盘编辑信息（getHouseDetailTwo 接口）
    @Override
    public void getHouseDetailTwo(String houseId) {
        // This follows the same flow as getHouseDetail but calls the model's getHouseDetailTwo. It
        // reports success through the same showHouseDetail callback, so the view handles all three
        // detail variants alike.
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);

        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String agentId = userInfoBean.getUuid();
            mDatabaseModel.close();
            addDisposable(mModel.getHouseDetailTwo(agentId, houseId)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe((AgentHouseDetailBean response) -> {
                        Logger.i("总代楼盘编辑详情响应成功");
                        if (mView != null) {
                            mView.showHouseDetail(response);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "总代楼盘编辑详情异常");
                        // The same error handling applies: the display message for an
                        // ApiException, and getMessage() for anything else.
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                            //token失效
                            if ("401".equals(apiException.getCode())) {
                                // As in every handler here, a 401 reopens the database, clears it,
                                // closes it and then sends the view to login.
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
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }

    //请求楼盘编辑信息（getHouseDetailThree 接口）
    @Override
    public void getHouseDetailThree(String houseId) {
        // This third detail variant differs from the other two only in calling
        // getHouseDetailThree; its log text and its view callback are the same.
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String agentId = userInfoBean.getUuid();
            mDatabaseModel.close();
            // The transformers are composed in the same order as in the other requests,
            // handleResult first and applySchedulers second.
            addDisposable(mModel.getHouseDetailThree(agentId, houseId)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe((AgentHouseDetailBean response) -> {
                        Logger.i("总代楼盘编辑详情响应成功");
                        if (mView != null) {
                            mView.showHouseDetail(response);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "总代楼盘编辑详情异常");
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                            //token失效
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
                    }));
        } else {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }

    //修改总代楼盘的必填信息
    @Override
    public void createHouse(AddHouseBaseInfoBean informationBean) {
        // The required fields are sent through the model's addHouse together with the agent id.
        // informationBean is passed on without any check here, so how a null bean is handled is up
        // to the model.
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String agentId = userInfoBean.getUuid();
            mDatabaseModel.close();
            addDisposable(mModel.addHouse(agentId, informationBean)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe((AgentResultBean response) -> {
                        Logger.i("修改总代楼盘请求响应成功");
                        if (mView != null) {
                            // Success is reported only through showSuccessRequiredInfo; nothing is
                            // reloaded here after the change.
                            mView.showSuccessRequiredInfo(response);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "修改总代楼盘异常");
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                            //token失效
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
                    }));
        } else {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }



    //修改总代楼盘的选填信息
    @Override
    public void createHouseOtherInfo(HouseOptionalInfoBean informationBean) {
        // The optional fields go through addHouseOption and report to showSuccessOtherInfo. This
        // request does not depend on createHouse, so the caller decides the order of the two
        // submissions.
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String agentId = userInfoBean.getUuid();
            mDatabaseModel.close();
            addDisposable(mModel.addHouseOption(agentId, informationBean)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe((AgentResultBean response) -> {
                        Logger.i("修改总代楼盘选填信息请求响应成功");
                        if (mView != null) {
                            mView.showSuccessOtherInfo(response);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "修改总代楼盘选填信息异常");
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                            //token失效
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
                    }));
        } else {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }

    //修改总代楼盘的图片信息
    @Override
    public void createHouseImageInfo(HouseImageInfoBean pictureBean) {
        // The image data goes through addHouseImage and reports to showSuccessPictureInfo; like
        // the other submissions, it sends the bean exactly as it was received.
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userInfoBean = mDatabaseModel.query(UserInfoBean.class);
        if (userInfoBean != null && !CommonUtils.isNullOrEmpty(userInfoBean.getUuid())) {
            String agentId = userInfoBean.getUuid();
            mDatabaseModel.close();
            addDisposable(mModel.addHouseImage(agentId, pictureBean)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe((AgentResultBean response) -> {
                        Logger.i("修改总代楼盘选填信息请求响应成功");
                        if (mView != null) {
                            mView.showSuccessPictureInfo(response);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "修改总代楼盘选填信息异常");
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (mView != null) {
                                mView.showError(apiException.getDisplayMessage());
                            }
                            //token失效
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
                    }));
        } else {
            // If no user is stored, the images are never sent and the view goes straight to login.
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        }
    }
}
