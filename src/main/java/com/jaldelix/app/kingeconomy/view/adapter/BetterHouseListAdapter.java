package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.annotation.Nullable;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.HouseBean;

import java.util.List;

/**
 * The house rows of a label list: as HouseListAdapter, with the collect button fab_collect.
 */
public class BetterHouseListAdapter extends HouseListAdapter {

    public BetterHouseListAdapter(int layoutResId, @Nullable List<HouseBean> data, boolean isJoin, boolean isShow, int collection) {
        super(layoutResId, data, isJoin, isShow, collection, R.id.fab_collect);
    }
}
