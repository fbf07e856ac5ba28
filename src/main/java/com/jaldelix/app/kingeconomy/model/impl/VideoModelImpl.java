/*
 * Wraps the video endpoints. Every method obtains a VideoApi service from the injected BaseHttp at
 * the shared base address and passes its arguments straight through. Paging, topic filtering and
 * error handling therefore come from the server response and from whoever subscribes to the
 * returned Observable. Page numbers and sizes travel as strings and are not checked here.
 */
package com.jaldelix.app.kingeconomy.model.impl;

import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.HotTopicBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.VideoModelBean;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;
import com.jaldelix.app.kingeconomy.library.network.BaseHttp;
import com.jaldelix.app.kingeconomy.model.IVideoModel;
import com.jaldelix.app.kingeconomy.model.api.VideoApi;

import io.reactivex.Observable;

/**
 * 视频
 */
public class VideoModelImpl implements IVideoModel {

    /**
     * Injected network helper; each query builds its VideoApi service from it.
     */
    private BaseHttp mBaseHttp;

    public VideoModelImpl(BaseHttp baseHttp) {
        this.mBaseHttp=baseHttp;
    }

    @Override
    public Observable<BaseResponse<PageBean<HotTopicBean>>> queryVideoList(String uuid) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/", VideoApi.class)
                .queryVideoList(uuid);
    }

    @Override
    public Observable<BaseResponse<PageBean<HotTopicBean>>> queryHotTopic(String uuid) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/", VideoApi.class)
                .queryHotTopic(uuid);
    }

    /**
     * pageNum and pageSize are forwarded as given, so empty or non-numeric strings reach the
     * server unchanged.
     */
    @Override
    public Observable<BaseResponse<PageBean<VideoModelBean>>> queryMoreVideo(String uuid, String topicId, String pageNum, String pageSize) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/", VideoApi.class)
                .queryMoreVideo(uuid,topicId,pageNum,pageSize);
    }

    @Override
    public Observable<BaseResponse<BaseResultBean>> clickVideo(String uuid, String topicId) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/", VideoApi.class)
                .clickVideo(uuid,topicId);
    }

    /**
     * Unlike the other queries, this one identifies the caller by mobile rather than uuid, passing
     * it as the first argument of queryTopicVideo.
     */
    @Override
    public Observable<BaseResponse<PageBean<VideoModelBean>>> queryTopicVideo(String mobile, String topicId, String pageNum, String pageSize) {
        return mBaseHttp.createService("https://www.app-server.example/proapp/", VideoApi.class)
                .queryTopicVideo(mobile,topicId,pageNum,pageSize);
    }


}
