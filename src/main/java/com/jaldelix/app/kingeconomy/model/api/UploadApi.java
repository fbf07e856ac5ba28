/*
 * Declares two multipart endpoints that send an order id plus a list of file parts under the
 * caller's uuid header and parse the reply as an OrderBean.
 */
package com.jaldelix.app.kingeconomy.model.api;

import com.jaldelix.app.kingeconomy.bean.OrderBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadApi {
    /**
     * Each list element becomes its own part with its own headers, so callers build names and
     * bodies themselves; an empty list sends only the id part.
     */
    @Multipart
    @POST("order/certificateBoard")
    Observable<BaseResponse<OrderBean>> upload(@Header("uuid") String uuid,
                                               @Part("id") String id,
                                               @Part List<MultipartBody.Part> list);

    @Multipart
    @POST("order/certificateDeal")
    Observable<BaseResponse<OrderBean>> uploadForDeal(@Header("uuid") String uuid,
                                               @Part("id") String id,
                                               @Part List<MultipartBody.Part> list);
}
