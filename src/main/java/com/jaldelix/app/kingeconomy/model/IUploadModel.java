/*
 * Declares the two upload operations as RxJava Observables of a BaseResponse wrapping an
 * OrderBean. Each takes a userId before the UploadBean that UploadContract's presenter receives.
 */
package com.jaldelix.app.kingeconomy.model;

import com.jaldelix.app.kingeconomy.bean.OrderBean;
import com.jaldelix.app.kingeconomy.bean.UploadBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

/**
 * @desciption 上传model
 */

public interface IUploadModel {

    Observable<BaseResponse<OrderBean>> upload(String userId, UploadBean uploadBean);

    Observable<BaseResponse<OrderBean>> uploadForDeal(String userId, UploadBean uploadBean);

}
