/*
 * Declares the data operations behind the house contracts: adding a house's three information
 * parts, listing an agent's houses, loading details, changing shelf state and reading company
 * information. Every method takes a userId as its first argument and returns an RxJava Observable
 * of a BaseResponse wrapping the result bean. The presenters in the contract files expose the same
 * operations without userId, so whatever calls this model must supply it.
 */
package com.jaldelix.app.kingeconomy.model;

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

/**
 * @desciption 房源model
 */

public interface IHouseModel {

    /**
     * Each of the three add methods returns an AgentResultBean, matching the showSuccess callbacks
     * in the add-house contracts.
     */
    Observable<BaseResponse<AgentResultBean>> addHouse(String userId, AddHouseBaseInfoBean addHouseBaseInfoBean);

    Observable<BaseResponse<AgentResultBean>> addHouseImage(String userId, HouseImageInfoBean houseImageInfoBean);

    Observable<BaseResponse<AgentResultBean>> addHouseOption(String userId, HouseOptionalInfoBean houseOptionalInfoBean);

    /**
     * Matches HouseManagerContract.Presenter.queryAgentHouse with userId prepended, with all
     * paging and filter values passed as strings.
     */
    Observable<BaseResponse<PageBean<AgentHouseBean>>> queryAgentHouse(String userId, String page, String pageSize, String address, String isOnShelf);

    Observable<BaseResponse<AgentHouseDetailBean>> getHouseDetail(String userId, String houseId);

    /**
     * Same argument and return types as getHouseDetail and getHouseDetailThree, so callers cannot
     * tell the three variants apart by their signatures.
     */
    Observable<BaseResponse<AgentHouseDetailBean>> getHouseDetailTwo(String userId, String houseId);

    Observable<BaseResponse<AgentHouseDetailBean>> getHouseDetailThree(String userId, String houseId);

    /**
     * Both shelf methods take a house id and return a BaseResultBean, matching the screen's
     * showUpSuccess and showDownSuccess.
     */
    Observable<BaseResponse<BaseResultBean>> putOnShelves(String userId, String houseId);

    Observable<BaseResponse<BaseResultBean>> putOffShelves(String userId, String houseId);
    /**
     * Takes only the userId, with no other query arguments.
     */
    Observable<BaseResponse<AgentCompanyInfoBean>> queryCompanyInfo(String userId);

}
