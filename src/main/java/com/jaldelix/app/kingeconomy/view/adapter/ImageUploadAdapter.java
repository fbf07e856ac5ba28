/*
 * Backs an upload grid of image Uris followed by a camera add slot, capped by maxImage. A tap on a
 * cell's delete icon removes that Uri and then passes the index to an optional OnDeleteListener,
 * so the host can drop any data it keeps by position. remove(Uri) removes by value instead. Both
 * paths change the list the adapter holds and then redraw.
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

public class ImageUploadAdapter extends BaseAdapter {


    private Context context;

    private List<Uri> list;

    private List<String> mPath;

    private int maxImage;
    private OnDeleteListener mOnDeleteListener;

    public ImageUploadAdapter(Context context, List<Uri> list, int maxImage) {
        this.context = context;
        this.list = list;
        // Stored as the limit plus one so the >= check in getCount allows exactly maxImage images.
        this.maxImage = maxImage + 1;
    }

    @Override
    public int getCount() {
        int count = 1;
        if (list != null) {
            count = list.size() + 1;
        }
        // With maxImage 9, stored as 10: 8 images give a count of 9, which is 8 images plus the
        // add slot; 9 images give a count of 10, which reaches the limit, so 9 cells show with no
        // add slot.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_upload, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (list != null && (position < list.size())) {
            GlideApp.with(context).load(list.get(position)).transform(new RoundedCornersTransformation((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f,
                    context.getResources().getDisplayMetrics()), 0,
                    RoundedCornersTransformation.CornerType.ALL)).into(holder.image);
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(v -> {
                // The Uri is removed before the listener is called, so the listener sees the
                // shortened list and receives the index the Uri had.
                list.remove(position);
                if (mOnDeleteListener != null) {
                    mOnDeleteListener.delete(position);
                }
                notifyDataSetChanged();
            });
        } else {
            GlideApp.with(context).load(R.mipmap.camera_2).into(holder.image);
            holder.delete.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Replaces the list reference without copying it, so later deletions change the new list.
     */
    public void setData(List<Uri> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Takes an image out of the grid, e.g. one whose upload failed, and redraws. Like a deletion,
     * this changes the caller's list.
     */
    public void remove(Uri uri) {
        list.remove(uri);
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

    public void setmOnDeleteListener(OnDeleteListener mOnDeleteListener) {
        this.mOnDeleteListener = mOnDeleteListener;
    }

    /**
     * Callback for deletions made through the delete icon; remove(Uri) does not call it.
     */
    public interface OnDeleteListener {
        void delete(int position);
    }
}
