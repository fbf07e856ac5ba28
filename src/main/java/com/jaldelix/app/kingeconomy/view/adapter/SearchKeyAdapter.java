/*
 * Binds map search suggestions (AMap Tip objects) to list rows, showing each tip's name in one
 * text view and its district in another, with no other state or listeners.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;

import java.util.List;

public class SearchKeyAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {

    public SearchKeyAdapter(int layoutResId, @Nullable List<Tip> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tip item) {
            helper.setText(R.id.poi_field_id, item.getName())
                    .setText(R.id.poi_value_id, item.getDistrict());
    }
}
