/*
 * Supplies the task-related network calls. Each method asks the injected BaseHttp for a TaskApi
 * service at the base address shared with the other model classes. It forwards its arguments
 * unchanged and returns the resulting Observable for a caller to compose and subscribe.
 */
package com.jaldelix.app.kingeconomy.model.impl;

import com.jaldelix.app.kingeconomy.bean.TaskDetailBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;
import com.jaldelix.app.kingeconomy.library.network.BaseHttp;
import com.jaldelix.app.kingeconomy.model.ITaskModel;
import com.jaldelix.app.kingeconomy.model.api.TaskApi;

import io.reactivex.Observable;

/**
 * 任务
 */
public class TaskModelImpl implements ITaskModel {

    /**
     * Supplied by the constructor and used by every call, so a null here fails with a
     * NullPointerException on the first method call.
     */
    private BaseHttp mBaseHttp;

    public TaskModelImpl(BaseHttp baseHttp) {
        this.mBaseHttp=baseHttp;
    }

    @Override
    public Observable<BaseResponse<TaskDetailBean>> taskDetail(String uuid, String missionSerial) {
        // The service is requested again on each call instead of being kept in a field.
        return mBaseHttp.createService("https://www.app-server.example/proapp/", TaskApi.class)
                .taskDetail(uuid,missionSerial);
    }

    @Override
    public Observable<BaseResponse<String>> taskFinish(String uuid, String missionSerial, String options) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/", TaskApi.class)
                .taskFinish(uuid,missionSerial,options);
    }
}
