/*
 * Sends file uploads: both methods obtain an UploadApi service from the injected BaseHttp at a
 * fixed base address. They unpack the UploadBean into its id and file and forward those with the
 * token.
 */
package com.jaldelix.app.kingeconomy.model.impl;

import com.jaldelix.app.kingeconomy.bean.OrderBean;
import com.jaldelix.app.kingeconomy.bean.UploadBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;
import com.jaldelix.app.kingeconomy.library.network.BaseHttp;
import com.jaldelix.app.kingeconomy.model.IUploadModel;
import com.jaldelix.app.kingeconomy.model.api.UploadApi;

import io.reactivex.Observable;

public class UploadModelImpl implements IUploadModel {

    private BaseHttp mBaseHttp;

    public UploadModelImpl(BaseHttp mBaseHttp) {
        this.mBaseHttp = mBaseHttp;
    }

    @Override
    public Observable<BaseResponse<OrderBean>> upload(String token, UploadBean uploadBean) {
        // A null uploadBean throws NullPointerException when its id is read, before any Observable
        // is returned; upload and uploadForDeal differ only in the UploadApi method called.
        return mBaseHttp.createService("https://www.app-server.example/proapp/", UploadApi.class).upload(token,uploadBean.getId(),uploadBean.getFile());
    }

    @Override
    public Observable<BaseResponse<OrderBean>> uploadForDeal(String token, UploadBean uploadBean) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/", UploadApi.class).uploadForDeal(token,uploadBean.getId(),uploadBean.getFile());
    }

}
