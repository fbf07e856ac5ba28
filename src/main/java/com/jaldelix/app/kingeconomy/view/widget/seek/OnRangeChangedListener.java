/*
 * Callbacks from a RangeSeekBar: changed left and right values, whether the user caused them, and
 * touch start and stop per side.
 */
package com.jaldelix.app.kingeconomy.view.widget.seek;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
