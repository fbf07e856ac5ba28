/*
 * Shows one notice list inside a single container, chosen by the "noticeType" extra, and opens web
 * pages over that list when its fragments ask. onCreate reads the extras and recovers any
 * fragments the FragmentManager already holds under their tags. initView runs on every onResume:
 * it asks the presenter for the user, then adds or shows the matching list fragment. The presenter
 * reports back through showUuid, and the stored uuid is added to each URL that goHtml and
 * goHtmlWithParam open and passed into new fragments.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.contract.NoticeContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.NoticePresenter;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.fragment.HtmlWithJsFragment;
import com.jaldelix.app.kingeconomy.view.fragment.PublicNoticeFragment;
import com.jaldelix.app.kingeconomy.view.fragment.SystemNoticeFragment;
import com.jaldelix.app.kingeconomy.view.fragment.TaskListFragment;

/**
 * @desc 消息中心
 */
public class NoticeActivity extends BaseActivity<NoticeContract.Presenter>
        implements NoticeContract.View, PublicNoticeFragment.OnFragmentInteractionListener,
        TaskListFragment.OnGoHtml
        , SystemNoticeFragment.OnFragmentInteractionListener
        , HtmlWithJsFragment.OnFragmentInteractionListener {
    /**
     * The "noticeType" extra: "0" selects the task list, "1" system notices and "2" public
     * notices; any other value, or a missing extra, leaves the container empty.
     */
    private String mType;
    private PublicNoticeFragment mPublicNoticeFragment;
    private TaskListFragment mTaskListFragment;
    /**
     * Empty until showUuid runs, so fragments and URLs built before then get the empty string.
     */
    private String mUuid = "";
    private FragmentManager mFragmentManager;
    /**
     * The "source" extra, or -1 when it is absent; it is passed on to the task and public list
     * fragments.
     */
    private int mSource;
    private SystemNoticeFragment mSystemNoticeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        mType = getIntent().getStringExtra("noticeType");
        mSource = getIntent().getIntExtra("source", -1);
        mFragmentManager = getSupportFragmentManager();
        // When the activity is recreated, the FragmentManager restores the fragments it already
        // holds. Looking them up by the tags used when adding them keeps initView from stacking a
        // second copy in the container.
        mTaskListFragment = (TaskListFragment) mFragmentManager.findFragmentByTag("taskNotice");
        mSystemNoticeFragment = (SystemNoticeFragment) mFragmentManager.findFragmentByTag("systemNotice");
        mPublicNoticeFragment = (PublicNoticeFragment) mFragmentManager.findFragmentByTag("publicNotice");
    }

    @Override
    public NoticeContract.Presenter initPresenter() {
        return new NoticePresenter(this);
    }

    @Override
    public void initView() {
        // Asks the presenter for the current user; the answer arrives through showUuid or goLogin.
        mPresenter.queryUser();
        // "0".equals(mType) is false for a null type, so a missing extra matches no branch.
        if ("0".equals(mType)) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();

            // This runs on each resume, so the fragment is created and added only the first time;
            // later passes just show the existing one.
            if (mTaskListFragment == null) {
                // Uses mUuid as it stands at this moment, which is empty if showUuid has not yet
                // run.
                mTaskListFragment = TaskListFragment.newInstance(mType, mSource, mUuid);
                transaction.add(R.id.fragment_notice_list, mTaskListFragment, "taskNotice");
            } else {
                transaction.show(mTaskListFragment);
            }
            transaction.commit();

        } else if ("1".equals(mType)) {

            FragmentTransaction transaction = mFragmentManager.beginTransaction();

            if (mSystemNoticeFragment == null) {
                mSystemNoticeFragment = SystemNoticeFragment.newInstance(mType);
                transaction.add(R.id.fragment_notice_list, mSystemNoticeFragment, "systemNotice");
            } else {
                transaction.show(mSystemNoticeFragment);
            }
            transaction.commit();
        } else if ("2".equals(mType)) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (mPublicNoticeFragment == null) {
                mPublicNoticeFragment = PublicNoticeFragment.newInstance(mType, mSource);
                transaction.add(R.id.fragment_notice_list, mPublicNoticeFragment, "publicNotice");
            } else {
                transaction.show(mPublicNoticeFragment);
            }
            transaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @Override
    public void onFragmentInteraction(int type) {
    }

    @Override
    public void showUuid(String uuid) {
        // Kept for the URLs built in goHtml and goHtmlWithParam and for fragments created later in
        // initView.
        mUuid = uuid;
    }

    @Override
    public void goLogin() {
        // Reached when the presenter has no logged-in user to report.
        readyGo(LoginActivity.class);
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        ToastUtils.showToast(this, error);
    }

    @Override
    public void goHtml(String menuUrl) {
        // Finds any web fragment already open by the shared tag "goHtmlWithJs", which
        // goHtmlWithParam uses as well.
        Fragment fragment = mFragmentManager.findFragmentByTag("goHtmlWithJs");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Expects menuUrl to already carry a query string: "page?id=5" with uuid "abc" becomes
        // "page?id=5&uuid=abc".
        menuUrl = menuUrl + "&uuid=" + mUuid;
        // The web fragment is added on top of the list and kept on the back stack, so Back returns
        // to the list; a page still open is swapped for the new one.
        if (fragment == null) {
            transaction.add(R.id.fragment_notice_list


                    , HtmlWithJsFragment.newInstance(menuUrl, "", mUuid), "goHtmlWithJs");
        } else {

            transaction.remove(fragment).add(R.id.fragment_notice_list, HtmlWithJsFragment.newInstance(menuUrl, "", mUuid), "goHtmlWithJs");

        }
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void goHtmlWithParam(String param) {
        // Follows the same flow as goHtml, except that the uuid starts the query string instead of
        // extending it.
        Fragment fragment = mFragmentManager.findFragmentByTag("goHtmlWithJs");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // "page" with uuid "abc" becomes "page?uuid=abc".
        param = param + "?uuid=" + mUuid;
        if (fragment == null) {
            transaction.add(R.id.fragment_notice_list


                    , HtmlWithJsFragment.newInstance(param, "", mUuid), "goHtmlWithJs");
        } else {

            transaction.remove(fragment).add(R.id.fragment_notice_list, HtmlWithJsFragment.newInstance(param, "", mUuid), "goHtmlWithJs");

        }
        // Goes on the back stack as in goHtml, so Back pops the web page and returns to the list.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
