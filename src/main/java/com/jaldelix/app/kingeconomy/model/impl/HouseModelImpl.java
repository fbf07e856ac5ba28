/*
 * Adapts the house-listing model interface to remote calls: each method asks the injected BaseHttp
 * for a HouseApi service bound to one fixed base address and forwards its arguments unchanged. The
 * resulting Observable is returned without being subscribed to, so the caller decides when the
 * request runs. The only state is the BaseHttp handed in at construction, which all calls share,
 * and this class needs no particular call order. The token is always passed through as the first
 * argument of each request.
 */
package com.jaldelix.app.kingeconomy.model.impl;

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
import com.jaldelix.app.kingeconomy.library.network.BaseHttp;
import com.jaldelix.app.kingeconomy.model.IHouseModel;
import com.jaldelix.app.kingeconomy.model.api.HouseApi;

import io.reactivex.Observable;

public class HouseModelImpl implements IHouseModel {

    /**
     * Shared by every method and set only in the constructor, so a null passed in fails with a
     * NullPointerException only when a method is first called.
     */
    private BaseHttp mBaseHttp;

    public HouseModelImpl(BaseHttp mBaseHttp) {
        this.mBaseHttp = mBaseHttp;
    }

    @Override
    public Observable<BaseResponse<AgentResultBean>> addHouse(String token,AddHouseBaseInfoBean baseInfoBean) {
        // A service is requested from mBaseHttp on each call, since this class keeps no HouseApi
        // instance of its own.
        return mBaseHttp.createService("https://www.app-server.example/proapp/",HouseApi.class).addHouse(token,baseInfoBean);
    }

    @Override
    public Observable<BaseResponse<AgentResultBean>> addHouseOption(String token, HouseOptionalInfoBean optionalInfoBean) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/",HouseApi.class).addHouseOption(token,optionalInfoBean);
    }

    @Override
    public Observable<BaseResponse<AgentResultBean>> addHouseImage(String token, HouseImageInfoBean imageInfoBean) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/",HouseApi.class).addHouseImage(token,imageInfoBean);
    }

    @Override
    public Observable<BaseResponse<PageBean<AgentHouseBean>>> queryAgentHouse(String token, String status,String page,String pageSize,String keyword) {
        // Page and pageSize are strings and are forwarded as given, with no range or number check
        // here; status and keyword likewise pass through untouched.
        return  mBaseHttp.createService("https://www.app-server.example/proapp/",HouseApi.class).queryAgentHouse(token,status,page,pageSize,keyword);
    }

    @Override
    public Observable<BaseResponse<BaseResultBean>> putOnShelves(String token, String houseId) {
        // PutOnShelves and putOffShelves take the same arguments and response type and differ only
        // in the HouseApi method they reach.
        return  mBaseHttp.createService("https://www.app-server.example/proapp/",HouseApi.class).putOnShelves(token,houseId);
    }

    @Override
    public Observable<BaseResponse<BaseResultBean>> putOffShelves(String token, String houseId) {
        return  mBaseHttp.createService("https://www.app-server.example/proapp/",HouseApi.class).putOffShelves(token,houseId);
    }

    @Override
    public Observable<BaseResponse<AgentCompanyInfoBean>> queryCompanyInfo(String token) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/",HouseApi.class).queryCompanyInfo(token);
    }

    @Override
    public Observable<BaseResponse<AgentHouseDetailBean>> getHouseDetail(String token,String houseId) {
        // This and the two detail lookups below share the same arguments and response type and
        // differ only in which HouseApi method they call.
        return mBaseHttp.createService("https://www.app-server.example/proapp/",HouseApi.class).getHouseDetail(token,houseId);
    }

    @Override
    public Observable<BaseResponse<AgentHouseDetailBean>> getHouseDetailTwo(String token, String houseId) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/",HouseApi.class).getHouseDetailTwo(token,houseId);
    }

    @Override
    public Observable<BaseResponse<AgentHouseDetailBean>> getHouseDetailThree(String token, String houseId) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/",HouseApi.class).getHouseDetailThree(token,houseId);
    }


}
