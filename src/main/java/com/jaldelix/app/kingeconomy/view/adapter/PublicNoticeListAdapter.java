/*
 * Binds public-notice rows with an unread marker, an optional image, the title, the release date
 * and the content. A shared isHide flag suppresses the unread marker on every row.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.PublicNoticeBean;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;

import java.util.List;

public class PublicNoticeListAdapter extends BaseQuickAdapter<PublicNoticeBean, BaseViewHolder> {

    /**
     * When true, this flag overrides readFlag for all rows.
     */
    private boolean isHide = false;

    public PublicNoticeListAdapter(int layoutResId, @Nullable List<PublicNoticeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublicNoticeBean item) {
        TextView tvRead = helper.getView(R.id.tv_read);
        // A readFlag of "0" shows the marker. Any other value, including null, hides it.
        if ("0".equals(item.getReadFlag())) {
            tvRead.setVisibility(View.VISIBLE);
        } else {
            tvRead.setVisibility(View.GONE);
        }
        if (isHide) {
            tvRead.setVisibility(View.GONE);
        }
        // getPictureIds is passed straight to Glide as the image source. A null or empty value
        // hides the image view instead of loading anything.
        if (!CommonUtils.isNullOrEmpty(item.getPictureIds())) {
            helper.getView(R.id.iv_image).setVisibility(View.VISIBLE);
            GlideApp.with(mContext).load(item.getPictureIds()).into((ImageView) helper.getView(R.id.iv_image));
        } else {
            helper.getView(R.id.iv_image).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_update_time, item.getReleaseDateStr())
                .setText(R.id.tv_content, item.getContent());
    }

    /**
     * Only rows bound after this call pick up the new value. Rows already on screen keep their
     * marker until they are rebound, for example after notifyDataSetChanged.
     */
    public void setHide(boolean hide) {
        isHide = hide;
    }
}
