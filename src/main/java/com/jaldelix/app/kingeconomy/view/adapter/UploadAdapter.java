/*
 * Backs an image grid with a fixed limit of nine images plus a trailing camera add slot, pairing
 * each Uri with a path string at the same index. A delete tap removes the entry from both of the
 * caller's lists and redraws; no callback is made.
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

public class UploadAdapter extends BaseAdapter {


    private Context context;

    private List<Uri> list;

    private List<String> mPath;

    /**
     * Any count of 10 or more cells drops the add slot: 8 images give 9 cells, and 9 images give 9
     * cells with no add slot.
     */
    private int maxImage = 10;

    public UploadAdapter(Context context, List<Uri> list, List<String> path) {
        this.context = context;
        this.list = list;
        mPath = path;

    }

    @Override
    public int getCount() {
        int count = 1;
        if (list != null) {
            count = list.size() + 1;
        }
        if (count >= maxImage) {
            count = list.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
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
            // Inflated with a null parent, so the layout_ attributes on the root element are not
            // applied at inflation.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_upload, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Image cells get 5dp rounded corners and a visible delete icon; the cell after the last
        // image is the add slot.
        if (list != null && (position < list.size())) {
            GlideApp.with(context).load(list.get(position)).transform(new RoundedCornersTransformation((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f,
                    context.getResources().getDisplayMetrics()), 0,
                    RoundedCornersTransformation.CornerType.ALL)).into(holder.image);
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(v -> {
                // Both lists shrink at the same index so they stay aligned; mPath must hold at
                // least as many entries as list.
                list.remove(position);
                mPath.remove(position);
                notifyDataSetChanged();
            });
        } else {
            GlideApp.with(context).load(R.mipmap.camera).into(holder.image);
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
