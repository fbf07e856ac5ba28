/*
 * Declares the calls that fetch a task's detail and mark a task finished.
 */
package com.jaldelix.app.kingeconomy.model;

import com.jaldelix.app.kingeconomy.bean.TaskDetailBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

public interface ITaskModel {
    Observable<BaseResponse<TaskDetailBean>> taskDetail(String token, String taskId);

    /**
     * Takes the token, then taskId, then userId, all as Strings.
     */
    Observable<BaseResponse<String>> taskFinish(String token, String taskId, String userId);
}
