/*
 * Builds a page from three arguments: it sets the toolbar title, loads the URL into web_content
 * through HtmlWithJsFragment.loadWithBridge together with the uuid, and reports back taps to the
 * host. The host listener is optional: onAttach keeps it only when the context implements the
 * interface, and onDetach drops it, so a tap while detached does nothing.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.R;

/**
 * Task page: a titled toolbar over a web page with JavaJsBridge (see
 * HtmlWithJsFragment.loadWithBridge). The toolbar's back reports 0 (close) to the host.
 */
public class TaskFragment extends Fragment {

    private static final String URL = "url";
    private static final String TITLE = "title";
    private static final String UUID = "uuid";

    private OnFragmentInteractionListener mListener;

    public TaskFragment() {
        // Required empty public constructor
    }

    public static TaskFragment newInstance(String url, String title, String uuid) {
        TaskFragment fragment = new TaskFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putString(TITLE, title);
        args.putString(UUID, uuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the fragment_html layout, which has to contain the toolbar, toolbar_text and
        // web_content ids looked up below.
        View view = inflater.inflate(R.layout.fragment_html, container, false);
        ((TextView) view.findViewById(R.id.toolbar_text)).setText(getArguments().getString(TITLE));
        ((Toolbar) view.findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> {
            if (mListener != null) {
                mListener.onFragmentInteraction(0);
            }
        });
        // Arguments are read without a null check, so the fragment must be made through
        // newInstance; a null URL or uuid is passed on as null.
        HtmlWithJsFragment.loadWithBridge(this, view.findViewById(R.id.web_content), getArguments().getString(URL), getArguments().getString(UUID));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int type);
    }
}
