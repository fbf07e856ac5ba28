/*
 * Lists video categories, each row with a title, a "more" text and a horizontal strip of its
 * videos. Taps on "more" go to the outer adapter's child-click listener. Taps on a video are
 * passed to this adapter's listener as that video's VideoModelBean.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.HotTopicBean;
import com.jaldelix.app.kingeconomy.bean.VideoModelBean;

import java.util.List;

/**
 * One row per video category: its name, a "more" link (child click tv_more) and a horizontal
 * list of its videos. A tap on a video gives it to the listener.
 */
public class HotVideoAdapter extends BaseQuickAdapter<HotTopicBean, BaseViewHolder> {

    /**
     * Called on every video tap without a null check, so it must be given.
     */
    private final OnVideoClickListener mListener;

    public interface OnVideoClickListener {
        void onVideoClick(VideoModelBean bean);
    }

    public HotVideoAdapter(int layoutResId, @Nullable List<HotTopicBean> data, OnVideoClickListener listener) {
        super(layoutResId, data);
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotTopicBean item) {
        helper.setText(R.id.tv_title, item.getName())
                .addOnClickListener(R.id.tv_more);
        RecyclerView rvVideo = helper.getView(R.id.rv_video);
        // The strip scrolls horizontally and in normal order, since reverseLayout is false.
        rvVideo.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // A fresh inner adapter over the category's video list is built on each bind, so recycled
        // rows show the right videos.
        FlowVideoAdapter adapter = new FlowVideoAdapter(R.layout.item_hot_video_child, item.getVideoList());
        // The inner adapter's item at the tapped position is handed over as the clicked video.
        adapter.setOnItemClickListener((a, view, position) -> mListener.onVideoClick((VideoModelBean) a.getItem(position)));
        rvVideo.setAdapter(adapter);
    }
}
