/*
 * Fills each video cell with its title and a preview picture loaded through Glide. The cover URL
 * is preferred; with no cover, the video URL itself is loaded, and a frame is taken from it.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.VideoModelBean;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;

import java.util.List;

/**
 * Video cells: the cover picture (or, without one, the frame one second into the video) and the
 * title.
 */
public class FlowVideoAdapter extends BaseQuickAdapter<VideoModelBean, BaseViewHolder> {

    public FlowVideoAdapter(int layoutResId, @Nullable List<VideoModelBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoModelBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // Glide's frame option is in microseconds, so 1000000 picks the frame at one second. These
        // options become the defaults of the request manager for mContext. The same picture serves
        // as placeholder and error image.
        GlideApp.with(mContext).setDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop()
                .error(R.mipmap.xx_pic).placeholder(R.mipmap.xx_pic))
                .load(CommonUtils.isNullOrEmpty(item.getCover()) ? item.getUrl() : item.getCover())
                .into((ImageView) helper.getView(R.id.iv_preview));
    }
}
