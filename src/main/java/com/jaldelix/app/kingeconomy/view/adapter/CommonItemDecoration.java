package com.jaldelix.app.kingeconomy.view.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Draws the given drawable, at its own height, under each row of a vertical list.
 */
public class CommonItemDecoration extends DividerItemDecoration {

    public CommonItemDecoration(Context context, @DrawableRes int drawableRes) {
        super(context, VERTICAL);
        setDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
