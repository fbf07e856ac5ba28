/*
 * Pairs a share task view and presenter: taskDetail takes a task id and showDetail receives a
 * TaskDetailBean, while finishedTask and finishedTaskForVideo take a task id and action string,
 * and the view's finish callback takes an action.
 */
package com.jaldelix.app.kingeconomy.contract;

import com.jaldelix.app.kingeconomy.bean.TaskDetailBean;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.library.base.BaseView;

public interface ShareContract {

    interface View extends BaseView {

        void showDetail(TaskDetailBean taskDetail);

        void finish(String action);

        void goLogin();
    }

    interface Presenter extends BasePresenter {

        void taskDetail(String taskId);

        void finishedTask(String taskId, String action);

        void finishedTaskForVideo(String taskId, String action);
    }
}
