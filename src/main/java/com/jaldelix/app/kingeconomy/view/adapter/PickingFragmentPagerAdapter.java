/*
 * Adds nothing to its parent: the constructor hands all three arguments straight up, and every
 * page, count and title comes from the inherited methods.
 */
package com.jaldelix.app.kingeconomy.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * PhotoActivity's album pages: the same pages as ItemFragmentPagerAdapter.
 */
public class PickingFragmentPagerAdapter extends ItemFragmentPagerAdapter {

    public PickingFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
