/*
 * Declares the Retrofit endpoints for reading and editing a company's house projects: detail
 * lookups, a paged listing, the company name, saving base, supplementary and picture info, and
 * shelving requests. Every method sends the caller's uuid as a request header and returns an
 * RxJava Observable wrapping BaseResponse, so no request goes out until that Observable is
 * subscribed. Paths are relative and resolve against the base URL of the Retrofit instance that
 * creates this interface.
 */
package com.jaldelix.app.kingeconomy.model.api;

import com.jaldelix.app.kingeconomy.bean.AddHouseBaseInfoBean;
import com.jaldelix.app.kingeconomy.bean.AgentCompanyInfoBean;
import com.jaldelix.app.kingeconomy.bean.AgentHouseBean;
import com.jaldelix.app.kingeconomy.bean.AgentHouseDetailBean;
import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.HouseImageInfoBean;
import com.jaldelix.app.kingeconomy.bean.HouseOptionalInfoBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HouseApi {
    @GET("proProject/userCompanyProjectInfo")
    Observable<BaseResponse<AgentHouseDetailBean>> getHouseDetail(@Header("uuid") String uuid,
                                                                  @Query("id") String id);

    /**
     * Takes the same header and id query as getHouseDetail; only the path differs, and the reply
     * is parsed into the same AgentHouseDetailBean type.
     */
    @GET("proProject/userCompanyProjectInfoTwo")
    Observable<BaseResponse<AgentHouseDetailBean>> getHouseDetailTwo(@Header("uuid") String uuid,
                                                                     @Query("id") String id);

    @GET("proProject/userCompanyProjectInfoThree")
    Observable<BaseResponse<AgentHouseDetailBean>> getHouseDetailThree(@Header("uuid") String uuid,
                                                                       @Query("id") String id);

    @GET("proProject/userCompanyProjectPage")
    Observable<BaseResponse<PageBean<AgentHouseBean>>> queryAgentHouse(@Header("uuid") String uuid,
                                                                       @Query("current") String current,
                                                                       @Query("size") String size,
                                                                       @Query("keyword") String keyword,
                                                                       @Query("search") String search);

    /**
     * A POST with no body or fields, so the uuid header is the only input.
     */
    @POST("userCompany/userCompanyName")
    Observable<BaseResponse<AgentCompanyInfoBean>> queryCompanyInfo(@Header("uuid") String uuid);

    /**
     * These three save calls each send a whole bean as the request body, serialized by the
     * converter registered on the Retrofit instance.
     */
    @POST("proProject/upbaseInfoCreateOrUpdate")
    Observable<BaseResponse<AgentResultBean>> addHouse(@Header("uuid") String uuid,
                                                       @Body AddHouseBaseInfoBean addHouse);

    @POST("proProject/upsupplementCreateOrUpdate")
    Observable<BaseResponse<AgentResultBean>> addHouseOption(@Header("uuid") String uuid,
                                                             @Body HouseOptionalInfoBean optionalInfo);

    @POST("proProject/uppictureInfoCreateOrUpdate")
    Observable<BaseResponse<AgentResultBean>> addHouseImage(@Header("uuid") String uuid,
                                                            @Body HouseImageInfoBean houseImageInfo);

    @FormUrlEncoded
    @POST("proProject/uprojectputawayApply")
    Observable<BaseResponse<BaseResultBean>> putOnShelves(@Header("uuid") String uuid,
                                                          @Field("id") String id);

    @FormUrlEncoded
    @POST("proProject/uprojectDownApply")
    Observable<BaseResponse<BaseResultBean>> putOffShelves(@Header("uuid") String uuid,
                                                           @Field("id") String id);
}
