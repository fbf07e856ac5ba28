/*
 * Fills each recommended-listing row with commission text, price, up to three tag labels, name,
 * company, city and a rounded cover image. What the commission area shows depends on three flags:
 * login, store membership and a show switch. These flags are set in the constructor or by
 * change(), and convert reads them on every bind. Click listeners are registered on the cover
 * image, and on the commission text only in the not-joined state, so the host can react to them.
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

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.RecommendBean;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecommendInfoAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {

    /**
     * These three flags together choose the commission text in convert. The two-argument
     * constructor leaves all of them false, so rows built with it show the log-in prompt.
     */
    private boolean isLogin;
    private boolean isJoin;
    private boolean isShow;
    /**
     * One LayoutParams instance is shared by every label view that convert adds, and its end
     * margin is set again to 10 dp on each bind.
     */
    LinearLayout.LayoutParams params;
    public RecommendInfoAdapter(int layoutResId, @Nullable List<RecommendBean> data) {
        super(layoutResId, data);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public RecommendInfoAdapter(int layoutResId, @Nullable List<RecommendBean> data, boolean isLogin, boolean isJoin, boolean isShow) {
        super(layoutResId, data);
        this.isLogin = isLogin;
        this.isJoin = isJoin;
        this.isShow = isShow;
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Only stores the flags. Rows already on screen keep their old text until the adapter is
     * notified and convert runs again for them.
     */
    public void change(boolean isLogin, boolean isJoin, boolean isShow){
        this.isLogin = isLogin;
        this.isJoin = isJoin;
        this.isShow = isShow;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean item) {
        TextView tvYong = (TextView) helper.getView(R.id.tv_yong);
        // Three checks pick the text. Not logged in shows "log in to see commission". Logged in
        // but not joined shows "join a store to show commission" and makes it clickable. Joined
        // but not shown asks the user to consult the person in charge. Only when all three flags
        // are true is the item's commission shown, with tv_yong visible.
        if(isLogin){
            if(isJoin){
                if(isShow){
                    tvYong.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_recommend_per, item.getCommission());
                }else{
                    helper.setText(R.id.tv_recommend_per, "请咨询负责人");
                    tvYong.setVisibility(View.GONE);
                }
            }else{
                helper.setText(R.id.tv_recommend_per, "加入门店显示佣金");
                helper.addOnClickListener(R.id.tv_recommend_per);
                tvYong.setVisibility(View.GONE);
            }
        }else{
            helper.setText(R.id.tv_recommend_per, "登录可见佣金");
            tvYong.setVisibility(View.GONE);
        }
        // Total price takes priority. When it is missing, the average price is shown instead,
        // without any check on that value.
        if(!CommonUtils.isNullOrEmpty(item.getTotalPrice())){
            helper.setText(R.id.tv_recommend_price, item.getTotalPrice());
        }else {
            helper.setText(R.id.tv_recommend_price, item.getAveragePrice());
        }

        LinearLayout layoutLabel = (LinearLayout) helper.getView(R.id.layout_label);
        // 10 dp converted to pixels for the current screen, for example 20 px at density 2.0.
        int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
        params.setMarginEnd(px);

        // Rows are recycled, so the labels from the previous item must be removed first, or each
        // rebind would stack more labels.
        layoutLabel.removeAllViews();
        if(item.getTage() != null && item.getTage().size() > 0){
            // The condition i <= 2 caps the labels at three. With five tags, i runs 0, 1, 2 and
            // then stops.
            for (int i = 0; i < item.getTage().size() && i <= 2; i ++){
                TextView tvLabel = new TextView(mContext);
                // Text size 10 is in sp (the default unit of setTextSize), while the padding of 5
                // below is in raw pixels, not dp.
                tvLabel.setTextSize(10);
                tvLabel.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yellow_13));
                tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_5));
                tvLabel.setPadding(5, 5, 5, 5);
                tvLabel.setText(item.getTage().get(i));
                layoutLabel.addView(tvLabel, params);
            }
        }
        helper.setText(R.id.tv_recommend_name, item.getName())
                .setText(R.id.tv_company_name, item.getCompanyName())
                .setText(R.id.tv_recommend_city, item.getCityName())
                .addOnClickListener(R.id.iv_recommend_img);

        // Corners are rounded with a 5 dp radius and no margin. CenterCrop comes first in the
        // MultiTransformation, so the rounding is applied to the already cropped bitmap.
        RoundedCornersTransformation r = new RoundedCornersTransformation(
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics()), 0,
                RoundedCornersTransformation.CornerType.ALL);
        RequestOptions requestOptions = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), r));

        GlideApp.with(mContext)
                .load(item.getUrl())
                .placeholder(R.mipmap.sy_wntj_pic)
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_recommend_img));
    }
}
