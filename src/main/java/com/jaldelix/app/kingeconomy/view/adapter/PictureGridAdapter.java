/*
 * Binds PictureStoreBean image URLs into item_album_picture cells with Glide. It also remembers
 * the RecyclerView it is attached to, so that refreshData can reconfigure that view's layout
 * manager, background and adapter directly.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.PictureStoreBean;
import com.jaldelix.app.kingeconomy.library.GlideApp;

import java.util.List;

public class PictureGridAdapter extends RecyclerView.Adapter<PictureGridAdapter.ViewHolder> {
    private List<PictureStoreBean> list;
    private Context context;
    private RecyclerView item_recyclerview;
    private List<Integer> data;
    /**
     * Number of columns per row used by refreshData's grid.
     */
    private final int ONE_LINE_SHOW_NUMBER = 2;

    public PictureGridAdapter(List<PictureStoreBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false gives the cell the parent's layout
        // params. The RecyclerView attaches the cell itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_picture, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PictureStoreBean bean = list.get(position);
        GlideApp.with(context).load(bean.getUrl()).into(holder.image);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // item_recyclerview stays null until the adapter is attached, so refreshData must be
        // called only after setAdapter on a RecyclerView.
        item_recyclerview = recyclerView;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, so it changes whenever items shift.
        return position;
    }

    public void refreshData(List<Integer> data, int type) {
        // The type argument is not read.
        this.data = data;
        // Builds a vertical grid with two columns per row.
        item_recyclerview.setLayoutManager(new GridLayoutManager(context, ONE_LINE_SHOW_NUMBER, GridLayoutManager.VERTICAL, false));
        //设置背景颜色
        item_recyclerview.setBackgroundResource(R.color.colorPrimary);
        item_recyclerview.setAdapter(null);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Caches the image view lookup so each bind avoids findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_picture);
        }
    }
}
