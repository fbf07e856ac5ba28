/*
 * Shows a strip of pictures loaded from URL strings and highlights the one at selectedPosition
 * with a coloured frame. The host moves the highlight through setSelectedPosition and reads it
 * back with getSelectedPosition, and convert compares each row's adapter position against that
 * value.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.GlideApp;

import java.util.List;

public class SharePictureItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    /**
     * Starts at 0, so the first row is highlighted until the host changes it.
     */
    private int selectedPosition = 0;

    public SharePictureItemAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView =  helper.getView(R.id.iv_picture);
        GlideApp.with(mContext).load(item).into(imageView);
        // The frame is the background colour showing through a 2 dp padding, for example 6 px at
        // density 3.0. Rows that are not selected clear both, so a recycled view loses an old
        // frame.
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mContext.getResources().getDisplayMetrics());
        if(helper.getAdapterPosition() == selectedPosition){
            imageView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_edge));
            imageView.setPadding(padding,padding,padding,padding);
        }else {
            imageView.setBackground(null);
            imageView.setPadding(0,0,0,0);
        }
    }

    /**
     * Only stores the index. The host must notify the adapter, for both the old and the new row,
     * before the highlight moves on screen.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
