package com.jaldelix.app.kingeconomy.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.js.JavaJsBridge;

/**
 * Web page that talks to the app through JavaJsBridge. Its hosts always pass an empty title, so it
 * has no toolbar; the page closes itself through the bridge.
 */
public class HtmlWithJsFragment extends Fragment {

    private static final String URL = "url";
    private static final String UUID = "uuid";

    public HtmlWithJsFragment() {
        // Required empty public constructor
    }

    public static HtmlWithJsFragment newInstance(String url, String title, String uuid) {
        HtmlWithJsFragment fragment = new HtmlWithJsFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putString(UUID, uuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_web, container, false);
        loadWithBridge(this, view.findViewById(R.id.web_content), getArguments().getString(URL), getArguments().getString(UUID));
        return view;
    }

    /**
     * Loads url with JavaScript and the "jsBridge" object on, as StoreManagerFragment does: the
     * uuid goes to the page's getuuid once the first page has loaded, tel: links open the dialer
     * and every other link stays in the page.
     */
    static void loadWithBridge(Fragment fragment, WebView webContent, String url, String uuid) {
        WebSettings settings = webContent.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webContent.addJavascriptInterface(new JavaJsBridge(fragment.getActivity()), "jsBridge");
        webContent.setWebViewClient(new WebViewClient() {
            private boolean isFirst = true;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isFirst) {
                    isFirst = false;
                    view.loadUrl("javascript:getuuid('" + uuid + "');");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return false;
            }
        });
        webContent.loadUrl(url);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int type);
    }
}
