/*
 * Binds one room-type entry per row: a layout line made from the room, living room and toilet
 * counts, the area, the starting price, and the entry's first picture. When the entry has no
 * pictures, the image view is emptied instead of loaded.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.PictureUrlBean;
import com.jaldelix.app.kingeconomy.library.GlideApp;

import java.util.List;

public class RoomTypeAdapter extends BaseQuickAdapter<PictureUrlBean, BaseViewHolder> {

    public RoomTypeAdapter(int layoutResId, @Nullable List<PictureUrlBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureUrlBean item) {
        // The text is built by concatenation. For example, room 3, living 2, toilet 1 gives
        // "3室2厅1卫", and the area and price get unit suffixes appended.
        helper.setText(R.id.tv_main_room, item.getRoom() + "室" + item.getLiving() + "厅" + item.getToilet() + "卫")
                .setText(R.id.tv_main_area, item.getArea() + "平")
                .setText(R.id.tv_main_price, item.getPrice() + "万起");
        // Only the first picture is loaded. When the list is null or empty, no load is issued and
        // the image view is cleared.
        if(item.getPictures() != null && item.getPictures().size() > 0){
            GlideApp.with(mContext).load(item.getPictures().get(0))
                    .placeholder(R.mipmap.xx_pic).into((ImageView) helper.getView(R.id.iv_main_project_img));
        } else {
            ImageView imageView = helper.getView(R.id.iv_main_project_img);
            // Clearing through Glide cancels any load still pending from the row's previous item,
            // so a recycled view cannot later receive a stale picture.
            GlideApp.with(mContext).clear(imageView);
            imageView.setImageDrawable(null);
        }
    }
}
