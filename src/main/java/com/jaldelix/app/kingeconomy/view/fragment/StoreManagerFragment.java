/*
 * Hosts a WebView that loads the URL from its arguments and exposes a Java bridge to the page
 * under the name jsBridge. After the first page load finishes, it passes the uuid argument to the
 * page by running the page's getuuid function. Link clicks are intercepted: tel: links go to the
 * system through ACTION_VIEW, and any other URL is loaded in the same WebView. Each
 * shouldOverrideUrlLoading overload acts only on its own API range and defers to the default
 * otherwise. The host activity must implement OnFragmentInteractionListener, and it can call
 * closeQrcode to run the page's reflash function; no presenter is used.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.js.JavaJsBridge;
import com.jaldelix.app.kingeconomy.library.base.BaseFragment;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.orhanobut.logger.Logger;

public class StoreManagerFragment extends BaseFragment {

    private static final String URL = "url";
    private static final String TITLE = "title";
    private static final String UUID = "uuid";

    private String mUrl;
    private String mTitle;
    private String mUuid;
    /**
     * Makes onPageFinished send the uuid only once, after the first load, and not after later
     * navigations inside the WebView.
     */
    private boolean isFirst = true;


    @BindView(R.id.web_content)
    WebView webContent;
    Unbinder unbinder;
    private OnFragmentInteractionListener mListener;

    public StoreManagerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param url   Parameter 1.
     * @param title Parameter 2.
     * @param uuid  Parameter 3.
     * @return A new instance of fragment StoreManagerFragment.
     */
    public static StoreManagerFragment newInstance(String url, String title, String uuid) {
        // URL, title and uuid travel in the arguments Bundle so a recreated fragment reads the
        // same values in onCreate.
        StoreManagerFragment fragment = new StoreManagerFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putString(TITLE, title);
        args.putString(UUID, uuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null, and the WebView is asked to load a null
        // URL.
        if (getArguments() != null) {
            mUrl = getArguments().getString(URL);
            mTitle = getArguments().getString(TITLE);
            mUuid = getArguments().getString(UUID);

        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_task_web, container, false);
        unbinder = ButterKnife.bind(this, view);


        // Settings must be applied before the first loadUrl below; JavaScript has to be on for the
        // bridge and the getuuid and reflash calls to run.
        WebSettings _settings = webContent.getSettings();

        // 将图片调整到适合webview的大小
        _settings.setUseWideViewPort(true);
        _settings.setLoadWithOverviewMode(true);
        //确保导入中文后不出现乱码
        _settings.setDefaultTextEncodingName("utf-8");
        // 开启JavaScript支持
        _settings.setJavaScriptEnabled(true);
        //支持js的localstorage
        _settings.setDomStorageEnabled(true);
        // 支持JS脚本中打开了新窗口
        _settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 添加js方法的接口
        webContent.addJavascriptInterface(new JavaJsBridge(getActivity()), "jsBridge");
        // 处理网页错误和调用系统WebChrom
        webContent.setWebChromeClient(new WebChromeClient() {

            /**
             * 源自于JS中的alert("")
             */
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts keep the default WebChromeClient handling.
                return super.onJsAlert(view, url, message, result);

            }
        });
        //设置WebViewClient,浏览web页显示在本Fragment(拒绝浏览器的调用)，不可写在WebChromeClient中
        webContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Logs only; loading is not tracked anywhere else.
                Logger.e("开始");
            }

            /**
             * 当网页加载结束，初始化一些参数
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // On the first finished load only, calls the page's getuuid with mUuid placed
                // inside single quotes as a JavaScript string.
                if (isFirst) {
                    isFirst = false;
                    String js = "javascript:getuuid('" + mUuid + "');";//将uuid传到web端
                    webContent.loadUrl(js);
                }
                Logger.e("加载完成");
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.e("加载错误");
            }

            @TargetApi(18)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 系统低于API 24时只回调此方法
                if (Build.VERSION.SDK_INT < 24) {
                    // A null URL is left to the WebView's own handling.
                    if (url == null) return false;
                    try {
                        // tel: links open the system handler for the number; if starting the
                        // activity throws, returning false lets the WebView handle the URL itself.
                        if (url.startsWith("tel:")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    //其他url在本页面加载
                    webContent.loadUrl(url);
                    // Returning true after loading the URL here keeps navigation inside this
                    // WebView instead of handing it to an external browser.
                    return true;
                } else {
                    // On API 24 and above the request-based overload below handles clicks, so this
                    // branch only defers to the default.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @TargetApi(21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Same logic as the overload above, for API 24 and above, reading the URL from the
                // request.
                if (Build.VERSION.SDK_INT >= 24) {
                    String url = request.getUrl().toString();
                    if (url == null) return false;
                    try {
                        if (url.startsWith("tel:")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    //其他url在本页面加载
                    webContent.loadUrl(url);
                    return true;
                } else {
                    // Below API 24 the string overload above does the work, so this only defers to
                    // the default.
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        });
        // 加载网页
        isFirst = true;
        // isFirst is reset just before this load, so the uuid is sent once this page has finished
        // loading.
        webContent.loadUrl(mUrl);


        return view;
    }

    /**
     * Forwards a type code to the host; it is a no-op after onDetach.
     */
    public void onButtonPressed(int type) {
        if (mListener != null) {
            mListener.onFragmentInteraction(type);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener fails at once.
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
    public BasePresenter initPresenter() {
        // Returns null because this fragment makes no presenter calls.
        return null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings set up in onCreateView.
        unbinder.unbind();
    }

    /**
     * 关闭二维码
     */
    public void closeQrcode() {
        // Runs the page's reflash function; it needs the view to exist, since webContent is only
        // bound between onCreateView and onDestroyView.
        String js = "javascript:reflash();";
        webContent.loadUrl(js);
    }

}
