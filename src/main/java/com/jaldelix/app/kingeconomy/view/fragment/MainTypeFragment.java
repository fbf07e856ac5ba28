/*
 * Pages horizontally through a list of picture URLs, with one picture snapped per screen. The
 * share buttons read the picture currently on screen from the layout manager and hand its URL and
 * the chosen WeChat scene to the host. The back text calls the host's onBack. onAttach refuses a
 * host without the listener, so the clicks call it without a null check while the fragment is
 * attached.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.view.adapter.ImageAdapter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.List;

/**
 * The pictures of one room type, one per page. The host shares the page shown to a WeChat chat or
 * the timeline, and hides this fragment on back.
 */
public class MainTypeFragment extends Fragment {

    /**
     * The list is held only in this field, not in an arguments Bundle, so only the instance built
     * by newInstance has the pictures.
     */
    private List<String> mPictures;
    private LinearLayoutManager mLayoutManager;
    private OnFragmentInteractionListener mListener;

    public MainTypeFragment() {
        // Required empty public constructor
    }

    public static MainTypeFragment newInstance(List<String> pictures) {
        MainTypeFragment fragment = new MainTypeFragment();
        fragment.mPictures = pictures;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_type, container, false);
        RecyclerView rvPictures = view.findViewById(R.id.rv_pictures);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvPictures.setLayoutManager(mLayoutManager);
        rvPictures.setAdapter(new ImageAdapter(R.layout.item_type_picture, mPictures));
        // The snap helper settles each fling on a single picture, which lets share treat the first
        // visible item as the one shown.
        new PagerSnapHelper().attachToRecyclerView(rvPictures);
        view.findViewById(R.id.tv_back).setOnClickListener(v -> mListener.onBack());
        view.findViewById(R.id.tv_share_friend).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneSession));
        view.findViewById(R.id.tv_share_circle).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneTimeline));
        return view;
    }

    private void share(int scene) {
        // Returns NO_POSITION (-1) when nothing is laid out, e.g. for an empty list, and then no
        // share happens. On the third picture it returns 2, and that URL goes to the host.
        int position = mLayoutManager.findFirstVisibleItemPosition();
        if (position >= 0) {
            mListener.onSharePicture(scene, mPictures.get(position));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onSharePicture(int scene, String url);

        void onBack();
    }
}
