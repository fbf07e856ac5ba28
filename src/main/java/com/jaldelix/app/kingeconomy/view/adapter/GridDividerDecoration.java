/*
 * Spaces grid cells by a fixed gap and paints those gaps in one colour. getItemOffsets reserves
 * the space, splitting each row's column gaps so every cell loses the same width, and adds the
 * full gap below each cell. onDraw then fills the reserved areas around each visible child.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps of one width and colour between the cells of a grid: between columns and under each row.
 * The column gaps are split so that every cell keeps the same width.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final Paint mPaint = new Paint();
    /**
     * Reused for each child in onDraw, so drawing allocates no new rectangles.
     */
    private final Rect mBounds = new Rect();

    public GridDividerDecoration(int space, int color) {
        mSpace = space;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast assumes the list uses a GridLayoutManager.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // With 3 columns and a space of 30: column 0 gets left 0 and right 20, column 1 gets 10
        // and 10, column 2 gets 20 and 0, so every cell gives up 20 in total.
        outRect.set(column * mSpace / spanCount, 0, mSpace - (column + 1) * mSpace / spanCount, mSpace);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The decorated bounds include the offsets, so the three rectangles below cover the
            // left strip, the right strip and the strip under the child.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            c.drawRect(mBounds.left, mBounds.top, child.getLeft(), mBounds.bottom, mPaint);
            c.drawRect(child.getRight(), mBounds.top, mBounds.right, mBounds.bottom, mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), mBounds.bottom, mPaint);
        }
    }
}
