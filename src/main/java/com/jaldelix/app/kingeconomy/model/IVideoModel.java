/*
 * Declares the video calls: hot topics, video lists, paged videos and click reporting. Each
 * returns an Observable of a BaseResponse.
 */
package com.jaldelix.app.kingeconomy.model;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.HotTopicBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.VideoModelBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;

import io.reactivex.Observable;

public interface IVideoModel {
    /**
     * Takes only userId; queryVideoList below does too.
     */
    Observable<BaseResponse<PageBean<HotTopicBean>>> queryHotTopic(String userId);

    Observable<BaseResponse<PageBean<HotTopicBean>>> queryVideoList(String userId);


    /**
     * page and size are Strings, and the id goes last; queryMoreVideo uses the same order.
     */
    Observable<BaseResponse<PageBean<VideoModelBean>>> queryTopicVideo(String token,String page,String size,String videoId);

    Observable<BaseResponse<PageBean<VideoModelBean>>> queryMoreVideo(String token,String page,String size,String id);

    /**
     * Takes the token, then videoId.
     */
    Observable<BaseResponse<BaseResultBean>> clickVideo(String token,String videoId);
}
