/*
 * Binds share-task rows. Each row shows a title, content and a nested horizontal RecyclerView of
 * attachment pictures served by SharePictureItemAdapter. Tapping a picture records its index both
 * in that inner adapter and in this outer adapter's single selectedChildPosition. The click on the
 * picture list and the click on the share icon are routed to the outer adapter's child-click
 * listener.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.ShareTaskBean;

import java.util.List;

public class PicturePreviewAdapter extends BaseQuickAdapter<ShareTaskBean, BaseViewHolder> {

    /**
     * This one value is shared by all rows, so it holds the index from the most recent tap in any
     * row, not per row. It starts at 0.
     */
    private int selectedChildPosition = 0;

    public PicturePreviewAdapter(int layoutResId, @Nullable List<ShareTaskBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareTaskBean item) {
        helper.setText(R.id.tv_title, item.getShareName())
                .setText(R.id.tv_content, item.getTitle())
                .addOnClickListener(R.id.rv_pictures)
                .addOnClickListener(R.id.iv_share);
        RecyclerView recyclerView = helper.getView(R.id.rv_pictures);
        // A new inner adapter is built on every bind, so each row's selection lives only as long
        // as that bind does.
        SharePictureItemAdapter adapter = new SharePictureItemAdapter(R.layout.item_share_picture, item.getAttachmentIds());
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            setSelectedChildPosition(position);
            adapter.setSelectedPosition(position);
            // Rebinds every child so that each one reads the new selected position.
            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The tag marks that a divider is already attached. Without it, every rebind of a recycled
        // row would stack another decoration and widen the gaps.
        if (recyclerView.getTag(R.id.rv_pictures) == null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.HORIZONTAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_recy_white_10));
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setTag(R.id.rv_pictures, dividerItemDecoration);
        }
    }


    public int getSelectedChildPosition() {
        return selectedChildPosition;
    }

    public void setSelectedChildPosition(int selectedChildPosition) {
        this.selectedChildPosition = selectedChildPosition;
    }

}
