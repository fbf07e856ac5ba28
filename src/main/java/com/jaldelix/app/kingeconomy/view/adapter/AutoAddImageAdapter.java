/*
 * Backs a grid of picked image Uris followed by one add slot that shows a camera icon, capped at
 * mMaxImageNumber cells. The delete icon on an image cell removes that entry from both the Uri
 * list and the path list at the same index and redraws. The constructor keeps references to the
 * caller's lists, so these removals change the caller's data too.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AutoAddImageAdapter extends BaseAdapter {


    private Context context;

    private List<Uri> list;

    /**
     * Paths run parallel to list: entry i belongs to Uri i, and a deletion removes both at the
     * same index.
     */
    private List<String> mPath;
    private int mMaxImageNumber;

    public AutoAddImageAdapter(Context context, List<Uri> list, List<String> path, int maxImageNumber) {
        this.context = context;
        this.list = list;
        mPath = path;
        mMaxImageNumber = maxImageNumber;
    }

    /**
     * One cell per image plus the add slot, which is dropped once the image count reaches
     * mMaxImageNumber. With mMaxImageNumber 9, 8 images give 9 cells, and 9 images give 9 cells
     * with no add slot.
     */
    @Override
    public int getCount() {
        int count = 1;
        if (list != null) {
            count = list.size() + 1;
        }
        if (count > mMaxImageNumber) {
            count = list.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Only valid below list.size(); the position of the add slot has no item.
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new cell is inflated once and its ViewHolder is cached in the tag, so recycled
            // cells skip the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_upload, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions below the list size are images; the one just past the end is the add slot.
        if (list != null && (position < list.size())) {
            // Corners are rounded by 5dp converted to pixels for the device density, with a margin
            // of 0.
            GlideApp.with(context).load(list.get(position)).transform(new RoundedCornersTransformation((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f,
                    context.getResources().getDisplayMetrics()), 0,
                    RoundedCornersTransformation.CornerType.ALL)).into(holder.image);
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(v -> {
                // The lambda captures the position at bind time; notifyDataSetChanged then rebinds
                // every cell, so the following cells get listeners with their new positions.
                list.remove(position);
                mPath.remove(position);
                notifyDataSetChanged();
            });
        } else {
            GlideApp.with(context).load(R.mipmap.camera).into(holder.image);
            // The add slot hides the delete icon because it has no entry to remove.
            holder.delete.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void setData(List<Uri> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public ImageView image;
        public ImageView delete;

        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.iv_upload);
            delete = view.findViewById(R.id.iv_delete);
        }
    }

}
