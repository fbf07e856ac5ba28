/*
 * Looks up the stored user's uuid in the local database and hands it to the notice view, or sends
 * the view to login when there is no record or the uuid is empty. No network request is made; the
 * database model is opened and closed within the single call.
 */
package com.jaldelix.app.kingeconomy.presenter;

import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.NoticeContract;
import com.jaldelix.app.kingeconomy.library.base.BasePresenterImpl;
import com.jaldelix.app.kingeconomy.model.IDatabaseModel;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;

/**
 * UserInfoWarn：公告
 */

public class NoticePresenter extends BasePresenterImpl<NoticeContract.View> implements NoticeContract.Presenter {

    private IDatabaseModel mDatabaseModel;

    public NoticePresenter(NoticeContract.View view) {
        super(view);
    }

    @Override
    public void queryUser() {
        //从本地数据库查询
        mDatabaseModel = new DatabaseModelImpl();
        UserInfoBean bean = mDatabaseModel.query(UserInfoBean.class);

        if ((bean == null) || CommonUtils.isNullOrEmpty(bean.getUuid())) {
            mDatabaseModel.close();
            if (mView != null) {
                mView.goLogin();
            }
        } else {
            String uuid = bean.getUuid();
            if (mView != null) {
                // The uuid is a plain String already read from the bean, so the view receives it
                // before the database model is closed.
                mView.showUuid(uuid);
            }
            mDatabaseModel.close();
        }
    }
}
