/*
 * Fills one row per HouseBean for BaseQuickAdapter: texts, a price, up to three tag labels, the
 * collect icon and a picture loaded through Glide. The join, show and collection settings are
 * fixed at construction, so every row takes the same commission branch and only the item's own
 * fields vary from row to row. Clicks reach the host through the adapter's child-click listener.
 * Rows are recycled, so convert resets the views it may have changed for an earlier item.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.HouseBean;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;

import java.util.List;

/**
 * Rows of houses. The commission shows only to a joined user whose store may see it; a user who
 * has not joined gets a prompt (child click tv_house_per). The collect icon (child click) is full
 * for a collected house, and for every row when collection is 1 (the user's own houses).
 */
public class HouseListAdapter extends BaseQuickAdapter<HouseBean, BaseViewHolder> {

    private final boolean isJoin;
    private final boolean isShow;
    /**
     * 1 marks every row as collected whatever the item says; any other value leaves it to the
     * item.
     */
    private final int collection;
    private final int mCollectId;

    public HouseListAdapter(int layoutResId, @Nullable List<HouseBean> data, boolean isJoin, boolean isShow, int collection) {
        this(layoutResId, data, isJoin, isShow, collection, R.id.iv_house_collect);
    }

    /**
     * Lets a caller in this package move the collect icon and its click to another view id. That
     * view must be an ImageView, since convert casts it.
     */
    HouseListAdapter(int layoutResId, @Nullable List<HouseBean> data, boolean isJoin, boolean isShow, int collection,
                     int collectId) {
        super(layoutResId, data);
        this.isJoin = isJoin;
        this.isShow = isShow;
        this.collection = collection;
        mCollectId = collectId;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseBean item) {
        TextView tvYong = helper.getView(R.id.tv_yong);
        // Hidden first because a recycled row may still show it from an earlier bind.
        tvYong.setVisibility(View.GONE);
        if (!isJoin) {
            helper.setText(R.id.tv_house_per, "加入门店显示佣金");
            helper.addOnClickListener(R.id.tv_house_per);
        } else if (isShow) {
            tvYong.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_house_per, item.getCommission());
        } else {
            helper.setText(R.id.tv_house_per, "请咨询负责人");
        }
        // The total price shows unless it is null or empty, and then the average price shows
        // instead. For example, a total of "" and an average of "12000" shows "12000".
        helper.setText(R.id.tv_house_name, item.getName())
                .setText(R.id.tv_house_city, item.getCityName())
                .setText(R.id.tv_company_name, item.getCompanyName())
                .setText(R.id.tv_house_price, CommonUtils.isNullOrEmpty(item.getTotalPrice()) ? item.getAveragePrice() : item.getTotalPrice())
                .addOnClickListener(mCollectId);
        LinearLayout layoutLabel = helper.getView(R.id.layout_label);
        // Old labels of a recycled row are removed before the new ones are added.
        layoutLabel.removeAllViews();
        if (item.getTage() != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 10 dp converted to pixels for this screen, e.g. 30 px at density 3.
            params.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics()));
            // The i <= 2 bound caps the labels at three: five tags give labels for indexes 0 to 2.
            for (int i = 0; i < item.getTage().size() && i <= 2; i++) {
                TextView tvLabel = new TextView(mContext);
                tvLabel.setTextSize(10);
                tvLabel.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yellow_13));
                tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_5));
                tvLabel.setPadding(5, 5, 5, 5);
                tvLabel.setText(item.getTage().get(i));
                layoutLabel.addView(tvLabel, params);
            }
        }
        ImageView ivCollect = helper.getView(mCollectId);
        // Comparing from the "1" side makes a null collect flag count as not collected.
        ivCollect.setImageResource(collection == 1 || "1".equals(item.getCollect()) ? R.mipmap.lp_collect : R.mipmap.lp_collect_1);
        GlideApp.with(mContext).load(item.getUrl()).placeholder(R.mipmap.sy_wntj_pic).centerCrop()
                .into((ImageView) helper.getView(R.id.iv_house_picture));
    }
}
