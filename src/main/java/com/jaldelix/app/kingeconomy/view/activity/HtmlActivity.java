/*
 * Hosts one of three web-page fragments in frame_html, chosen by the "htmlType" intent extra. "1"
 * gives a TaskFragment with url, title and uuid, "2" an HtmlFragment with url and title, and "3"
 * an HtmlWithJsFragment with url, an empty title and uuid. onCreate reads the extras and builds
 * the fragment, and onResume puts it into the frame every time the activity resumes. The fragments
 * report back through onFragmentInteraction.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.fragment.HtmlFragment;
import com.jaldelix.app.kingeconomy.view.fragment.HtmlWithJsFragment;
import com.jaldelix.app.kingeconomy.view.fragment.TaskFragment;

/**
 * <p>描述：Html 页面</p>
 */
public class HtmlActivity extends BaseActivity
        implements HtmlFragment.OnFragmentInteractionListener,TaskFragment.OnFragmentInteractionListener,HtmlWithJsFragment.OnFragmentInteractionListener{

    private String mType;//页面类型    1 任务  2 通用   3 需要js交互
    private FragmentManager mFragmentManager;
    private HtmlFragment mHtmlFragment;
    private TaskFragment mTaskFragment;
    private HtmlWithJsFragment mHtmlWithJsFragment;

    private String mUrl;//链接地址和内容
    private String mTitle;//话题标题
    private String mUuid;//ID

    @BindView(R.id.frame_html)
    FrameLayout frameHtml;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        ButterKnife.bind(this);
        //Fragment 管理者
        mFragmentManager = getSupportFragmentManager();
        //获取传的页面类型
        mType = getIntent().getStringExtra("htmlType");
        mUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
        mUuid = getIntent().getStringExtra("uuid");
        //创建Fragment
        if ("1".equals(mType)){
            mTaskFragment = TaskFragment.newInstance(mUrl,mTitle,mUuid);
        }else if ("2".equals(mType)){
            mHtmlFragment = HtmlFragment.newInstance(mUrl,mTitle);
        }else if ("3".equals(mType)){
            // Type 3 passes an empty string where the other types pass the title.
            mHtmlWithJsFragment = HtmlWithJsFragment.newInstance(mUrl,"",mUuid);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //Fragment 事务
        FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
        // The null check rebuilds the fragment if onCreate did not create it. replace is used
        // instead of add, so repeated resumes leave one fragment in the frame rather than stacking
        // copies.
        if ("1".equals(mType)){
            if (mTaskFragment == null) mTaskFragment = TaskFragment.newInstance(mUrl,mTitle,mUuid);
            beginTransaction.replace(R.id.frame_html,mTaskFragment,"taskFragment");
        }else if ("2".equals(mType)){
            if (mHtmlFragment == null) mHtmlFragment = HtmlFragment.newInstance(mUrl,mTitle);
            beginTransaction.replace(R.id.frame_html,mHtmlFragment,"htmlFragment");
        }else if ("3".equals(mType)){
            if (mHtmlWithJsFragment == null) mHtmlWithJsFragment = HtmlWithJsFragment.newInstance(mUrl,"",mUuid);
            beginTransaction.replace(R.id.frame_html,mHtmlWithJsFragment,"htmlJSFragment");
        }
        // Also committed when mType matched no case; the transaction is then empty and the frame
        // stays blank.
        beginTransaction.commit();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Adds a toast of the message after the base class handling.
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onFragmentInteraction(int type) {
        // Only type 0 is acted on, as a back press; any other value is ignored.
        if (type == 0){
            onBackPressed();
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }
}
