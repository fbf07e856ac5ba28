/*
 * Declares the general data queries, such as dictionary, banners, recommendations, version,
 * notices and counts. Each returns an Observable of a BaseResponse, and the list results come
 * wrapped in PageBean. The methods differ in what identifies the caller: some take userId and
 * token, some only userId, some only token, and queryBetterHouse takes nothing.
 */
package com.jaldelix.app.kingeconomy.model;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.BetterBean;
import com.jaldelix.app.kingeconomy.bean.CountBean;
import com.jaldelix.app.kingeconomy.bean.DataDictionaryBean;
import com.jaldelix.app.kingeconomy.bean.HomeBannerBean;
import com.jaldelix.app.kingeconomy.bean.NewPublicNoticeBean;
import com.jaldelix.app.kingeconomy.bean.NoticeBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.PublicNoticeBean;
import com.jaldelix.app.kingeconomy.bean.ReadResultBean;
import com.jaldelix.app.kingeconomy.bean.RecommendBean;
import com.jaldelix.app.kingeconomy.bean.VersionBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

public interface IDataModel {

    Observable<BaseResponse<DataDictionaryBean>> getDataDictionary(String userId, String token);

    Observable<BaseResponse<PageBean<HomeBannerBean>>> queryBanner(String userId, String token);

    /**
     * size is passed as a String, not a number.
     */
    Observable<BaseResponse<PageBean<RecommendBean>>> queryRecommend(String userId, String token, String size);

    /**
     * Takes no user id or token.
     */
    Observable<BaseResponse<PageBean<BetterBean>>> queryBetterHouse();

    Observable<BaseResponse<VersionBean>> queryVersion(String userId, String token);

    /**
     * Takes only userId, with no token.
     */
    Observable<BaseResponse<PageBean<NoticeBean>>> queryNotice(String userId);

    /**
     * Takes the token and the notice id, in that order, and no userId.
     */
    Observable<BaseResponse<BaseResultBean>> readNotice(String token, String noticeId);

    Observable<BaseResponse<CountBean>> queryCount(String token);

    /**
     * readAll takes userId and token, in that order, while queryCount above takes only the token.
     */
    Observable<BaseResponse<ReadResultBean>> readAll(String userId, String token);

    /**
     * page and size are Strings that follow userId and token.
     */
    Observable<BaseResponse<PageBean<PublicNoticeBean>>> queryPublicNotice(String userId, String token,String page,String size);

    Observable<BaseResponse<NewPublicNoticeBean>> queryNewPublicNotice(String userId);
}
