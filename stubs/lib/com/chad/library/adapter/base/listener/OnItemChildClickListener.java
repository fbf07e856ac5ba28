// Stands in for BaseRecyclerViewAdapterHelper 2.x's listener.OnItemChildClickListener, a RecyclerView
// touch listener: a tap on a view registered with addOnClickListener goes to onItemChildClick, a tap
// elsewhere on a row to onItemClick.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Unlike the library's listener, this stub has no long-press callbacks: only single taps are
 * detected.
 */
public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mDetector;

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent event) {
        if (mDetector == null) {
            mDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View row = rv.findChildViewUnder(e.getX(), e.getY());
                    if (row == null) {
                        return false;
                    }
                    BaseViewHolder holder = (BaseViewHolder) rv.getChildViewHolder(row);
                    BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                    int position = holder.getAdapterPosition();
                    for (int id : holder.getChildClickViewIds()) {
                        View child = holder.getView(id);
                        int[] xy = new int[2];
                        if (child != null && child.isShown()) {
                            child.getLocationOnScreen(xy);
                            float x = e.getRawX() - xy[0];
                            float y = e.getRawY() - xy[1];
                            if (x >= 0 && x < child.getWidth() && y >= 0 && y < child.getHeight()) {
                                onItemChildClick(adapter, child, position);
                                return true;
                            }
                        }
                    }
                    // The library ignores taps on its empty-view row. In this stub, a tap on the
                    // empty view also reaches onItemClick, with the empty view's holder position.
                    onItemClick(adapter, row, position);
                    return true;
                }
            });
        }
        mDetector.onTouchEvent(event);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
