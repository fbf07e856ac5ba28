/*
 * Shows a preview image per string entry, in a way chosen by the type passed at construction. Type
 * "1" loads the string as an image. Type "2" shows a start icon and loads a still frame taken from
 * the video at that address.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.GlideApp;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Null when the two-argument constructor is used. In that case, and for any value other than
     * "1" or "2", convert binds nothing.
     */
    private String type;
    public VideoAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }
    public VideoAdapter(int layoutResId, @Nullable List<String> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if("1".equals(type)){
            ImageView ivPreview = (ImageView) helper.getView(R.id.iv_preview);
            GlideApp.with(mContext).load(item).into(ivPreview);
        }else if("2".equals(type)){
            ImageView ivPreview = (ImageView) helper.getView(R.id.iv_preview);
            ImageView ivStart = (ImageView) helper.getView(R.id.iv_start);
            ivStart.setVisibility(View.VISIBLE);
            // Glide's frame() takes microseconds, so 1000000 requests the frame one second into
            // the video. These options are set as defaults on the request manager before the load,
            // with a center crop and the same placeholder used for errors.
            GlideApp.with(mContext).setDefaultRequestOptions(new RequestOptions().frame(1000000).
                    centerCrop().error(R.mipmap.xx_pic).placeholder(R.mipmap.xx_pic)).load(item).into(ivPreview);
        }
    }
}
