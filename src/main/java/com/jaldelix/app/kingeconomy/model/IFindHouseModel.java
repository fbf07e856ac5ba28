/*
 * Declares the house-search calls as Observables of BaseResponse, with lists wrapped in PageBean.
 * getHouseList, getCollectionList and queryBetterHouseList all take a FindHouseBean holding the
 * search criteria. The first parameter is a token for most calls and a userId for the last three,
 * so the caller must pass the matching value.
 */
package com.jaldelix.app.kingeconomy.model;

import com.jaldelix.app.kingeconomy.bean.CityResultBean;
import com.jaldelix.app.kingeconomy.bean.CollectBean;
import com.jaldelix.app.kingeconomy.bean.ContactWayBean;
import com.jaldelix.app.kingeconomy.bean.FindHouseBean;
import com.jaldelix.app.kingeconomy.bean.HouseBean;
import com.jaldelix.app.kingeconomy.bean.HouseDetailResultBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.PhotoListBean;
import com.jaldelix.app.kingeconomy.bean.ShareTaskBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

public interface IFindHouseModel {
    /**
     * Here the token comes before userId.
     */
    Observable<BaseResponse<PageBean<CityResultBean>>> queryCitys(String token, String userId);


    Observable<BaseResponse<PageBean<HouseBean>>> getHouseList(String token, FindHouseBean findHouseBean);

    Observable<BaseResponse<PageBean<CityResultBean>>> queryCollectionCitys(String token);


    Observable<BaseResponse<PhotoListBean>> queryPictures(String token, String houseId);

    /**
     * Takes five positional Strings after the token: page, size, status and pushStatuss.
     */
    Observable<BaseResponse<PageBean<ShareTaskBean>>> queryShareList(String token, String page, String size, String status, String pushStatuss);

    Observable<BaseResponse<ShareTaskBean>> getShareContent(String token, String id);

    Observable<BaseResponse<PageBean<ContactWayBean>>> queryPhones(String token, String id);

    Observable<BaseResponse<PageBean<HouseBean>>> getCollectionList(String token, FindHouseBean findHouseBean);

    /**
     * Takes userId where the other two list calls take a token.
     */
    Observable<BaseResponse<PageBean<HouseBean>>> queryBetterHouseList(String userId, FindHouseBean findHouseBean);

    /**
     * Takes userId and then houseId; collect below uses the same order.
     */
    Observable<BaseResponse<HouseDetailResultBean>> getHouseDetail(String userId, String houseId);

    Observable<BaseResponse<CollectBean>> collect(String userId, String houseId);

}
