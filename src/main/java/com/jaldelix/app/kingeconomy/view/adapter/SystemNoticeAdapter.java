/*
 * Binds system notices to rows: an unread marker, an optional picture, the release date, the title
 * and the content. The marker depends on each notice's read flag, but an adapter-wide hide switch
 * set through setHide can suppress it on all rows.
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

public class SystemNoticeAdapter extends BaseQuickAdapter<PublicNoticeBean, BaseViewHolder> {

    /**
     * When true, convert hides the unread marker on every row, whatever the notice's read flag is.
     */
    private boolean isHide = false;
    public SystemNoticeAdapter(int layoutResId, @Nullable List<PublicNoticeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublicNoticeBean item) {
        TextView textView = (TextView) helper.getView(R.id.tv_read);
        // A read flag of "0" means unread. Any other value, including null, hides the marker. The
        // isHide check runs afterwards, so it overrides this result.
        if("0".equals(item.getReadFlag())){
            textView.setVisibility(View.VISIBLE);
        }else{
            textView.setVisibility(View.GONE);
        }
        if(this.isHide){
            textView.setVisibility(View.GONE);
        }
        // The picture view is shown and loaded only when CommonUtils.isNullOrEmpty says the
        // picture value is present. Otherwise the view is gone, so the row takes up no space for
        // it.
        if(!CommonUtils.isNullOrEmpty(item.getPictureIds())){
            helper.getView(R.id.iv_image).setVisibility(View.VISIBLE);
            GlideApp.with(mContext).load(item.getPictureIds())
                    .into((ImageView) helper.getView(R.id.iv_image));
        } else {
            helper.getView(R.id.iv_image).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_update_time, item.getReleaseDateStr())
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent());
    }

    /**
     * Only stores the switch. Visible rows change only after the adapter is notified and rebinds
     * them.
     */
    public void setHide(boolean hide) {
        isHide = hide;
    }
}
