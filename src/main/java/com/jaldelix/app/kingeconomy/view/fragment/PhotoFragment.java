/*
 * Shows a list of PictureStoreBean pages in a NestViewPager through a PictureAdapter, and keeps
 * the selected page index in mCurrentItem. The host writes that index through setCurrentItem, and
 * the pager writes it through its page-change listener. newInstance keeps the list on the instance
 * only, not in the arguments Bundle. onAttach requires the host to implement the listener, and
 * each page selection is passed on to it with the new position.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.PictureStoreBean;
import com.jaldelix.app.kingeconomy.view.adapter.PictureAdapter;
import com.jaldelix.app.kingeconomy.view.widget.NestViewPager;

import java.util.List;

/**
 * One album of PhotoActivity: its pictures and videos in a pager. Page changes are reported to the
 * host.
 */
public class PhotoFragment extends Fragment {

    @BindView(R.id.pbv_picture)
    NestViewPager mPictureViewPager;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private List<PictureStoreBean> mPictures;
    /**
     * The page shown. The host may set it before the view exists; onCreateView then applies it.
     */
    private int mCurrentItem;

    private OnFragmentInteractionListener mListener;

    public PhotoFragment() {
        // Required empty public constructor
    }

    /**
     * The list is stored by reference on this instance, so the caller's list and the pager share
     * the same data.
     */
    public static PhotoFragment newInstance(List<PictureStoreBean> pictures) {
        PhotoFragment fragment = new PhotoFragment();
        fragment.mPictures = pictures;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A new adapter is built from mPictures on every view creation, so the list must be set
        // before the view is created.
        mPictureViewPager.setAdapter(new PictureAdapter(getActivity(), mPictures));
        // Applies a page the host chose before the view existed; with no earlier call the index is
        // 0 and the pager opens on the first page.
        mPictureViewPager.setCurrentItem(mCurrentItem);
        mPictureViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The index is stored before the host is told, so a host that calls getCurrentItem
                // inside the callback gets the new page.
                mCurrentItem = position;
                if (mListener != null) {
                    mListener.onFragmentInteraction(position);
                }
            }
        });
        return view;
    }

    /**
     * Always records the index, but moves the pager only when the bound view is non-null;
     * otherwise onCreateView applies it later.
     */
    public void setCurrentItem(int position) {
        mCurrentItem = position;
        if (mPictureViewPager != null) {
            mPictureViewPager.setCurrentItem(position);
        }
    }

    /**
     * Indexes mPictures with the stored page; an index outside the list, such as 0 on an empty
     * list, makes List.get throw.
     */
    public PictureStoreBean getCurrentItem() {
        return mPictures.get(mCurrentItem);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails at attach time with a RuntimeException naming the
        // context.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int currentPage);
    }
}
