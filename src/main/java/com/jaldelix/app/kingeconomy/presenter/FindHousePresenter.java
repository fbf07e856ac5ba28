/*
 * Backs a house-search screen. It fetches house lists, favourites, city lists and a collect action
 * over the network, and reads dictionary groups from the local database for the filters. Every
 * network method starts by reading the stored UserInfoBean. It redirects to login when no uuid is
 * present and closes the database before sending the request. Failures show a message, and an
 * ApiException with code "401" also wipes local data and redirects to login. queryTypes and
 * queryOther never touch the network. They copy dictionary records out of the database and hand
 * them to the view before closing it.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.DictGroupBean;
import com.jaldelix.app.kingeconomy.bean.FindHouseBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.FindHouseContract;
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

public class FindHousePresenter extends BasePresenterImpl<FindHouseContract.View> implements FindHouseContract.Presenter {

    /**
     * Network model, built once over a new BaseHttpImpl and shared by every remote call here.
     */
    private IFindHouseModel mModel;

    /**
     * Replaced with a new DatabaseModelImpl at the start of each method and in each 401 handler.
     * It is only valid until the close() that follows in the same path.
     */
    private IDatabaseModel mDatabaseModel;

    public FindHousePresenter(FindHouseContract.View view) {
        super(view);
        this.mModel = new FindHouseModelImpl(new BaseHttpImpl());
    }

    @Override
    public void getHouseList(FindHouseBean bean) {

        this.mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean infoBean = this.mDatabaseModel.query(UserInfoBean.class);
        // Without a stored user or uuid there is no request. The database is closed and the view
        // is sent to login.
        if (infoBean == null || CommonUtils.isNullOrEmpty(infoBean.getUuid())) {
            this.mDatabaseModel.close();
            if (this.mView != null) {
                this.mView.goLogin();
            }
            return;
        }
        String cityId = infoBean.getCityId(); //城市ID
        String uuid = infoBean.getUuid();
        this.mDatabaseModel.close();

        // The caller's bean is changed in place: its city is overwritten with the stored user's
        // cityId before the request is made, so any city the caller put there is replaced.
        bean.setCityId(cityId);

        FindHousePresenter presenter = this;

        // The model receives the uuid separately from the filter bean. The result goes through
        // handleResult and the scheduler setup before the lambdas run.
        addDisposable(mModel.getHouseList(uuid, bean)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(findHouseBeen -> {
                        Logger.i("找楼盘请求响应成功");
                        if (presenter.mView != null) {
                            presenter.mView.showHouseList(findHouseBeen);
                        }
                }, throwable -> {
                        Logger.e(throwable, "找楼盘异常");

                        // ApiException failures show getDisplayMessage(). Every other throwable
                        // shows getMessage().
                        if (throwable instanceof ApiException) {
                            ApiException exception = (ApiException) throwable;
                            if (presenter.mView != null) {
                                presenter.mView.showError(exception.getDisplayMessage());
                            }
                            String code = exception.getCode();
                            // For example, code "401" shows the message, then deletes all local
                            // data and opens login. Any other code only shows the message.
                            if ("401".equals(code)) {
                                presenter.mDatabaseModel = new DatabaseModelImpl();
                                presenter.mDatabaseModel.deleteAll();
                                presenter.mDatabaseModel.close();
                                if (presenter.mView != null) {
                                    presenter.mView.goLogin();
                                }
                            }
                        } else {
                            if (presenter.mView != null) {
                                presenter.mView.showError(throwable.getMessage());
                            }
                        }
                })
        );
    }

    @Override
    public void collect(String houseId) {
        this.mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean infoBean = this.mDatabaseModel.query(UserInfoBean.class);
        if (infoBean == null || CommonUtils.isNullOrEmpty(infoBean.getUuid())) {
            this.mDatabaseModel.close();
            if (this.mView != null) {
                this.mView.goLogin();
            }
            return;
        }
        // Only the uuid is needed here. The stored cityId is not sent with a collect request.
        String uuid = infoBean.getUuid();
        this.mDatabaseModel.close();

        FindHousePresenter presenter = this;

        addDisposable(mModel.collect(uuid, houseId).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(collectResult -> {
                        Logger.i("收藏请求响应成功"); // 收藏成功
                        if (presenter.mView != null) {
                            // The server's collect result is passed to the view unchanged, so the
                            // view decides how the favourite state is redrawn.
                            presenter.mView.updateCollect(collectResult);
                        }
                }, throwable -> {
                        Logger.e(throwable, "收藏异常");

                        if (throwable instanceof ApiException) {
                            ApiException exception = (ApiException) throwable;
                            if (presenter.mView != null) {
                                presenter.mView.showError(exception.getDisplayMessage());
                            }
                            String code = exception.getCode();
                            if ("401".equals(code)) {
                                presenter.mDatabaseModel = new DatabaseModelImpl();
                                presenter.mDatabaseModel.deleteAll();
                                presenter.mDatabaseModel.close();
                                if (presenter.mView != null) {
                                    presenter.mView.goLogin();
                                }
                            }
                        } else {
                            if (presenter.mView != null) {
                                presenter.mView.showError(throwable.getMessage());
                            }
                        }
                }));
    }

    @Override
    public void queryCitys() {

        this.mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean infoBean = this.mDatabaseModel.query(UserInfoBean.class);
        if (infoBean == null || CommonUtils.isNullOrEmpty(infoBean.getUuid())) {
            this.mDatabaseModel.close();
            if (this.mView != null) {
                this.mView.goLogin();
            }
            return;
        }
        String uuid = infoBean.getUuid();
        // Unlike queryCollectionCitys, this request also sends the stored user's cityId along with
        // the uuid.
        String cityId = infoBean.getCityId();
        this.mDatabaseModel.close();

        FindHousePresenter presenter = this;

        addDisposable(mModel.queryCitys(uuid, cityId).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(houseExBeen -> {

                        Logger.i("查询项目城市列表请求响应成功");

                        if (presenter.mView != null) {
                            // Both city queries report through showCitys, so the view gets the
                            // same call whichever list was requested.
                            presenter.mView.showCitys(houseExBeen);
                        }
                }, throwable -> {
                        Logger.e(throwable, "查询项目城市列表异常");

                        if (throwable instanceof ApiException) {
                            ApiException exception = (ApiException) throwable;
                            if (presenter.mView != null) {
                                presenter.mView.showError(exception.getDisplayMessage());
                            }
                            String code = exception.getCode();
                            if ("401".equals(code)) {
                                presenter.mDatabaseModel = new DatabaseModelImpl();
                                presenter.mDatabaseModel.deleteAll();
                                presenter.mDatabaseModel.close();
                                if (presenter.mView != null) {
                                    presenter.mView.goLogin();
                                }
                            }

                        } else {
                            if (presenter.mView != null) {
                                presenter.mView.showError(throwable.getMessage());
                            }
                        }


                }));
    }

    @Override
    public void queryTypes() {

        this.mDatabaseModel = new DatabaseModelImpl();
        // A single dictionary group is looked up by its code field, and no user or uuid check is
        // done because nothing is sent over the network.
        DictGroupBean dict = this.mDatabaseModel.queryById(DictGroupBean.class, "code", "xmlx"); //项目类型
        DictGroupBean newObject = null;
        // When no group with that code exists, newObject stays null and the view receives null.
        if (dict != null) {
            newObject = this.mDatabaseModel.copyFromRealm(dict);
        }
        // The copy is handed to the view before close() is called on the next line.
        this.mView.showTypes(newObject);
        this.mDatabaseModel.close();
    }

    @Override
    public void queryOther() {

        this.mDatabaseModel = new DatabaseModelImpl();
        // Four groups are looked up by code in one open database. Each is copied only if found, so
        // any of the four view arguments can be null independently of the others.
        DictGroupBean dict1 = this.mDatabaseModel.queryById(DictGroupBean.class, "code", "hxmj"); //户型面积
        DictGroupBean dict2 = this.mDatabaseModel.queryById(DictGroupBean.class, "code", "lpts"); //楼盘特色
        DictGroupBean dict3 = this.mDatabaseModel.queryById(DictGroupBean.class, "code", "yxlp");
        DictGroupBean dict4 = this.mDatabaseModel.queryById(DictGroupBean.class, "code", "hxshi"); //几房

        DictGroupBean newObject1 = null;
        DictGroupBean newObject2 = null;
        DictGroupBean newObject3 = null;
        DictGroupBean newObject4 = null;

        // All copies are made while the database is still open, before the close() below.
        if (dict1 != null) {
            newObject1 = this.mDatabaseModel.copyFromRealm(dict1);
        }
        if (dict2 != null) {
            newObject2 = this.mDatabaseModel.copyFromRealm(dict2);
        }
        if (dict3 != null) {
            newObject3 = this.mDatabaseModel.copyFromRealm(dict3);
        }
        if (dict4 != null) {
            newObject4 = this.mDatabaseModel.copyFromRealm(dict4);
        }

        // The arguments keep the lookup order: the group for hxmj first, then lpts, yxlp and
        // hxshi.
        if (this.mView != null) {
            this.mView.showOther(newObject1, newObject2, newObject3, newObject4);
        }
        this.mDatabaseModel.close();

    }

    @Override
    public void getCollectionList(FindHouseBean bean) {
        this.mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean infoBean = this.mDatabaseModel.query(UserInfoBean.class);
        if (infoBean == null || CommonUtils.isNullOrEmpty(infoBean.getUuid())) {
            this.mDatabaseModel.close();
            if (this.mView != null) {
                this.mView.goLogin();
            }
            return;
        }

        String uuid = infoBean.getUuid();
        String cityId = infoBean.getCityId();
        this.mDatabaseModel.close();
        // As in getHouseList, the caller's bean gets the stored cityId written into it before the
        // request.
        bean.setCityId(cityId);

        FindHousePresenter presenter = this;

        addDisposable(mModel.getCollectionList(uuid, bean)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(findHouseBeen -> {

                        Logger.i("收藏楼盘列表请求响应成功");

                        if (presenter.mView != null) {
                            // Favourite results are reported through showHouseList, the same
                            // method getHouseList uses.
                            presenter.mView.showHouseList(findHouseBeen);
                        }
                }, throwable -> {
                        Logger.e(throwable, "收藏楼盘列表异常");

                        if (throwable instanceof ApiException) {
                            ApiException exception = (ApiException) throwable;
                            if (presenter.mView != null) {
                                presenter.mView.showError(exception.getDisplayMessage());
                            }
                            String code = exception.getCode();
                            if ("401".equals(code)) {
                                presenter.mDatabaseModel = new DatabaseModelImpl();
                                presenter.mDatabaseModel.deleteAll();
                                presenter.mDatabaseModel.close();
                                if (presenter.mView != null) {
                                    presenter.mView.goLogin();
                                }
                            }
                        } else {
                            if (presenter.mView != null) {
                                presenter.mView.showError(throwable.getMessage());
                            }
                        }
                })

        );
    }

    @Override
    public void queryCollectionCitys() {
        this.mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean infoBean = this.mDatabaseModel.query(UserInfoBean.class);
        if (infoBean == null || CommonUtils.isNullOrEmpty(infoBean.getUuid())) {
            this.mDatabaseModel.close();
            if (this.mView != null) {
                this.mView.goLogin();
            }
            return;
        }

        // Only the uuid is read. This city query sends no cityId.
        String uuid = infoBean.getUuid();
        this.mDatabaseModel.close();

        FindHousePresenter presenter = this;

        addDisposable(mModel.queryCollectionCitys(uuid)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(houseExBeen -> {

                        Logger.i("查询收藏项目城市列表请求响应成功");

                        presenter.mDatabaseModel.close();

                        if (presenter.mView != null) {
                            presenter.mView.showCitys(houseExBeen);
                        }
                }, throwable -> {
                        Logger.e(throwable, "查询收藏项目城市列表异常");

                        if (throwable instanceof ApiException) {
                            ApiException exception = (ApiException) throwable;
                            if (presenter.mView != null) {
                                presenter.mView.showError(exception.getDisplayMessage());
                            }
                            String code = exception.getCode();
                            // Same 401 handling as the other requests: wipe local data, then
                            // redirect to login.
                            if ("401".equals(code)) {
                                presenter.mDatabaseModel = new DatabaseModelImpl();
                                presenter.mDatabaseModel.deleteAll();
                                presenter.mDatabaseModel.close();
                                if (presenter.mView != null) {
                                    presenter.mView.goLogin();
                                }
                            }
                        } else {
                            if (presenter.mView != null) {
                                presenter.mView.showError(throwable.getMessage());
                            }
                        }

                })
        );
    }



}
