/*
 * Reads the locally stored user and passes it to the view, or passes null when there is no user or
 * its uuid is null or empty. The database model is opened on each call and closed on both paths.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.CommonQueryLocationContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;

/**
 * 查询本地用户信息
 */

public class CommonQueryLocationPresenter extends BasePresenterImpl<CommonQueryLocationContract.View>
        implements CommonQueryLocationContract.Presenter {
    private IDatabaseModel mDatabaseModel;

    public CommonQueryLocationPresenter(CommonQueryLocationContract.View view) {
        super(view);
    }

    @Override
    public void queryUserInfo() {
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean userBean = mDatabaseModel.query(UserInfoBean.class);

        if (userBean == null || CommonUtils.isNullOrEmpty(userBean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.showUserInfo(null);
            }
            return;
        }

        // copyFromRealm runs before close(), so the view receives a copy rather than the object
        // returned by query. close() comes only after the view has been notified.
        final UserInfoBean result = mDatabaseModel.copyFromRealm(userBean);
        if (mView != null) {
            mView.showUserInfo(result);
        }

        mDatabaseModel.close();
    }
}
