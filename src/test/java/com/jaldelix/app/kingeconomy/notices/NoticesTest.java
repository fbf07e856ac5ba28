/*
 * Robolectric tests drive the notice lists, the home screen's notice links, the HTML page screens
 * and their JavaScript bridge, the deep link and the share screen against the server that
 * AppTestBase provides. Most tests first register a fresh agent with newUser, so that its unread
 * counts start from the server's seed for that agent. The notices helper builds NoticeActivity and
 * waits until its rows are bound. Each click is followed by idle so that posted work runs before
 * anything is asserted. Tests check what the screen shows, such as dots, titles and loaded URLs,
 * then check the server's unread counts through unread, or read the next started intent through
 * nextStarted.
 */
package com.jaldelix.app.kingeconomy.notices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.AppTestBase;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.NoticeBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.js.JavaJsBridge;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.model.impl.DataModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.LoginModelImpl;
import com.jaldelix.app.kingeconomy.view.activity.HomeActivity;
import com.jaldelix.app.kingeconomy.view.activity.HtmlActivity;
import com.jaldelix.app.kingeconomy.view.activity.HtmlShareActivity;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
import com.jaldelix.app.kingeconomy.view.activity.MyAgentActivity;
import com.jaldelix.app.kingeconomy.view.activity.MyStoreActivity;
import com.jaldelix.app.kingeconomy.view.activity.NoticeActivity;
import com.jaldelix.app.kingeconomy.view.activity.OpenOutsideActivity;
import com.jaldelix.app.kingeconomy.view.activity.ShareActivity;
import com.jaldelix.app.kingeconomy.view.fragment.HtmlFragment;
import com.jaldelix.app.kingeconomy.view.fragment.TaskFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Notice lists, their links and the web pages. */
public class NoticesTest extends AppTestBase {

    /**
     * Static, so the counter keeps rising across every test in the run, including PushTest's calls
     * to newUser; combined with the random part, it keeps the phone numbers registered in one run
     * apart.
     */
    private static int phones;

    /** Registers a new agent through the app's model (so each test reads its own unread notices) and stores it. */
    static UserInfoBean newUser() {
        // Builds "1390", then three random digits padded with zeros, then the counter padded to
        // four digits. For example, a random value of 0.042 with phones at 1 gives "13900420001",
        // which has 11 digits; a counter above 9999 would add a digit.
        String phone = String.format("1390%03d%04d", (int) (Math.random() * 1000), ++phones);
        LoginModelImpl model = new LoginModelImpl(new BaseHttpImpl());
        // The code has to be sent first so that lastSmsCode has one to return for this phone;
        // blockingFirst waits for the server's answer.
        model.sendCode("1", phone).blockingFirst();
        // handleResult unwraps the server's response into the registered UserInfoBean, whose uuid
        // the tests later compare against loaded URLs and counts.
        UserInfoBean user = model.register(phone, PASSWORD, server.lastSmsCode("1", phone), null)
                .compose(ResponseTransformer.<UserInfoBean>handleResult()).blockingFirst();
        // Stored in the local database; the screens built afterwards are given no user, so the
        // stored row is what this test relies on.
        new DatabaseModelImpl().insert(user);
        return user;
    }

    /** The unread count the stand-in gives the notice tile of type. */
    static String unread(UserInfoBean user, String type) {
        // Asks the server for the notice tiles of this uuid and returns the count of the first
        // tile whose type matches, or null when no tile has that type; counts are strings, so
        // tests compare them with "0", "1" and so on.
        for (NoticeBean tile : new DataModelImpl(new BaseHttpImpl()).queryNotice(user.getUuid())
                .compose(ResponseTransformer.handleResult()).blockingFirst().getRows()) {
            if (type.equals(tile.getType())) return tile.getCount();
        }
        return null;
    }

    /** NoticeActivity started as its callers start it, once its rows are shown. */
    private static NoticeActivity notices(Intent intent, int rows) {
        // The list fills after the server answers, so the wait passes only when the adapter holds
        // exactly the expected number of rows and the last of them has a view holder, which keeps
        // row(i) from returning null for any i below rows.
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        waitFor(() -> list(activity).getAdapter().getItemCount() == rows && list(activity).findViewHolderForAdapterPosition(rows - 1) != null);
        return activity;
    }

    private static Intent noticeIntent(String type) {
        // The "noticeType" extra picks the list; the tests use "0", "1" and "2", each with its own
        // toolbar title.
        return new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class).putExtra("noticeType", type);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_public_notice_list);
    }

    private static View row(Activity activity, int i) {
        // Drains pending layout first; findViewHolderForAdapterPosition returns null for a
        // position that is not laid out, and the next line would then throw.
        idle();
        return list(activity).findViewHolderForAdapterPosition(i).itemView;
    }

    private static boolean dot(Activity activity, int i) {
        // A row counts as unread only while its tv_read dot is VISIBLE; GONE and INVISIBLE both
        // read as false.
        return row(activity, i).findViewById(R.id.tv_read).getVisibility() == View.VISIBLE;
    }

    private static String title(Activity activity, int i) {
        return ((TextView) row(activity, i).findViewById(R.id.tv_title)).getText().toString();
    }

    private static void click(View view) {
        // performClick runs the listener at once; idle then runs whatever the listener posted to
        // the main looper.
        view.performClick();
        idle();
    }

    private static void navigateUp(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation icon is an ImageButton child, so clicking each ImageButton
        // among the direct children acts as the Up arrow.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) click(toolbar.getChildAt(i));
        }
    }

    private static WebView web(Activity activity) {
        return activity.findViewById(R.id.web_content);
    }

    static HomeActivity home() {
        // Unlike the OrdersTest home, this one only idles once and does not wait for the login
        // status.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    @Test
    public void taskNoticeTapMarksItReadAndHidesItsDot() {
        UserInfoBean user = newUser();
        NoticeActivity activity = notices(noticeIntent("0"), 2);
        assertEquals("任务通知", ((TextView) activity.findViewById(R.id.toolbar_text)).getText().toString());
        assertEquals("西溪云庐分享悬赏", title(activity, 1));
        assertTrue(dot(activity, 0) && dot(activity, 1));
        click(row(activity, 1));
        // Marking a notice read involves the server, so the dot is polled instead of checked right
        // after the click.
        waitFor(() -> !dot(activity, 1));
        assertTrue(dot(activity, 0));
        assertEquals("1", unread(user, "0"));
    }

    @Test
    public void systemNoticesOpenFromTheNotificationOfParam108() {
        UserInfoBean user = newUser();
        // Shaped like a tap on an Ali push notification whose param is "108"; the receiver starts
        // NoticeActivity, and the intent it started is reused to build that activity.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED")
                .putExtra("extraMap", "{\"param\":\"108\"}"));
        idle();
        NoticeActivity activity = notices(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 1);
        assertEquals("系统通知", ((TextView) activity.findViewById(R.id.toolbar_text)).getText().toString());
        assertEquals("系统维护通知", title(activity, 0));
        click(row(activity, 0));
        waitFor(() -> !dot(activity, 0));
        // The notice read here is of type "1", so the type "1" tile drops to zero.
        assertEquals("0", unread(user, "1"));
        navigateUp(activity);
        // Up from a list opened by the notification starts another screen with int extra id 1,
        // rather than only closing the list.
        assertEquals(1, nextStarted(activity).getIntExtra("id", -1));
    }

    @Test
    public void announcementsOpenFromTheHomeLatestNoticeAndGoBackHome() {
        newUser();
        HomeActivity home = home();
        // The latest-notice text on the home screen opens the announcements with source 0, which
        // the next line checks.
        click(home.findViewById(R.id.tv_public_msg));
        Intent started = nextStarted(home);
        assertEquals(0, started.getIntExtra("source", -1));
        NoticeActivity activity = notices(started, 2);
        assertEquals("公告消息", ((TextView) activity.findViewById(R.id.toolbar_text)).getText().toString());
        assertEquals("五一带看活动开始了", title(activity, 0));
        navigateUp(activity);
        Intent back = nextStarted(activity);
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // Up from a list reached from home starts HomeActivity without an "id" extra, unlike the
        // notification route above.
        assertFalse(back.hasExtra("id"));
    }

    @Test
    public void readAllHidesEveryDot() {
        UserInfoBean user = newUser();
        NoticeActivity activity = notices(noticeIntent("0"), 2);
        // One tap on tv_read_all must hide both dots, and the server's type "0" count must fall to
        // "0".
        click(activity.findViewById(R.id.tv_read_all));
        waitFor(() -> !dot(activity, 0));
        assertFalse(dot(activity, 1));
        assertEquals("0", unread(user, "0"));
    }

    @Test
    public void noticeLinkOpensInThePageWithTheUuidAndBackReturnsToTheList() {
        UserInfoBean user = newUser();
        NoticeActivity activity = notices(noticeIntent("0"), 2);
        // Runs twice to show the link opens again after Back. Each time, Back must pop only the
        // page fragment: the activity is not finishing, the "goHtmlWithJs" fragment is gone, and
        // the "taskNotice" list fragment is visible again.
        for (int i = 0; i < 2; i++) {
            click(row(activity, 0));
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag("goHtmlWithJs");
            // The first task notice loads its page with id=2 and the agent's uuid appended, and
            // the page fragment registers the "jsBridge" interface.
            assertEquals("https://www.realty-app.example/h5/taskReward?id=2&uuid=" + user.getUuid(),
                    shadowOf((WebView) page.getView()).getLastLoadedUrl());
            assertNotNull(shadowOf((WebView) page.getView()).getJavascriptInterface("jsBridge"));
            activity.onBackPressed();
            idle();
            assertFalse(activity.isFinishing());
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("goHtmlWithJs"));
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag("taskNotice").isVisible());
        }
    }

    @Test
    public void announcementDotsFollowReadAndReadAll() {
        UserInfoBean user = newUser();
        // The announcement list is opened with type "2" and source 0; it shows two rows, both
        // unread.
        NoticeActivity activity = notices(noticeIntent("2").putExtra("source", 0), 2);
        // the second announcement is a link: "?uuid=" starts its query
        click(row(activity, 1));
        WebView page = (WebView) activity.getSupportFragmentManager().findFragmentByTag("goHtmlWithJs").getView();
        assertEquals("https://www.realty-app.example/h5/notice?uuid=" + user.getUuid(), shadowOf(page).getLastLoadedUrl());
        activity.onBackPressed();
        // The second announcement's dot clears only after Back from its page, so the test polls
        // for it; the first stays unread, which leaves the server count at "1" until read-all.
        waitFor(() -> !dot(activity, 1));
        assertTrue(dot(activity, 0));
        assertEquals("1", unread(user, "2"));
        click(activity.findViewById(R.id.tv_read_all));
        waitFor(() -> !dot(activity, 0));
        assertEquals("0", unread(user, "2"));
    }

    @Test
    public void rewardBoardOpensFromTheHomeGridWithTheBridgeAndTheUuid() {
        UserInfoBean user = newUser();
        HomeActivity home = home();
        GridView grid = home.findViewById(R.id.gv_icon_function);
        // Grid position 0 starts HtmlActivity with htmlType "1", which hosts a TaskFragment and
        // loads the reward page without a uuid in its URL.
        grid.performItemClick(null, 0, 0);
        Intent started = nextStarted(home);
        assertEquals("1", started.getStringExtra("htmlType"));
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, started).setup().get();
        assertTrue(html.getSupportFragmentManager().findFragmentByTag("taskFragment") instanceof TaskFragment);
        WebView web = web(html);
        assertEquals("https://www.realty-app.example/h5/taskReward", shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("jsBridge"));
        // the renderer ends loading the page: the app hands it the uuid, once
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.realty-app.example/h5/taskReward");
        assertEquals("javascript:getuuid('" + user.getUuid() + "');", shadowOf(web).getLastLoadedUrl());
    }

    /** HtmlActivity as "我的奖励" opens it; a return to the screen keeps the page. */
    @Test
    public void myRewardPageOpensInHtmlActivityAndSurvivesAResume() {
        UserInfoBean user = newUser();
        MyAgentActivity agent = Robolectric.buildActivity(MyAgentActivity.class).setup().get();
        click(agent.findViewById(R.id.tv_reward));
        // The controller is kept so that the activity can be taken through a pause-to-resume cycle
        // after the page loads.
        ActivityController<HtmlActivity> controller = Robolectric.buildActivity(HtmlActivity.class, nextStarted(agent)).setup();
        HtmlActivity html = controller.get();
        Fragment page = html.getSupportFragmentManager().findFragmentByTag("htmlJSFragment");
        assertEquals("https://www.realty-app.example/h5/myReward?uuid=" + user.getUuid(), shadowOf(web(html)).getLastLoadedUrl());
        // After a full pause, stop, restart, start and resume, the same "htmlJSFragment" instance
        // must still be attached and visible, so resuming must not replace the page.
        controller.pause().stop().restart().start().resume();
        idle();
        assertSame(page, html.getSupportFragmentManager().findFragmentByTag("htmlJSFragment"));
        assertTrue(page.isVisible());
    }

    @Test
    public void htmlTypesPickTheirFragmentAndToolbarBackCloses() {
        // htmlType "1" must give a TaskFragment and "2" an HtmlFragment in frame_html; both show
        // the "title" extra in the toolbar, load the "url" extra, and finish on Up.
        for (String type : new String[]{"1", "2"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class)
                    .putExtra("htmlType", type).putExtra("url", "https://www.realty-app.example/h5/banner").putExtra("title", "标题");
            HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
            Fragment page = html.getSupportFragmentManager().findFragmentById(R.id.frame_html);
            assertEquals(type.equals("1") ? TaskFragment.class : HtmlFragment.class, page.getClass());
            assertEquals("标题", ((TextView) html.findViewById(R.id.toolbar_text)).getText().toString());
            assertEquals("https://www.realty-app.example/h5/banner", shadowOf(web(html)).getLastLoadedUrl());
            navigateUp(html);
            assertTrue(html.isFinishing());
        }
        HtmlActivity none = Robolectric.buildActivity(HtmlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class).putExtra("htmlType", "4")).setup().get();
        // An htmlType of "4" leaves frame_html empty.
        assertNull(none.getSupportFragmentManager().findFragmentById(R.id.frame_html));
    }

    /** The bridge calls a page makes (back, goBack, goShare, goStore, goLogin), here in the VIP page. */
    @Test
    public void pageBridgeCallsOpenTheirScreens() {
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class)
                .putExtra("htmlType", "3").putExtra("url", "https://www.realty-app.example/h5/vip?uuid=")).setup().get();
        // The bridge object the VIP page (htmlType "3") registered is taken from the WebView
        // shadow and called directly, as a page script would call it.
        JavaJsBridge bridge = (JavaJsBridge) shadowOf(web(html)).getJavascriptInterface("jsBridge");
        // Parallel arrays: call i must start screens[i]. Only the goShare call, at index 3, passes
        // its argument on as the "taskId" extra.
        Runnable[] calls = {bridge::back, bridge::goStore, bridge::goLogin, () -> bridge.goShare("2")};
        Class<?>[] screens = {HomeActivity.class, MyStoreActivity.class, LoginActivity.class, ShareActivity.class};
        for (int i = 0; i < calls.length; i++) {
            calls[i].run();
            idle();
            Intent started = nextStarted(html);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(i == 3 ? "2" : null, started.getStringExtra("taskId"));
        }
        // goBack starts nothing and finishes the screen, so it is checked after the loop.
        bridge.goBack();
        assertTrue(html.isFinishing());
    }

    @Test
    public void deepLinkOpensHomeAfterOneSecond() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kingeconomy://open")).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(OpenOutsideActivity.class.getName(),
                link.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        OpenOutsideActivity open = Robolectric.buildActivity(OpenOutsideActivity.class, link).setup().get();
        // After 900 ms nothing has started, and after 1100 ms HomeActivity has started, so the
        // app's delay falls between those two times; the screen then finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(nextStarted(open));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), nextStarted(open).getComponent().getClassName());
        assertTrue(open.isFinishing());
    }

    @Test
    public void htmlShareScreenStartsAndShowsItsLayout() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlShareActivity.class);
        // The screen must be declared in the manifest and, once set up, put exactly one child view
        // under android.R.id.content.
        assertNotNull(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        HtmlShareActivity share = Robolectric.buildActivity(HtmlShareActivity.class, intent).setup().get();
        assertFalse(share.isFinishing());
        assertEquals(1, ((android.view.ViewGroup) share.findViewById(android.R.id.content)).getChildCount());
    }
}
