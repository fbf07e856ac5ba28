/*
 * Adapts a list of icon entries for a grid, inflating the item_home_icon layout once per cell and
 * reusing recycled views when the grid offers them. Each cell shows the entry's drawable resource
 * and its name.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.IconBean;

import java.util.List;

/**
 * The shortcut icons of the home page: an icon with its name under it per cell.
 */
public class HomeGridView extends BaseAdapter {

    private final List<IconBean> mIcons;
    private final Context mContext;

    public HomeGridView(List<IconBean> icons, Context context) {
        mIcons = icons;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mIcons.size();
    }

    @Override
    public Object getItem(int position) {
        return mIcons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent for its layout params, but with attach false, because
            // the grid adds the returned view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_icon, parent, false);
        }
        // The icon and name are set on every call, including reused views, so a recycled cell
        // never keeps old content.
        IconBean icon = mIcons.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(icon.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(icon.getName());
        return convertView;
    }
}
