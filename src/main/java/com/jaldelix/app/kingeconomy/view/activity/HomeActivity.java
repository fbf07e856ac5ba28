/*
 * Hosts the app's main screen: a three-tab bottom bar (首页, 消息, 我的) that swaps fragments in one
 * container, a presenter that loads user info, unread count and version data, and an in-app update
 * flow. Fragment instances are kept in fields and reused; each switch hides all known fragments
 * and then shows or adds one. User info from querySuccess sets the login, join and distribution
 * flags, persists the login flag and pushes the flags into any existing fragments. The update path
 * runs showUpdate, then initTask, then initDialog (progress dialog, initStatus, initAction), then
 * the download listener, and finally installApk after a package and signature check, with a detour
 * through the unknown-sources settings screen on API 26 and up.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.CountBean;
import com.jaldelix.app.kingeconomy.bean.NoticeBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.bean.VersionBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.HomePageContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.utils.ActivityManager;
import com.jaldelix.app.kingeconomy.presenter.HomePagePresenter;
import com.jaldelix.app.kingeconomy.utils.AppUtils;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.FileUtils;
import com.jaldelix.app.kingeconomy.utils.PropertiesUtils;
import com.jaldelix.app.kingeconomy.utils.SharedPreferencesUtil;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.fragment.CommonFragment;
import com.jaldelix.app.kingeconomy.view.fragment.HomePageFragment;
import com.jaldelix.app.kingeconomy.view.fragment.MineFragment;
import com.jaldelix.app.kingeconomy.view.fragment.NoticeFragment;
import com.jaldelix.app.kingeconomy.view.fragment.TaskFragment;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view for the presenter contract and as the callback target for every hosted
 * fragment, so fragments reach navigation, login checks and dialogs through the methods below.
 */
public class HomeActivity extends BaseActivity<HomePageContract.Presenter> implements HomePageContract.View,
        HomePageFragment.OnFragmentInteractionListener,
        NoticeFragment.OnFragmentInteractionListener,
        MineFragment.OnFragmentInteractionListener,
        CommonFragment.OnFragmentInteractionListener,
        TaskFragment.OnFragmentInteractionListener {

    /**
     * Holds the time of the last back press that showed the exit toast; 0 at start, so the first
     * press always shows the toast.
     */
    private long mExitTime;    //当前点击返回的时间

    private final int TIME = 2000;

    public static final String TAG = "HomeActivity";//logTAG
    /**
     * Starts false and becomes true only in querySuccess or when onResume reloads it from
     * preferences; the 消息 tab and onFragmentInteraction check it before they open the notice list.
     */
    private boolean isLogin = false;//是否登录
    /**
     * True only when the user's realtor status is "2".
     */
    private boolean isJoin = false; //是否已经确认加入
    /**
     * True only when the user's commission flag is "0"; passed to the home and mine fragments.
     */
    private boolean isShow = false;//控制我要分销模块显示

    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;

    /**
     * Obtained before super.onCreate, because the restore step below needs it.
     */
    private FragmentManager mFragmentManager;

    /**
     * These indices must match the order of the three addItem calls in initView, since
     * onTabSelected switches on the position the bar reports.
     */
    private static final int HOME_PAGE = 0;  //首页
    private static final int NOTICE = 1;    //通知
    private static final int MINE = 2;  //我的

    /**
     * Badge on the 消息 item; showCount sets its text and visibility, and querySuccess hides it when
     * no user comes back.
     */
    private TextBadgeItem mTextBadgeItem;   //消息条目

    private static final String CHAR_QUESTION = "?";    //问号
    /**
     * A count string longer than this many characters appears as "99+".
     */
    private static final int MAX_LENGTH = 2;//最大数目

    //刷新消息广播
    private MessageReceiver mMessageReceiver;

    /**
     * Preferences file named "loginStatus"; it is created in initView, which must run before
     * querySuccess, showUpdate or onResume read it.
     */
    private SharedPreferencesUtil mSharedPreferencesUtil;//拿到保存文件

    /**
     * Read from the properties in onCreate; goTaskReward opens it when it is passed the key
     * "urlPrefix".
     */
    private String mPrefix;    //任务奖励页面地址

    /**
     * Only the value "1" lets showUpdate prompt for an update.
     */
    private String mUpdate; //判断是否显示版本更新

    private MaterialDialog.Builder mDialogBuilder;//初始化提示Dialog
    /**
     * Progress dialog shown during the download; showProgress and taskEnd use it, so it has to
     * exist before the task reports progress.
     */
    private MaterialDialog mDownLoadDialog; //初始化提示Dialog

    /**
     * Null until querySuccess gets a user; the URL builders fall back to an empty uuid while it is
     * null.
     */
    private UserInfoBean mUser;//用户信息

    /**
     * Built in initTask when the update prompt appears; its tag marks whether a download is
     * running.
     */
    private DownloadTask mTask;//下载器实例

    /**
     * Realtor status string from the user, or "" after a null user; passed to the fragments as
     * given.
     */
    private String mJoinStatus;//审核状态

    private HomePageFragment mHomePageFragment;

    private MineFragment mMineFragment;

    private NoticeFragment mNoticeFragment;

    private List<NoticeBean> mNoticeBeanList;

    private String mHouseNote;   //房源须知页面地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored fragments are read back into the fields so later transactions show them instead
        // of adding a second copy under the same tag.
        mFragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {//不为空，说明Fragment销毁过重新挂载
            mHomePageFragment = (HomePageFragment) mFragmentManager.getFragment(savedInstanceState, "homePage");
            mNoticeFragment = (NoticeFragment) mFragmentManager.getFragment(savedInstanceState, "noticePage");
            mMineFragment = (MineFragment) mFragmentManager.getFragment(savedInstanceState, "minePage");
        }
        // Called after the fields are restored; onAttachFragment, which runs as fragments
        // reattach, fills only fields that are still null.
        super.onCreate(savedInstanceState);
        //设置布局
        setContentView(R.layout.activity_home);

        ButterKnife.bind(this);

        //获取url前缀
        mPrefix = PropertiesUtils.getProperties(HomeActivity.this).getProperty("urlPrefix");

        //获取更新标识
        mUpdate = PropertiesUtils.getProperties(HomeActivity.this).getProperty(ExtraKey.VERSION_UPDATE);

        mHouseNote = PropertiesUtils.getProperties(HomeActivity.this).getProperty(ExtraKey.HOUSE_NOTE);

        // An "id" extra is a tab index. The home fragment is added first, and when the extra is
        // present onResume then selects that tab.
        setDefaultFragment();
        // initView comes after ButterKnife.bind, because it uses the bound bottomNavigationBar.
        initView();
    }

    /**
     * 设置默认页面
     */
    protected void setDefaultFragment() {
        // Hides any restored fragments and makes home the only visible one.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);
        if (mHomePageFragment != null) {
            transaction.show(mHomePageFragment);
        } else {
            // At first creation the flags still hold their defaults (false, false, false, null);
            // querySuccess later passes the real values through changerLoginStatus.
            mHomePageFragment = HomePageFragment.newInstance(isLogin, isJoin, isShow, mJoinStatus);
            transaction.add(R.id.frame_home_page, mHomePageFragment, "homePage");
        }
        transaction.commit();
    }

    /**
     * 注册消息广播
     */
    public void registerMessageReceiver() {
        // The receiver is created again after each onPause sets it to null, so every onResume
        // registers a fresh instance.
        if (mMessageReceiver == null) {
            mMessageReceiver = new MessageReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jaldelix.app.kingeconomy.refresh_notice_action");
        // A local broadcast stays inside this app's process; only the refresh-notice action
        // reaches the receiver, which then reloads the badge count.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public HomePageContract.Presenter initPresenter() {
        return new HomePagePresenter(this);
    }

    @Override
    public void initView() {
        // Must come before any use of mSharedPreferencesUtil; querySuccess, showUpdate and
        // onResume all read or write it.
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "loginStatus");

        // Stays visible when its tab is selected, so the count is not lost when the user opens 消息.
        mTextBadgeItem = new TextBadgeItem()
                .setTextColorResource(R.color.base_white)
                .setBackgroundColorResource(R.color.carnation)
                .setHideOnSelect(false);

        // initialise is called after all items are added, so the bar draws the three tabs in this
        // order.
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.mipmap.sy_home2, "首页").setInactiveIconResource(R.mipmap.sy_home))
                .addItem(new BottomNavigationItem(R.mipmap.sy_message2, "消息").setInactiveIconResource(R.mipmap.sy_message).setBadgeItem(mTextBadgeItem))
                .addItem(new BottomNavigationItem(R.mipmap.sy_myself2, "我的").setInactiveIconResource(R.mipmap.sy_myself))
                .initialise();

        // Each selection builds a new transaction: hide every known fragment, then show the
        // existing instance for the position or add a new one with its tag.
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // On the early return below, this transaction is dropped without a commit, so the
                // visible fragment stays as it was.
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                switch (position) {
                    case HOME_PAGE://首页
                        hideFragments(transaction);
                        if (mHomePageFragment != null) {
                            transaction.show(mHomePageFragment);
                        } else {
                            mHomePageFragment = HomePageFragment.newInstance(isLogin, isJoin, isShow, mJoinStatus);
                            transaction.add(R.id.frame_home_page, mHomePageFragment, "homePage");
                        }
                        break;
                    case NOTICE://通知列表
                        // The method form isLogin() shows a toast and opens LoginActivity when the
                        // user is not logged in, in addition to returning the flag.
                        if (!isLogin()){//没有登录，直接返回
                            return;
                        }
                        hideFragments(transaction);
                        if (mNoticeFragment != null) {
                            transaction.show(mNoticeFragment);
                        } else {
                            mNoticeFragment = NoticeFragment.newInstance();
                            transaction.add(R.id.frame_home_page, mNoticeFragment, "noticePage");
                        }
                        break;
                    case MINE://我的
                        // When the fragment already exists it is only shown; user changes reach it
                        // later through changerLoginStatus.
                        hideFragments(transaction);
                        if (mMineFragment != null) {
                            transaction.show(mMineFragment);
                        } else {
                            // Without a loaded user, the fragment is created with empty id and
                            // name; it queries by the login flag that querySuccess passes on.
                            String id = "";
                            String name = "";
                            if (mUser != null) {
                                id = mUser.getId();
                                name = mUser.getUsername();
                            }
                            // The id, name and flags are whatever the activity holds at this
                            // moment.
                            mMineFragment = MineFragment.newInstance(id, name, isLogin, isJoin, isShow, mJoinStatus);
                            transaction.add(R.id.frame_home_page, mMineFragment, "minePage");
                        }
                        break;
                }
                transaction.commit();
            }

            @Override
            public void onTabUnselected(int position) {
                // 消息 refused for want of login: the bar goes back to the tab still shown.
                if (bottomNavigationBar.getCurrentSelectedPosition() == NOTICE && !isLogin) {
                    // Reselects the tab that was just left, passing false so the listener does not
                    // run again and no transaction is built.
                    bottomNavigationBar.selectTab(position, false);
                }
            }

            @Override
            public void onTabReselected(int position) {

            }
        });

        //查询版本，用于应用内升级
        mPresenter.queryVersion("1", "2");
    }

    /**
     * 隐藏所有的碎片
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // A fragment that was never created has no field value to hide, so each check keeps the
        // transaction from touching null.
        if (mHomePageFragment != null) {
            transaction.hide(mHomePageFragment);
        }

        if (mNoticeFragment != null) {
            transaction.hide(mNoticeFragment);
        }

        if (mMineFragment != null) {
            transaction.hide(mMineFragment);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // 当程序置于后台时会调用

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Type 0 opens the notice list the same way the 消息 tab does, behind the same login check;
     * other types do nothing.
     */
    @Override
    public void onFragmentInteraction(int type) {
        switch (type) {
            case 0://切换到通知列表
                if (!isLogin()){//没有登录，直接返回
                    return;
                }
                // Only the fragment container changes here; the bottom bar's selected tab is left
                // as it is.
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                hideFragments(transaction);
                //只保留一个实例
                if (mNoticeFragment != null) {
                    transaction.show(mNoticeFragment);
                } else {
                    mNoticeFragment = NoticeFragment.newInstance();
                    transaction.add(R.id.frame_home_page, mNoticeFragment, "noticePage");
                }
                transaction.commit();
                break;
            default:
                break;
        }
    }

    /**
     * Maps a key to a page address read in onCreate: "urlPrefix" opens mPrefix and
     * ExtraKey.HOUSE_NOTE opens mHouseNote; any other value opens nothing.
     */
    @Override
    public void goTaskReward(String url) {
        // The key is compared with the literal "urlPrefix", the same name onCreate uses to read
        // the address from the properties.
        if ("urlPrefix".equals(url)) {
            Intent typeIntent = new Intent(HomeActivity.this, HtmlActivity.class);
            typeIntent.putExtra("htmlType", "1");
            typeIntent.putExtra("url", mPrefix);
            typeIntent.putExtra("uuid", mUser.getUuid());
            typeIntent.putExtra("title", "");
            startActivity(typeIntent);
        } else if (ExtraKey.HOUSE_NOTE.equals(url)) {
            Intent typeIntent = new Intent(HomeActivity.this, HtmlActivity.class);
            typeIntent.putExtra("htmlType", "1");
            typeIntent.putExtra("url", mHouseNote);
            typeIntent.putExtra("uuid", mUser.getUuid());
            typeIntent.putExtra("title", "");
            startActivity(typeIntent);
        }
    }

    /**
     * Shows the join-agreement dialog; its buttons come back through onCallback.
     */
    @Override
    public void alert() {
        showDialog();
    }

    /**
     * Opens HtmlActivity with the given type and title; idType decides whether the id and uuid are
     * added to the URL.
     */
    @Override
    public void goHtml(String url, String title, String type, String id, boolean idType) {
        if (idType) {//以?id=的形式拼接
            Intent fyIntent = new Intent(HomeActivity.this, HtmlActivity.class);
            fyIntent.putExtra("htmlType", type);
            if (mUser != null && !CommonUtils.isNullOrEmpty(mUser.getUuid())) {
                fyIntent.putExtra("url", url + "?id=" + id + "&uuid=" + mUser.getUuid());
            } else {
                fyIntent.putExtra("url", url + "?id=" + id + "&uuid=");
            }
            fyIntent.putExtra("title", title);
            startActivity(fyIntent);
        } else {//普通拼接
            Intent fyIntent = new Intent(HomeActivity.this, HtmlActivity.class);
            fyIntent.putExtra("htmlType", type);
            fyIntent.putExtra("url", url);
            fyIntent.putExtra("title", title);
            startActivity(fyIntent);
        }
    }

    /**
     * Adds the uuid as a query parameter, using '&' when the URL already has a query and '?' when
     * it does not; a null or empty URL opens nothing.
     */
    @Override
    public void goHtmlWithParam(String url, String title, String type, String id) {
        if (!CommonUtils.isNullOrEmpty(url)) {
            // For example, "h/p?x=1" becomes "h/p?x=1&uuid=U" and "h/p" becomes "h/p?uuid=U".
            if (url.contains(CHAR_QUESTION)) {//url包含着问号
                //以&的形式拼接
                Intent fyIntent = new Intent(HomeActivity.this, HtmlActivity.class);
                fyIntent.putExtra("htmlType", type);
                if (mUser != null && !CommonUtils.isNullOrEmpty(mUser.getUuid())) {
                    fyIntent.putExtra("url", url + "&uuid=" + mUser.getUuid());
                } else {
                    fyIntent.putExtra("url", url + "&uuid=");
                }
                fyIntent.putExtra("title", title);
                startActivity(fyIntent);
            } else {
                Intent fyIntent = new Intent(HomeActivity.this, HtmlActivity.class);
                fyIntent.putExtra("htmlType", type);
                if (mUser != null && !CommonUtils.isNullOrEmpty(mUser.getUuid())) {
                    fyIntent.putExtra("url", url + "?uuid=" + mUser.getUuid());
                } else {
                    fyIntent.putExtra("url", url + "?uuid=");
                }
                fyIntent.putExtra("title", title);
                startActivity(fyIntent);
            }
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(HomeActivity.this, msg);
    }

    /**
     * 查询用户信息接口
     *
     * @param user 用户信息
     */
    @Override
    public void querySuccess(UserInfoBean user) {
        // A non-null user turns on login, caches the user and sets the other flags from its
        // fields; a null user turns every flag off.
        if (user != null) {//用户信息
            isLogin = true;
            // isShow is true only for a commission flag of exactly "0"; any other value, null
            // included, gives false.
            isShow = "0".equals(user.getCommissionFag());//我要分销

            // Saved so that onResume can reload the login state before it selects a tab from an
            // intent extra.
            mSharedPreferencesUtil.putBoolean("isLogin", isLogin);
            mUser = user;
            mJoinStatus = mUser.getRealtorStatus();
            // "2".equals also handles a null status and leaves isJoin false.
            isJoin = "2".equals(mUser.getRealtorStatus());//已经入驻
            //刷新Fragment的登录状态
            if (mHomePageFragment != null) {
                mHomePageFragment.changerLoginStatus(isLogin, isJoin, isShow, mJoinStatus);
            }
            if (mMineFragment != null) {
                mMineFragment.changerLoginStatus(isLogin, isJoin, isShow, mJoinStatus);
            }
        } else {//用户信息为空，统统置为false
            // mUser is kept as it was here, so the URL builders can still add the uuid of the last
            // user.
            isLogin = false;
            isJoin = false;
            isShow = false;
            mJoinStatus = "";
            // Without a login the unread badge is hidden, whatever count it showed before.
            mTextBadgeItem.hide();

            //刷新Fragment的登录状态
            if (mHomePageFragment != null) {
                mHomePageFragment.changerLoginStatus(isLogin, isJoin, isShow, mJoinStatus);
            }
            if (mMineFragment != null) {
                mMineFragment.changerLoginStatus(isLogin, isJoin, isShow, mJoinStatus);
            }
            mSharedPreferencesUtil.putBoolean("isLogin", isLogin);
        }
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    /**
     * 是否需要显示更新
     * @param version  版本实体类
     */
    @Override
    public void showUpdate(VersionBean version) {
        // Returns early in each of these cases: the property is not "1", a prompt was already
        // recorded, the version is null, or the local version is not older than the server's.
        if ("1".equals(mUpdate)) {
            //如果已经提示过更新
            if (mSharedPreferencesUtil.getBoolean(ExtraKey.UPDATE_PROMPT, false)) {
                return;
            }

            //获取当前服务器的版本
            if (version == null) {
                return;
            }
            // Versions are compared part by part as whole numbers. For example, server "1.10" and
            // local "1.9" give 9 < 10, so the prompt shows; "1.0.1" is newer than "1.0".
            //获取当前本地版本
            if (compareVersion(AppUtils.getVersionName(this), version.getVersion()) < 0) {
                // The flag is stored before the dialog appears, so later calls return at the check
                // above, even if this dialog is dismissed without updating.
                mSharedPreferencesUtil.putBoolean(ExtraKey.UPDATE_PROMPT, true);
                // IsnoUup "1" builds a dialog that cannot be cancelled; any other value builds the
                // same dialog with the builder's default cancel behaviour.
                if ("1".equals(version.getIsnoUup())) {
                    final MaterialDialog dialog = new MaterialDialog.Builder(HomeActivity.this)
                            .customView(R.layout.dialog_update, false)
                            .backgroundColorRes(R.color.less_transparent)
                            .theme(Theme.LIGHT)
                            .cancelable(false)
                            .build();

                    final View customView = dialog.getCustomView();
                    // Both views come from dialog_update; the button starts the download and the
                    // text shows the version description.
                    Button btnUpdate = (Button) customView.findViewById(R.id.btn_update);
                    TextView tvContent = (TextView) customView.findViewById(R.id.tv_content);

                    // Dismisses the prompt and then opens the progress dialog; initDialog relies
                    // on mTask, which initTask has already built below.
                    btnUpdate.setOnClickListener(view -> {
                        dialog.dismiss();//隐藏弹框
                        initDialog();
                    });
                    tvContent.setText(version.getVersionDescription());
                    // The task is built as the prompt appears, so it exists before the button can
                    // be pressed.
                    initTask(version.getDownAddress());
                    dialog.show();
                } else {
                    final MaterialDialog dialog = new MaterialDialog.Builder(HomeActivity.this)
                            .customView(R.layout.dialog_update, false)
                            .backgroundColorRes(R.color.less_transparent)
                            .theme(Theme.LIGHT)
                            .build();

                    final View customView = dialog.getCustomView();
                    Button btnUpdate = (Button) customView.findViewById(R.id.btn_update);
                    TextView tvContent = (TextView) customView.findViewById(R.id.tv_content);

                    btnUpdate.setOnClickListener(view -> {
                        dialog.dismiss();//隐藏弹框
                        initDialog();
                    });
                    tvContent.setText(version.getVersionDescription());
                    initTask(version.getDownAddress());
                    dialog.show();
                }
            }
        }
    }

    /**
     * Compares two dotted versions part by part, a missing part counting as 0: negative when
     * local is older than server, 0 when they are the same, positive when it is newer.
     */
    private static int compareVersion(String local, String server) {
        // split takes a regex, so the dot has to be escaped; every part must be a plain integer,
        // since Integer.parseInt throws NumberFormatException otherwise.
        String[] localParts = local.split("\\.");
        String[] serverParts = server.split("\\.");
        // The loop runs to the longer length; for "1.0.1" and "1.0" it reaches i = 2, compares 1
        // with the padded 0, and returns 1.
        for (int i = 0; i < Math.max(localParts.length, serverParts.length); i++) {
            int localPart = i < localParts.length ? Integer.parseInt(localParts[i]) : 0;
            int serverPart = i < serverParts.length ? Integer.parseInt(serverParts[i]) : 0;
            if (localPart != serverPart) {
                return localPart < serverPart ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 展示条目数量
     *
     * @param bean
     */
    @Override
    public void showCount(CountBean bean) {
        // A null bean hides the badge; a bean with a null or empty count leaves the badge as it
        // was.
        if (bean != null) {
            if (!CommonUtils.isNullOrEmpty(bean.getCount())) {
                // Only the exact text "0" hides the badge, and its text is cleared so no old
                // number shows again.
                if ("0".equals(bean.getCount())) {
                    mTextBadgeItem.setText("").hide();
                } else {
                    // The check counts characters rather than comparing numbers: "100" has 3
                    // characters and shows "99+", while "42" shows as "42".
                    if (bean.getCount().length() > MAX_LENGTH) {
                        mTextBadgeItem.setText("99+").setBorderWidth(4).show();
                    } else {
                        mTextBadgeItem.setText(bean.getCount()).setBorderWidth(4).show();
                    }
                }
            }
        } else {
            mTextBadgeItem.hide();
        }
    }

    /**
     * On each resume the receiver is registered again and the user info and unread count are asked
     * for again, so changes made in other screens appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerMessageReceiver();//注册

        mPresenter.queryUserInfo();//查询用户信息

        mPresenter.queryCount();

        // -1 means the extra is absent; removing it afterwards stops a later resume from switching
        // tabs again.
        int index = getIntent().getIntExtra("id",-1);
        getIntent().removeExtra("id");
        if (index != -1){
            // The field is reloaded from preferences first, so the 消息 gate in onTabSelected uses
            // the last stored login instead of its default false.
            isLogin = mSharedPreferencesUtil.getBoolean("isLogin", false);
            // This call fires onTabSelected, so the login check and fragment switch run for the
            // requested index.
            bottomNavigationBar.selectTab(index);
        }
    }


    /**
     * This pairs with registerMessageReceiver in onResume, so broadcasts are handled only while
     * the activity is in front.
     */
    @Override
    protected void onPause() {
        //取消注册消息广播
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        // Nulling the field makes the next registerMessageReceiver create a new receiver.
        mMessageReceiver = null;
        super.onPause();
    }

    /**
     * Fills a null field with the first attached fragment of each type, so fragments restored by
     * the system are reused rather than duplicated.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (mHomePageFragment == null && fragment instanceof HomePageFragment) {
            mHomePageFragment = (HomePageFragment) fragment;
        }

        if (mNoticeFragment == null && fragment instanceof NoticeFragment) {
            mNoticeFragment = (NoticeFragment) fragment;
        }

        if (mMineFragment == null && fragment instanceof MineFragment) {
            mMineFragment = (MineFragment) fragment;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Type 1 opens AuthenticationActivity; other types do nothing.
     */
    @Override
    public void onCallback(int type) {
        if (type == 1) {//跳转到认证页面
            readyGo(AuthenticationActivity.class);
        }
    }

    /**
     * 返回键，两次点击退出程序
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A press more than 2000 ms after the last toast shows the toast again and restarts the
        // window; a second press within the window finishes every activity and ends the process.
        // The key is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, presses at 10000 and 11500 ms exit, while presses at 10000 and 12500 ms
            // only show the toast a second time.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.showToast(HomeActivity.this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityManager.getAppInstance().finishAllActivity();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 未登录，隐藏转跳
     *
     * @return
     */
    private boolean isLogin() {
        // Returns the field as it is; when it is false, the user is sent to LoginActivity with
        // ExtraKey.NO_LOGIN set to true.
        if (isLogin) {
            return true;
        } else {
            ToastUtils.showToast(HomeActivity.this, "您还未登录，请先登录");
            Intent joinIntent = new Intent(HomeActivity.this, LoginActivity.class);
            joinIntent.putExtra(ExtraKey.NO_LOGIN, true);
            startActivity(joinIntent);
            return false;
        }
    }

    /****************************************************** 点击事件，转跳 ******************************************************/

    /**
     * 展示Dialog，协议弹框
     */
    private void showDialog() {
        // Any earlier dialog under the same tag is removed in the same transaction, so only one
        // copy is shown.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("HomeActivity");
        if (prev != null) {
            ft.remove(prev);
        }
        // The dialog goes on the back stack, so Back pops it before reaching the activity's own
        // key handling.
        ft.addToBackStack(null);

        CommonFragment commonFragment = CommonFragment.newInstance(getString(R.string.s_title), getString(R.string.s_no_join_tip),
                getString(R.string.s_cancel_join), getString(R.string.s_want_join));
        // The tag "HomeActivity" has to match the findFragmentByTag lookup above for the earlier
        // dialog to be found.
        commonFragment.show(ft, "HomeActivity");
    }

    /**
     * Inner class, so onReceive can reach the activity's presenter directly.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception is logged and swallowed, so a failed refresh leaves the activity
            // running.
            try {
                Logger.e("刷新首页消息数");
                if ("com.jaldelix.app.kingeconomy.refresh_notice_action".equals(intent.getAction())) {
                    Logger.e("刷新首页消息数");
                    mPresenter.queryCount();//刷新消息件数
                }
            } catch (Exception e) {
                Logger.e("刷新失败", e);
            }
        }
    }

    /****************************************************** 版本升级 ******************************************************/

    /**
     * 初始化Dialog
     */
    private void initDialog() {

        // The progress dialog is determinate with a maximum of 100 and cannot be cancelled, which
        // keeps it on screen until taskEnd dismisses it.
        mDialogBuilder = new MaterialDialog.Builder(HomeActivity.this)
                .title("下载")
                .content("正在更新中,请勿退出")
                .progress(false, 100, false)
                .cancelable(false);
        mDownLoadDialog = mDialogBuilder.show();
        // initStatus fills in progress that an earlier partial download left behind before
        // initAction starts or cancels the task.
        initStatus();
        // The dialog is shown first, since the listener that initAction attaches calls
        // showProgress on mDownLoadDialog.
        initAction();
    }


    /**
     * 生成task
     *
     * @param downLoadUrl url
     */
    private void initTask(String downLoadUrl) {
        File parentFile = FileUtils.getParentFile(this);

        // With OkDownload, progress callbacks come at least 16 ms apart, and
        // setPassIfAlreadyCompleted(false) downloads again even when the file is already complete.
        mTask = new DownloadTask.Builder(downLoadUrl, parentFile).
                setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false).build();
    }

    /**
     * 设置给mDownLoadDialog加载数据
     *
     * @param offset
     * @param totalLength
     */
    private void showProgress(long offset, long totalLength) {
        // Progress is scaled to the dialog's maximum; for example, offset 25 of 100 gives 0.25,
        // and 0.25 × 100 sets the progress to 25.
        float fraction = (float) offset / totalLength;
        Logger.e("进度比例：" + fraction + "进度：" + mDownLoadDialog.getMaxProgress() * fraction);
        mDownLoadDialog.setProgress((int) (fraction * mDownLoadDialog.getMaxProgress()));
    }

    /**
     * 初始化status
     */
    private void initStatus() {
        StatusUtil.getStatus(mTask);

        // A non-null breakpoint means earlier bytes of this task are on record, so the dialog
        // starts at that offset instead of 0.
        BreakpointInfo breakpointInfo = StatusUtil.getCurrentInfo(mTask);
        if (breakpointInfo != null) {
            Log.d(TAG, "init status with: " + breakpointInfo.toString());
            showProgress(breakpointInfo.getTotalOffset(), breakpointInfo.getTotalLength());
        }
    }

    /**
     * 新任务
     */
    private void initAction() {
        // A non-null tag means a download was started and has not ended yet; taskEnd sets it back
        // to null.
        boolean isStarted = mTask.getTag() != null;
        if (isStarted) {
            // Calling this while a download runs cancels it rather than starting a second one.
            mTask.cancel();
        } else {
            startTask();
            // The tag is set right after enqueue, so a call that follows cancels instead of
            // enqueuing again.
            mTask.setTag("mark-task-started");
        }
    }

    /**
     * dialog through request to open install permission
     */
    private void installRequestDialog() {
        // Only the positive button leads on, and only on API 26 and up, to the unknown-sources
        // settings screen; its result comes back to onActivityResult.
        new MaterialDialog.Builder(HomeActivity.this)
                .title("")
                .content("需要打开权限")
                .positiveText("允许")
                .negativeText("拒绝")
                .onPositive((dialog, which) -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        toInstallPermissionSettingIntent();
                    }

                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * 安装
     *
     * @param file 安装包文件
     */
    private void installApk(File file) {
        // Nothing is installed unless the file is this app's package with the same signatures.
        if (!isSameAppPackage(file)) {
            ToastUtils.showToast(HomeActivity.this, "安装包校验失败");
            return;
        }

        //判断是否是7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, the file is shared through a FileProvider content URI with read
            // permission granted; the authority has to match a provider declared in the manifest.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri contentUri = FileProvider.getUriForFile
                    (HomeActivity.this, this.getApplicationInfo().packageName + ".provider.CameraProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            // Below API 24, a file URI is passed as it is and the installer starts in a new task.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    /**
     * 安装包是否为本应用且签名一致
     *
     * @param file 安装包文件
     * @return 包名与签名均与当前应用一致时返回true
     */
    private boolean isSameAppPackage(File file) {
        // Returns false for a missing file, an unreadable archive, a different package name, no
        // signatures on either side, or a lookup failure; true only when both signature sets are
        // equal.
        if (file == null || !file.exists()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        // Reads the package name and signatures from the archive file without installing it.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSignatures = archiveInfo.signatures;
            Signature[] installedSignatures = installedInfo.signatures;
            if (archiveSignatures == null || installedSignatures == null
                    || archiveSignatures.length == 0 || installedSignatures.length == 0) {
                return false;
            }
            // Comparing sets ignores order and repeated entries, so the two sides match when they
            // hold the same distinct signatures.
            return new HashSet<>(Arrays.asList(archiveSignatures))
                    .equals(new HashSet<>(Arrays.asList(installedSignatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void toInstallPermissionSettingIntent() {
        Uri packageUri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        // The request code 400 must match the check in onActivityResult.
        startActivityForResult(intent, 400);
    }


    /**
     * 开始任务
     */
    private void startTask() {
        // The anonymous listener lives as long as the task; it moves the progress dialog and, on
        // completion, starts the install flow.
        mTask.enqueue(new DownloadListener4WithSpeed() {

            // Set in infoReady; progress callbacks divide by it, so before infoReady they would
            // divide by 0.
            private long totalLength;

            @Override
            public void taskStart(@NonNull DownloadTask task) {
                Logger.d("taskStart");
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                Logger.d("connectStart");
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                Logger.d("connectEnd");
            }

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                // Taken from the breakpoint info once the download size is known; a resumed
                // download starts from its saved offset.
                totalLength = info.getTotalLength();
                Logger.d("infoReady");
                //设置进度
                showProgress(info.getTotalOffset(), totalLength);

            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {
                Logger.d("progressBlock");
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
                // currentOffset is the total downloaded so far, so the dialog shows overall
                // progress rather than progress for one block.
                showProgress(currentOffset, totalLength);
            }

            @Override
            public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {
                Logger.d("blockEnd");
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                // Clearing the tag lets the next initAction start a new download; the dialog
                // closes whatever the end cause, but only COMPLETED goes on to install.
                task.setTag(null);
                mDownLoadDialog.dismiss();
                if (cause == EndCause.COMPLETED) {
                    Logger.d("taskend");

                    //sdk_int是否大于等于26
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        //自己当前应用是否有安装未知应用的权利
                        if (!getPackageManager().canRequestPackageInstalls()) {
                            // Without permission to install unknown apps, the user is asked first;
                            // the install then runs from onActivityResult after the settings
                            // screen returns.
                            installRequestDialog();
                        } else {
                            // Both branches pass the downloaded file to installApk, which checks
                            // the package again before installing.
                            installApk(task.getFile());
                        }
                    } else {
                        installApk(task.getFile());
                    }
                }
            }
        });

    }

    /**
     * Handles only request code 400 from the unknown-sources settings screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 400) {
            if (resultCode == RESULT_OK) {
                // Installs the file of the task that just finished.
                installApk(mTask.getFile());
            } else if (resultCode != RESULT_CANCELED) {
                // A cancelled result shows nothing; any other code besides RESULT_OK shows this
                // toast.
                ToastUtils.showToast(HomeActivity.this, "已拒绝权限不能安装");
            }
        }
    }
}
