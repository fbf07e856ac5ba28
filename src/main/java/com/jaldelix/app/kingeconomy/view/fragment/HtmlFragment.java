/*
 * Loads a URL into a WebView beneath a toolbar; both the URL and the toolbar text come from the
 * arguments Bundle that newInstance fills. The host listener is optional: onAttach takes it only
 * when the activity implements it, and onDetach drops it, so a navigation press with no listener
 * does nothing.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.R;

/**
 * Plain web page under a titled toolbar. The toolbar's back reports 0 (close) to the host.
 */
public class HtmlFragment extends Fragment {

    private static final String URL = "url";
    private static final String TITLE = "title";

    private OnFragmentInteractionListener mListener;

    public HtmlFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are stored in a Bundle so they outlive a system recreation of the fragment.
     */
    public static HtmlFragment newInstance(String url, String title) {
        HtmlFragment fragment = new HtmlFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putString(TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is read without a null check, so the fragment must come from newInstance.
        View view = inflater.inflate(R.layout.fragment_html, container, false);
        ((TextView) view.findViewById(R.id.toolbar_text)).setText(getArguments().getString(TITLE));
        ((Toolbar) view.findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> {
            if (mListener != null) {
                mListener.onFragmentInteraction(0);
            }
        });
        WebView webContent = view.findViewById(R.id.web_content);
        // JavaScript and DOM storage are on, so pages that run scripts or use localStorage work as
        // they would in a browser.
        webContent.getSettings().setJavaScriptEnabled(true);
        webContent.getSettings().setDomStorageEnabled(true);
        // Links open in this page, not in a browser.
        webContent.setWebViewClient(new WebViewClient());
        // loadUrl runs after the client is set, so the first page's own links already stay in this
        // WebView.
        webContent.loadUrl(getArguments().getString(URL));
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
