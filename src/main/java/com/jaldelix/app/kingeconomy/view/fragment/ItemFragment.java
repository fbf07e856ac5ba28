/*
 * Inflates fragment_item and keeps no state, arguments or listener field of its own.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldelix.app.kingeconomy.R;

/**
 * Empty page. HouseDetailActivity implements its listener; nothing shows it.
 */
public class ItemFragment extends Fragment {

    public ItemFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_item, container, false);
    }

    public interface OnFragmentInteractionListener {
        /**
         * Takes a Uri, unlike the int callbacks of the other fragments here.
         */
        void onFragmentInteraction(Uri uri);
    }
}
