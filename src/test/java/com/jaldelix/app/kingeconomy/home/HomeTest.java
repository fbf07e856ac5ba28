/*
 * Drives HomeActivity under Robolectric the way the app reaches it, through SplashActivity, and
 * checks what its three tabs, shortcut grid, banner, notice bar, badge, update prompt and back key
 * show or start. start() is the shared entry point: it marks the first launch as done, lets the
 * splash's delay pass, builds the home screen from the Intent the splash fired, and waits until
 * the startup requests have produced the update dialog. The view helpers click by id and run the
 * main looper afterwards, so each assertion sees the settled screen. Login state comes from
 * AppTestBase's login calls made before the screen is built, or from loginThrough once it is
 * running.
 */
package com.jaldelix.app.kingeconomy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.Gson;
import com.jaldelix.app.kingeconomy.AppTestBase;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.CountBean;
import com.jaldelix.app.kingeconomy.bean.DictGroupBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.bean.VersionBean;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.model.impl.DataModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.utils.FileUtils;
import com.jaldelix.app.kingeconomy.view.activity.AuthenticationActivity;
import com.jaldelix.app.kingeconomy.view.activity.BetterHouseActivity;
import com.jaldelix.app.kingeconomy.view.activity.ExploreCustomersWithVideoActivity;
import com.jaldelix.app.kingeconomy.view.activity.FindHouseActivity;
import com.jaldelix.app.kingeconomy.view.activity.HomeActivity;
import com.jaldelix.app.kingeconomy.view.activity.HouseDetailActivity;
import com.jaldelix.app.kingeconomy.view.activity.HtmlActivity;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
import com.jaldelix.app.kingeconomy.view.activity.MyInfoActivity;
import com.jaldelix.app.kingeconomy.view.activity.MyStoreActivity;
import com.jaldelix.app.kingeconomy.view.activity.MyWalletActivity;
import com.jaldelix.app.kingeconomy.view.activity.NoticeActivity;
import com.jaldelix.app.kingeconomy.view.activity.OrderActivity;
import com.jaldelix.app.kingeconomy.view.activity.QuestionActivity;
import com.jaldelix.app.kingeconomy.view.activity.ReportActivity;
import com.jaldelix.app.kingeconomy.view.activity.SettingActivity;
import com.jaldelix.app.kingeconomy.view.activity.ShareRewardActivity;
import com.jaldelix.app.kingeconomy.view.activity.SplashActivity;
import com.jaldelix.app.kingeconomy.view.fragment.HomePageFragment;
import com.jaldelix.app.kingeconomy.view.fragment.MineFragment;
import com.jaldelix.app.kingeconomy.view.fragment.NoticeFragment;
import com.jaldelix.app.kingeconomy.view.widget.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.security.Permission;
import java.time.Duration;

/** The home screen (HomeActivity and its three tabs) as the app starts it, against the stand-in. */
public class HomeTest extends AppTestBase {

    private static final String OTHER = "13800000012"; // seeded user who joined no store (realtorStatus "0")
    /**
     * Positions of the bottom navigation items, in the child order of the tab container; the same
     * values go into the "id" extra to open the home screen on a tab.
     */
    private static final int HOME = 0, NOTICE = 1, MINE = 2;

    /** Follows the start: Splash (not a first launch) opens HomeActivity after a second. */
    private static ActivityController<HomeActivity> start() {
        // commit() writes before the splash is built on the next line, so the splash reads false
        // and takes the not-first-launch path.
        RuntimeEnvironment.getApplication().getSharedPreferences("firstOpen", Context.MODE_PRIVATE).edit().putBoolean("firstOpen", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main looper is paused, so its clock is advanced 1100 ms, just past the one-second
        // delay, for the delayed start to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The Intent the splash fired is reused as is, so the home screen gets exactly the extras
        // the splash put in it.
        return start(nextStarted(splash));
    }

    private static ActivityController<HomeActivity> start(Intent intent) {
        // setup() takes the activity through create, start and resume, which is what sends the
        // startup requests.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // the version answer (1.1 over 1.0) brings the update prompt: the start's requests are answered
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // the location permission prompt stays unanswered
        while (nextStarted(home.get()) != null) {
            // Each start is taken off the queue and the looper is run again, until a pass starts
            // nothing; the tests' own nextStarted calls then see only what their clicks start.
            idle();
        }
        return home;
    }

    private static HomeActivity home() {
        return start().get();
    }

    private static void tab(HomeActivity home, int position) {
        // The container id comes from the navigation library's R, because the item views live
        // inside BottomNavigationBar's layout; child i is tab position i.
        ViewGroup tabs = home.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        tabs.getChildAt(position).performClick();
        idle();
    }

    private static TextView badge(HomeActivity home) {
        ViewGroup tabs = home.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        // Only the NOTICE item's child is searched, since the unread count is read from that tab's
        // badge.
        return tabs.getChildAt(NOTICE).findViewById(com.ashokvarma.bottomnavigation.R.id.fixed_bottom_navigation_badge);
    }

    private static int selected(HomeActivity home) {
        return ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).getCurrentSelectedPosition();
    }

    private static <F extends Fragment> F shown(HomeActivity home, Class<F> type) {
        // A fragment counts only if it is of the type and not hidden; the result is null both when
        // the type was never added and when it is hidden behind another tab.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void icon(HomeActivity home, int position) {
        GridView grid = home.findViewById(R.id.gv_icon_function);
        // The item view is built from the adapter instead of taken from the grid, so this works
        // even when the grid has never been laid out; the position also serves as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    private static void banner(HomeActivity home, int position) {
        Banner banner = home.findViewById(R.id.banner);
        ((View) banner.getViewPager().getAdapter().instantiateItem(banner.getViewPager(), position)).performClick();
        idle();
    }

    /** Rows of a list as laid out on screen. */
    private static View row(HomeActivity home, int list, int position) {
        RecyclerView rv = home.findViewById(list);
        // Under Robolectric views get no real size, so the list is measured at a fixed width of
        // 1080 with unbounded height and laid out; the rows then exist and findViewByPosition can
        // find them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        // Returns null while the list has no row at that position yet, which is why callers poll
        // with waitFor until it is not null.
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void assertStarted(Activity from, Class<?> screen) {
        Intent next = nextStarted(from);
        // A missing Intent is turned into a null class name, so the failure shows the expected
        // screen against null instead of throwing a NullPointerException.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
    }

    private static void assertLoginAsked(Activity from, String hint) {
        assertEquals(hint, lastToast());
        Intent next = nextStarted(from);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A gate opens the login screen with "noLogin" set to true; loginGates checks that the
        // Mine tab's own login item opens it without this extra.
        assertTrue(next.getBooleanExtra("noLogin", false));
    }

    /** Logs in on the login screen a gate opened, then comes back to the home screen. */
    private static void loginThrough(ActivityController<HomeActivity> home, Intent loginIntent) {
        // The home screen is paused and stopped while the login screen is in front, so the restart
        // and resume afterwards run the resume path that reads the login state again.
        home.pause().stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        click(login, R.id.btn_login);
        // Success is judged by the login screen finishing itself.
        waitFor(login::isFinishing);
        home.restart().resume();
    }

    private static UserInfoBean stored() {
        // A new DatabaseModelImpl is queried on every call; the result is null once the stored
        // user has been removed.
        return new DatabaseModelImpl().query(UserInfoBean.class);
    }

    // ---- jobs ----

    @Test
    public void tabsShowTheirPagesAndTheIdExtraPicksOne() {
        login();
        HomeActivity home = home();
        // On launch, with no "id" extra, the home page is the fragment that is showing.
        assertTrue(shown(home, HomePageFragment.class).isVisible());
        tab(home, NOTICE);
        assertEquals(NOTICE, selected(home));
        assertTrue(shown(home, NoticeFragment.class).isVisible());
        // After the switch the home page fragment is either hidden or gone, so shown() returns
        // null for it.
        assertNull(shown(home, HomePageFragment.class));
        tab(home, MINE);
        assertTrue(shown(home, MineFragment.class).isVisible());
        assertNull(shown(home, NoticeFragment.class));
        tab(home, HOME);
        assertTrue(shown(home, HomePageFragment.class).isVisible());

        // push 105 and the real-name screen open the home screen on a tab
        HomeActivity mine = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("id", MINE)).get();
        assertEquals(MINE, selected(mine));
        assertTrue(shown(mine, MineFragment.class).isVisible());
        assertNull(shown(mine, HomePageFragment.class));
    }

    @Test
    public void loginIsReadOnResumeAndTheDictionaryStored() {
        // No login happens before the start, so the screen opens logged out.
        ActivityController<HomeActivity> controller = start();
        HomeActivity home = controller.get();
        waitFor(() -> row(home, R.id.rv_recommend, 0) != null);
        // While logged out, the first recommendation row shows the login hint instead of the
        // commission.
        assertEquals("登录可见佣金", text(row(home, R.id.rv_recommend, 0), R.id.tv_recommend_per));
        // The default is true, so reading false proves the screen stored false and did not just
        // leave the key unset.
        assertFalse(home.getSharedPreferences("loginStatus", 0).getBoolean("isLogin", true));

        // Shortcut 1 is gated while logged out, so the click opens the login screen, and that
        // Intent is handed to loginThrough.
        icon(home, 1);
        loginThrough(controller, nextStarted(home));
        assertTrue(home.getSharedPreferences("loginStatus", 0).getBoolean("isLogin", false));
        View first = row(home, R.id.rv_recommend, 0);
        // After the resume, the commission unit view is visible and the hint text is gone, which
        // shows the recommendations were reloaded for a logged-in user.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_yong).getVisibility());
        assertFalse(text(first, R.id.tv_recommend_per).contains("佣金"));
        // The dictionary group with code "xmlx" is fetched and stored once the user is logged in,
        // so the check polls until the row exists.
        waitFor(() -> new DatabaseModelImpl().queryById(DictGroupBean.class, "code", "xmlx") != null);
    }

    @Test
    public void badgeShowsTheUnreadCountAndRefreshesOnBroadcast() {
        // The user login returns is kept for its uuid, which the read request below needs.
        UserInfoBean user = login(OTHER, PASSWORD);
        HomeActivity home = home();
        // The check waits for the badge to be both visible and filled in, since it may be shown
        // before the count arrives.
        waitFor(() -> badge(home).getVisibility() == View.VISIBLE && badge(home).getText().length() > 0);
        int unread = Integer.parseInt(badge(home).getText().toString());

        // Marks notices of type "3" as read on the server directly, and blockingFirst waits for
        // the answer before the refresh is broadcast.
        new DataModelImpl(new BaseHttpImpl()).readNotice(user.getUuid(), "3").blockingFirst();
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("com.jaldelix.app.kingeconomy.refresh_notice_action"));
        // The broadcast must make the screen fetch the count again; the expected value is one less
        // than before, so that read must clear exactly one unread notice.
        waitFor(() -> String.valueOf(unread - 1).equals(badge(home).getText().toString()));
    }

    @Test
    public void updateDownloadsThePackageThenRefusesOneThatIsNotThisApp() {
        HomeActivity home = home();
        // The dialog that start() waited for is the update prompt.
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("1. 新增视频拓客\n2. 修复已知问题", text(update.getWindow().getDecorView(), R.id.tv_content));
        // This prompt can be cancelled; the forced prompt in updateIsOfferedOnlyForAHigherVersion
        // cannot.
        assertTrue(shadowOf(update).isCancelable());
        update.findViewById(R.id.btn_update).performClick();
        Dialog progress = ShadowDialog.getLatestDialog(); // taken before the download's answers are run
        // Tapping update replaces the prompt with the progress dialog.
        assertTrue(progress.isShowing() && !update.isShowing());

        // downloaded, then installing from unknown sources is asked for (SDK 26+)
        waitFor(() -> ShadowDialog.getLatestDialog() != progress);
        // The progress dialog is closed once the download is done.
        assertFalse(progress.isShowing());
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("需要打开权限", ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // The positive button starts the unknown-sources settings screen.
        Intent settings = nextStarted(home);
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // The downloaded package is saved under the app's file directory, with the version in its
        // file name.
        File apk = new File(FileUtils.getParentFile(home), "kingeconomy-1.1.apk");
        assertTrue(apk.exists());
        // Delivering RESULT_OK makes it look as if the user came back from settings; the app then
        // checks the package, shows the failure toast and starts no installer.
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        idle();
        assertEquals("安装包校验失败", lastToast());
        assertNull(nextStarted(home));
    }

    @Test
    public void webShortcutsOpenHtmlActivityWithTheUsersUuid() {
        // The uuid of the logged-in user must come back in every web Intent below.
        String uuid = login().getUuid();
        HomeActivity home = home();
        icon(home, 0); // 悬赏榜
        Intent reward = nextStarted(home);
        assertEquals(HtmlActivity.class.getName(), reward.getComponent().getClassName());
        // Both shortcuts use htmlType "1" with an empty title, while the banner pages use types
        // "2" and "3" and carry titles.
        assertEquals("1", reward.getStringExtra("htmlType"));
        assertEquals("https://www.realty-app.example/h5/taskReward", reward.getStringExtra("url"));
        assertEquals(uuid, reward.getStringExtra("uuid"));
        assertEquals("", reward.getStringExtra("title"));
        icon(home, 4); // 楼盘笔记
        Intent note = nextStarted(home);
        assertEquals("https://www.realty-app.example/h5/houseNote", note.getStringExtra("url"));
        assertEquals(uuid, note.getStringExtra("uuid"));

        // The banner adapter is only set once the banner data has arrived.
        waitFor(() -> ((Banner) home.findViewById(R.id.banner)).getViewPager().getAdapter() != null);
        banner(home, 3); // type 1: plain page
        Intent plain = nextStarted(home);
        assertEquals("2", plain.getStringExtra("htmlType"));
        assertEquals(server.url() + "h5/rule", plain.getStringExtra("url"));
        assertEquals("平台规则", plain.getStringExtra("title"));
        banner(home, 4); // type 3: ?id=&uuid=
        Intent action = nextStarted(home);
        assertEquals("3", action.getStringExtra("htmlType"));
        // For type 3 the page path gets a fresh query of the banner's id followed by the user's
        // uuid.
        assertEquals(server.url() + "h5/project?id=1&uuid=" + uuid, action.getStringExtra("url"));
        assertEquals("西溪云庐 分享有奖", action.getStringExtra("title"));
        banner(home, 5); // type 4: the url has a query already
        // For type 4 the url already has a query, so the uuid is appended with "&" rather than
        // starting a new query.
        assertEquals(server.url() + "h5/invite?code=13800000000&uuid=" + uuid, nextStarted(home).getStringExtra("url"));
    }

    @Test
    public void notJoinedAlertLeadsToJoiningAStore() {
        login(OTHER, PASSWORD);
        HomeActivity home = home();
        icon(home, 3); // 上客
        // For a user with no store, shortcut 3 starts nothing and shows an alert fragment instead.
        assertNull(nextStarted(home));
        // The alert is added under the tag "HomeActivity"; joinedStoreGates looks it up by the
        // same tag.
        Fragment alert = home.getSupportFragmentManager().findFragmentByTag("HomeActivity");
        assertEquals(home.getString(R.string.s_no_join_tip), text(alert.getView(), R.id.tv_content));
        alert.getView().findViewById(R.id.btn_right).performClick();
        idle();
        Intent join = nextStarted(home);
        assertEquals(AuthenticationActivity.class.getName(), join.getComponent().getClassName());
        // This path to joining sends no "source" extra; the Mine tab's join button sends source 1.
        assertFalse(join.hasExtra("source"));
    }

    @Test
    public void backTwiceLeavesTheApp() {
        HomeActivity home = home();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        // The first back press only shows the hint toast and leaves the activity open.
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(home.isFinishing());

        SecurityManager none = System.getSecurityManager();
        // The second press calls System.exit; this manager turns the exit into a SecurityException
        // so the test JVM survives.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message, so the catch can check that the exit code was
                // 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.dispatchKeyEvent(back);
            fail("the second back within 2 s ends the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager, which may be null, is put back whether or not the exit
            // happened.
            System.setSecurityManager(none);
        }
        // The activity is already finishing when the exit is refused, so finish() ran before
        // System.exit.
        assertTrue(home.isFinishing());
    }

    @Test
    public void mineTabShowsTheUserAlsoAfterALaterLogin() {
        ActivityController<HomeActivity> controller = start();
        HomeActivity home = controller.get();
        tab(home, MINE);
        MineFragment mine = shown(home, MineFragment.class);
        // While logged out, the Mine tab shows the login prompt and hides the name.
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.tv_my_login).getVisibility());
        assertEquals(View.GONE, mine.getView().findViewById(R.id.tv_my_name).getVisibility());

        // The settings item is gated, so it opens the login screen.
        click(home, R.id.tv_setting);
        loginThrough(controller, nextStarted(home));
        // After the resume, the fragment that was created while logged out fills in the user it
        // now loads.
        waitFor(() -> "王明".equals(text(mine.getView(), R.id.tv_my_name)));
        assertEquals(View.GONE, mine.getView().findViewById(R.id.tv_my_login).getVisibility());
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.tv_my_name).getVisibility());
        assertEquals("西湖路门店", text(mine.getView(), R.id.btn_join));
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the drawable on the
        // right of the name.
        assertTrue(((TextView) mine.getView().findViewById(R.id.tv_my_name)).getCompoundDrawables()[2] != null);
        // The user row in the database is updated with the loaded profile too.
        assertEquals("王明", stored().getRealname());
    }

    @Test
    public void mineTabReloadsTheUserWhenAPushAsksForIt() {
        login();
        HomeActivity home = home();
        tab(home, MINE);
        MineFragment mine = shown(home, MineFragment.class);
        waitFor(() -> "王明".equals(text(mine.getView(), R.id.tv_my_name)));
        ((TextView) mine.getView().findViewById(R.id.tv_my_name)).setText("");
        android.support.v4.content.LocalBroadcastManager.getInstance(home)
                .sendBroadcast(new Intent(com.jaldelix.app.kingeconomy.constant.ExtraKey.REFRESH_MINE_ACTION));
        waitFor(() -> "王明".equals(text(mine.getView(), R.id.tv_my_name)));
    }

    @Test
    public void mineMenuOpensEachScreen() {
        login();
        HomeActivity home = home();
        tab(home, MINE);
        // items and screens are parallel arrays: the click on items[i] must start screens[i], so
        // both must stay the same length (ten each).
        int[] items = {R.id.civ_my_head, R.id.iv_edit, R.id.btn_join, R.id.tv_my_orders, R.id.tv_my_wallet, R.id.tv_my_store,
                R.id.tv_question_help, R.id.tv_setting, R.id.tv_share, R.id.tv_my_login};
        // A logged-in user who joined a store is sent by the join button to MyStoreActivity, where
        // a user with no store gets AuthenticationActivity.
        Class<?>[] screens = {MyInfoActivity.class, MyInfoActivity.class, MyStoreActivity.class, OrderActivity.class, MyWalletActivity.class,
                MyStoreActivity.class, QuestionActivity.class, SettingActivity.class, ShareRewardActivity.class, LoginActivity.class};
        for (int i = 0; i < items.length; i++) {
            click(home, items[i]);
            assertStarted(home, screens[i]);
        }
        click(home, R.id.tv_my_house);
        Intent houses = nextStarted(home);
        assertEquals(FindHouseActivity.class.getName(), houses.getComponent().getClassName());
        // My houses is the house list opened in collection mode: "collection" is 1, and both flags
        // are true for a user in a store.
        assertEquals(1, houses.getIntExtra("collection", 0));
        assertTrue(houses.getBooleanExtra("isJoin", false));
        assertTrue(houses.getBooleanExtra("isShow", false));
    }

    @Test
    public void homeTabShowsBannerNoticeLabelsAndRecommendationsNearby() {
        // Permission and a GPS fix are set up before the screen is built, so the first location
        // lookup at startup already finds this position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(120.1);
        here.setLatitude(30.3);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        login();
        HomeActivity home = home();
        // The location is stored as longitude, then latitude, joined by a comma.
        assertEquals("120.1,30.3", home.getSharedPreferences("location", 0).getString("location", null));

        waitFor(() -> ((Banner) home.findViewById(R.id.banner)).getViewPager().getAdapter() != null);
        assertEquals(6, ((Banner) home.findViewById(R.id.banner)).getViewPager().getAdapter().getCount());
        waitFor(() -> "五一带看活动开始了".equals(((TextView) home.findViewById(R.id.tv_public_msg)).getText().toString()));
        waitFor(() -> row(home, R.id.rv_better, 2) != null);
        assertEquals("高端精品", text(row(home, R.id.rv_better, 2), R.id.tv_label_name));
        waitFor(() -> row(home, R.id.rv_recommend, 0) != null);
        RecyclerView recommend = home.findViewById(R.id.rv_recommend);
        // The list must have at least one recommendation and no more than six.
        assertTrue(recommend.getAdapter().getItemCount() > 0 && recommend.getAdapter().getItemCount() <= 6);
        assertEquals("西溪云庐", text(row(home, R.id.rv_recommend, 0), R.id.tv_recommend_name));
    }

    @Test
    public void bannerOpensItsHouseOrNothing() {
        login();
        HomeActivity home = home();
        waitFor(() -> ((Banner) home.findViewById(R.id.banner)).getViewPager().getAdapter() != null);
        // Banner page 1 links to a house: its project id goes into the Intent as a string,
        // together with the user's store flag.
        banner(home, 1);
        Intent house = nextStarted(home);
        assertEquals(HouseDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("3", house.getStringExtra("houseProjectId"));
        assertTrue(house.getBooleanExtra("isJoin", false));
        // A banner type the screen does not handle starts nothing.
        banner(home, 2); // type 99
        assertNull(nextStarted(home));
    }

    @Test
    public void shortcutsLabelsAndRowsOpenTheirScreens() {
        login();
        HomeActivity home = home();
        icon(home, 1);
        Intent find = nextStarted(home);
        assertEquals(FindHouseActivity.class.getName(), find.getComponent().getClassName());
        assertTrue(find.getBooleanExtra("isJoin", false) && find.getBooleanExtra("isShow", false));
        icon(home, 2);
        Intent report = nextStarted(home);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report shortcut passes source 2.
        assertEquals(2, report.getIntExtra("source", 0));
        icon(home, 3);
        assertStarted(home, OrderActivity.class);
        icon(home, 5);
        // Shortcut 4 is left out here because it is a web page, checked in
        // webShortcutsOpenHtmlActivityWithTheUsersUuid.
        assertStarted(home, ExploreCustomersWithVideoActivity.class);

        waitFor(() -> row(home, R.id.rv_better, 0) != null);
        row(home, R.id.rv_better, 0).performClick();
        Intent label = nextStarted(home);
        assertEquals(BetterHouseActivity.class.getName(), label.getComponent().getClassName());
        // The label's name is passed on and used as the list screen's title.
        assertEquals("热销楼盘", label.getStringExtra("labelName"));
        waitFor(() -> row(home, R.id.rv_recommend, 0) != null);
        row(home, R.id.rv_recommend, 0).performClick();
        Intent house = nextStarted(home);
        assertEquals(HouseDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("1", house.getStringExtra("houseProjectId"));
    }

    @Test
    public void noticeBarOpensTheAnnouncements() {
        login();
        HomeActivity home = home();
        click(home, R.id.tv_public_msg);
        Intent notices = nextStarted(home);
        assertEquals(NoticeActivity.class.getName(), notices.getComponent().getClassName());
        // The notice bar opens the announcements with noticeType "2" and source 0; the -1 default
        // proves that source was really set.
        assertEquals("2", notices.getStringExtra("noticeType"));
        assertEquals(0, notices.getIntExtra("source", -1));
    }

    @Test
    public void noticeTabShowsThreeTilesWithUnreadCounts() {
        login();
        HomeActivity home = home();
        // Waiting for the badge first makes sure the unread count has arrived before it is
        // compared with the tiles.
        waitFor(() -> badge(home).getText().length() > 0);
        tab(home, NOTICE);
        waitFor(() -> row(home, R.id.rv_notice, 2) != null);
        String[] names = {"悬赏通知", "系统通知", "公告消息"};
        int sum = 0;
        for (int i = 0; i < 3; i++) {
            View tile = row(home, R.id.rv_notice, i);
            assertEquals(names[i], text(tile, R.id.tv_notice_type));
            TextView count = tile.findViewById(R.id.tv_notice_number);
            // A tile whose counter is hidden adds 0, so the sum covers only the tiles that show a
            // number.
            sum += count.getVisibility() == View.VISIBLE ? Integer.parseInt(count.getText().toString()) : 0;
        }
        // The badge must equal the sum of the three tiles; this holds only while the sum stays
        // under 100, above which the badge shows "99+".
        assertEquals(badge(home).getText().toString(), String.valueOf(sum));
        assertEquals("五一带看活动开始了", text(row(home, R.id.rv_notice, 2), R.id.tv_notice_content));
        // The second tile opens NoticeActivity with noticeType "1".
        row(home, R.id.rv_notice, 1).performClick();
        Intent notices = nextStarted(home);
        assertEquals(NoticeActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("1", notices.getStringExtra("noticeType"));
    }

    // ---- rules ----

    @Test
    public void loginGates() {
        HomeActivity home = home();
        tab(home, NOTICE);
        assertLoginAsked(home, "您还未登录，请先登录");
        // Refusing the message tab leaves the selection on the home tab, with its page still
        // showing.
        assertEquals(HOME, selected(home));
        assertTrue(shown(home, HomePageFragment.class).isVisible());
        assertNull(shown(home, NoticeFragment.class));

        // Shortcuts 0, 1 and 5 ask for login; shortcuts 2, 3 and 4 are not gated by login here.
        for (int position : new int[]{0, 1, 5}) {
            icon(home, position);
            assertLoginAsked(home, home.getString(R.string.s_no_login));
        }
        click(home, R.id.tv_public_msg);
        assertLoginAsked(home, home.getString(R.string.s_no_login));
        waitFor(() -> ((Banner) home.findViewById(R.id.banner)).getViewPager().getAdapter() != null);
        banner(home, 0);
        assertLoginAsked(home, home.getString(R.string.s_no_login));

        tab(home, MINE);
        for (int item : new int[]{R.id.civ_my_head, R.id.btn_join, R.id.tv_my_wallet, R.id.tv_my_house, R.id.tv_setting, R.id.tv_share}) {
            click(home, item);
            assertLoginAsked(home, home.getString(R.string.s_no_login));
        }
        click(home, R.id.tv_my_login);
        // The Mine tab's own login item opens the login screen without the "noLogin" extra that
        // the gates add.
        assertFalse(nextStarted(home).hasExtra("noLogin"));

        // opened on the message tab while logged out, it still shows the home page
        HomeActivity notice = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("id", NOTICE)).get();
        assertTrue(shown(notice, HomePageFragment.class).isVisible());
    }

    @Test
    public void joinedStoreGates() {
        // This user exists but joined no store, so login checks pass and the store checks apply.
        UserInfoBean user = login(OTHER, PASSWORD);
        HomeActivity home = home();
        tab(home, MINE);
        click(home, R.id.btn_join);
        Intent join = nextStarted(home);
        assertEquals(AuthenticationActivity.class.getName(), join.getComponent().getClassName());
        // The Mine tab's join button passes source 1, unlike the home alert's button, which passes
        // none.
        assertEquals(1, join.getIntExtra("source", 0));
        for (int item : new int[]{R.id.tv_my_orders, R.id.tv_my_store}) {
            click(home, item);
            assertNull(nextStarted(home));
            // Orders and store show the same tagged alert instead of starting a screen.
            assertTrue(home.getSupportFragmentManager().findFragmentByTag("HomeActivity") != null);
            // The back stack is popped before the next item, so each item's check finds an alert
            // of its own.
            home.getSupportFragmentManager().popBackStackImmediate();
        }
        // The wallet is not gated by store membership.
        click(home, R.id.tv_my_wallet); // no store needed
        assertStarted(home, MyWalletActivity.class);

        // a join request under review: a hint instead of the alert
        user.setRealtorStatus("1");
        // insert overwrites the stored user, and the new home screen built next reads status "1".
        new DatabaseModelImpl().insert(user);
        HomeActivity again = home();
        for (int position : new int[]{2, 3, 4}) {
            icon(again, position);
            // Shortcuts 2, 3 and 4 give the under-review toast instead of the not-joined alert.
            assertEquals("加入门店审核中", lastToast());
            assertNull(nextStarted(again));
        }
        assertNull(again.getSupportFragmentManager().findFragmentByTag("HomeActivity"));
    }

    @Test
    public void badgeShowsCountsOver99As99PlusAndHidesZero() {
        login();
        HomeActivity home = home();
        waitFor(() -> badge(home).getText().length() > 0);
        Gson gson = new Gson();
        // showCount is called directly with beans built by Gson, which skips the network round
        // trip.
        home.showCount(gson.fromJson("{\"count\":\"100\"}", CountBean.class));
        // Counts above 99 are capped: "100" is shown as "99+", while "99" is shown as it is.
        assertEquals("99+", badge(home).getText().toString());
        home.showCount(gson.fromJson("{\"count\":\"99\"}", CountBean.class));
        assertEquals("99", badge(home).getText().toString());
        home.showCount(gson.fromJson("{\"count\":\"0\"}", CountBean.class));
        // A count of 0 hides the badge; the 1 s idle lets the hiding finish before the visibility
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, badge(home).getVisibility());
    }

    @Test
    public void updateIsOfferedOnlyForAHigherVersion() {
        HomeActivity home = home();
        Dialog first = ShadowDialog.getLatestDialog();
        // Dismissing the startup prompt leaves it as the latest dialog, so any new prompt shows up
        // as a different object.
        first.dismiss();
        Gson gson = new Gson();
        // the prompt is shown once per install: clear that mark to see each comparison
        for (String version : new String[]{"1.0", "0.9", "1.0.0"}) {
            // The "updatePrompt" mark would block every prompt after the first, so it is removed
            // before each call.
            home.getSharedPreferences("loginStatus", 0).edit().remove("updatePrompt").commit();
            home.showUpdate(gson.fromJson("{\"version\":\"" + version + "\",\"isnoUup\":\"1\",\"downAddress\":\"" + server.url() + "files/kingeconomy-1.1.apk\"}", VersionBean.class));
            // The version is the assertion message, so a failure names the case: a lower version,
            // an equal one, and an equal one with a trailing ".0" all bring no new dialog.
            assertTrue(version, ShadowDialog.getLatestDialog() == first);
        }
        home.getSharedPreferences("loginStatus", 0).edit().remove("updatePrompt").commit();
        home.showUpdate(gson.fromJson("{\"version\":\"1.2\",\"isnoUup\":\"1\",\"versionDescription\":\"必须更新\",\"downAddress\":\"" + server.url() + "files/kingeconomy-1.1.apk\"}", VersionBean.class));
        Dialog forced = ShadowDialog.getLatestDialog();
        // With "isnoUup" set to "1", a higher version brings a dialog that shows the server's
        // description and cannot be cancelled.
        assertTrue(forced != first && forced.isShowing());
        assertEquals("必须更新", text(forced.getWindow().getDecorView(), R.id.tv_content));
        assertFalse(shadowOf(forced).isCancelable());
        // each part is a whole number: 1.10 comes after 1.9
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionName = "1.9";
        home.getSharedPreferences("loginStatus", 0).edit().remove("updatePrompt").commit();
        home.showUpdate(gson.fromJson("{\"version\":\"1.10\",\"isnoUup\":\"0\",\"downAddress\":\"" + server.url() + "files/kingeconomy-1.1.apk\"}", VersionBean.class));
        // Compared as text, "1.10" would sort before "1.9"; comparing each part as a number gives
        // 10 against 9, so a prompt appears.
        assertTrue(ShadowDialog.getLatestDialog() != forced && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lostSessionWipesTheUserAndAsksForLogin() {
        UserInfoBean user = login();
        // The stored session is replaced with an id the server does not accept.
        user.setUuid("expired");
        new DatabaseModelImpl().insert(user);
        // The activity is built directly instead of through start(), so no update dialog is waited
        // for.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> stored() == null);
        // The poll takes every started Intent off the queue until it finds the login screen, so
        // screens started before it do not make the check fail.
        waitFor(() -> {
            Intent next = nextStarted(home);
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
