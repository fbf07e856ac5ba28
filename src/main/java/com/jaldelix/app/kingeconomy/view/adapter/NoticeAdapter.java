/*
 * Builds a notice-category row with a type label, the latest title or a placeholder, an
 * unread-count badge and an icon loaded by Glide.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.NoticeBean;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {
    public NoticeAdapter(int layoutResId, @Nullable List<NoticeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        // Type codes other than "0", "1" and "2" leave the label text unchanged.
        if ("0".equals(item.getType())) {
            helper.setText(R.id.tv_notice_type, "悬赏通知");
        } else if ("1".equals(item.getType())) {
            helper.setText(R.id.tv_notice_type, "系统通知");
        } else if ("2".equals(item.getType())) {
            helper.setText(R.id.tv_notice_type, "公告消息");
        }
        if (CommonUtils.isNullOrEmpty(item.getTitle())) {
            helper.setText(R.id.tv_notice_content, "暂无消息");
        } else {
            helper.setText(R.id.tv_notice_content, item.getTitle());
        }


        // The count must be a decimal integer string. A null or non-numeric value makes parseInt
        // throw NumberFormatException.
        int i = Integer.parseInt(item.getCount());
        TextView tvNoticeNumber = helper.getView(R.id.tv_notice_number);
        // A count of "3" shows the badge with "3". A count of zero or below hides the badge
        // entirely.
        if (i > 0) {
            tvNoticeNumber.setVisibility(View.VISIBLE);
            tvNoticeNumber.setText(String.valueOf(i));
        } else {
            tvNoticeNumber.setVisibility(View.GONE);
        }
        // Glide loads the image asynchronously and binds the request to this row's ImageView.
        GlideApp.with(mContext).load(item.getIconUrl()).into((ImageView) helper.getView(R.id.iv_notice_icon));
    }
}
