/*
 * Robolectric tests drive the app's share flows end to end against the test server: the task share
 * screen opened by the web page's bridge, the house-task and project share screens, the page's own
 * share call, and the WeChat entry screen that receives results. weChat() installs a package under
 * WeChat's name and signature so the SDK launches WeChat's entry activity, and sent() rebuilds the
 * launched intent into a SendMessageToWX.Req so scene, transaction suffix and payload can be
 * checked. Rewards are counted in the server's user record before and after a result arrives.
 * waitFor polls because network replies and downloads finish off the main thread.
 */
package com.jaldelix.app.kingeconomy.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.jaldelix.app.kingeconomy.AppTestBase;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.js.JavaJsBridge;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.model.impl.TaskModelImpl;
import com.jaldelix.app.kingeconomy.view.activity.HtmlActivity;
import com.jaldelix.app.kingeconomy.view.activity.ShareActivity;
import com.jaldelix.app.kingeconomy.view.activity.ShareHouseActivity;
import com.jaldelix.app.kingeconomy.view.activity.ShareHouseDetailActivity;
import com.jaldelix.app.kingeconomy.wxapi.WXEntryActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

/** Task and house sharing: share screens, the WeChat callback, the web page's share. */
public class ShareTest extends AppTestBase {

    /** The signing certificate the WeChat SDK takes for WeChat's. */
    private static final String WECHAT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** Puts WeChat on the device, so the SDK hands requests over to it. */
    private static void weChat() {
        // Both the package name and the signature are set on the PackageInfo. Tests that skip this
        // call instead expect the "not installed" toast and no started activity.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature(WECHAT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The request the SDK handed to WeChat. */
    private static SendMessageToWX.Req sent(Activity a) {
        // A one-element array lets the lambda hand back the intent it found, since a lambda can
        // only capture effectively final locals. waitFor retries until nextStarted yields a
        // non-null intent.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(a)) != null);
        Intent intent = started[0];
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", intent.getComponent().getClassName());
        // The SDK wrote the request into the launch intent's extras, so reading them back yields
        // the exact scene, transaction and message it sent.
        return new SendMessageToWX.Req(intent.getExtras());
    }

    /**
     * Checks that the intent targets the expected activity, then builds that activity from the
     * same intent so its extras arrive. setup() runs it through create, start and resume.
     */
    private static <T extends Activity> T follow(Intent intent, Class<T> type) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A page with the app's jsBridge, as the reward page opens it (HtmlActivity, type "3"). */
    private static HtmlActivity page() {
        // The url points at the test server's h5/task page, so the bridge's calls reach the same
        // server the assertions read.
        return Robolectric.buildActivity(HtmlActivity.class, new Intent().putExtra("htmlType", "3")
                .putExtra("url", server.url() + "h5/task").putExtra("uuid", "u")).setup().get();
    }

    private static JavaJsBridge bridge(HtmlActivity page) {
        // The shadow WebView keeps every object added with addJavascriptInterface, so tests can
        // call the bridge's methods directly under the name the page uses.
        return (JavaJsBridge) shadowOf((WebView) page.findViewById(R.id.web_content)).getJavascriptInterface("jsBridge");
    }

    /** The task's share screen as the page's goShare opens it, once its detail has arrived. */
    private static ShareActivity task(String id) {
        // Logging in first makes the task detail and any rewards belong to the test user that
        // rewards() reads.
        login();
        HtmlActivity page = page();
        bridge(page).goShare(id);
        ShareActivity share = follow(nextStarted(page), ShareActivity.class);
        // tv_desc stays empty until the task detail reply is bound, so a non-empty text means the
        // screen is ready to share.
        waitFor(() -> !text(share, R.id.tv_desc).isEmpty());
        return share;
    }

    /** Runs a bridge call on its own thread, as the WebView calls it. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // join() waits for the bridge call to return; idle() then runs whatever that call posted
        // to the main looper, such as starting a screen or asking for a permission.
        Thread t = new Thread(call);
        t.start();
        t.join();
        idle();
    }

    /** A tap on a view; ButterKnife takes the next tap once the looper has run. */
    private static void click(View v) {
        // performClick returns false when no click listener is attached, so the assert fails on a
        // view that would ignore the tap.
        assertTrue(v.performClick());
        idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A button of the share popup (pupop_share). */
    private static View popup(int id) {
        // Looks the button up inside the content view of the latest popup window the application
        // has shown, which is the one the previous tap opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The shown dialog holding this view, waited for. */
    private static View dialogView(int id) {
        // An earlier dialog can still be the latest one, so the wait also requires it to be
        // showing and to hold the wanted view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static void grant() {
        // The grant is made on the application shadow, so permission checks by every activity pass
        // from then on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Rewards the stand-in booked for sharing this task. */
    private static int rewards(String title) {
        // Each booked share reward adds one "_capital" row named "分享任务奖励-" plus the task title.
        // Tests therefore read the count first and wait for exactly one more, e.g. 3 before a
        // share means 4 after.
        int n = 0;
        for (JsonElement row : server.user(PHONE).getAsJsonArray("_capital")) {
            n += ("分享任务奖励-" + title).equals(row.getAsJsonObject().get("name").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** Download done, share dialog: its button adds the file to the album and opens WeChat. */
    private static void shareDownloaded(Activity a, String file) throws Exception {
        click(dialogView(R.id.btn_go_share));
        ShadowContentResolver resolver = shadowOf(a.getContentResolver());
        // The last insert into the content resolver is the album entry. Its DATA column holds the
        // path of the downloaded file.
        ContentValues album = resolver.getInsertStatements().get(resolver.getInsertStatements().size() - 1).getContentValues();
        assertTrue(album.getAsString(MediaStore.MediaColumns.DATA).endsWith(file));
        // Comparing the saved file with what the server serves shows that the download finished
        // intact before the album entry was made.
        assertEquals(served(file), new String(Files.readAllBytes(new File(album.getAsString(MediaStore.MediaColumns.DATA)).toPath()), "UTF-8"));
        // After the album insert the dialog button launches WeChat's main screen rather than
        // sending an SDK request.
        assertEquals("com.tencent.mm.ui.LauncherUI", nextStarted(a).getComponent().getClassName());
    }

    private static String served(String file) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(new URL(server.url() + "files/" + file).openStream(), "UTF-8")) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // stream as one token. An empty file would throw instead of returning "".
            return in.useDelimiter("\\A").next();
        }
    }

    /** Which 8-pixel cells of a stand-in picture are coloured: tells its pictures apart. */
    private static String cells(Bitmap b) {
        // It samples 441 points, the centres of a 21 by 21 grid of 8-pixel cells. For example m =
        // 0 reads (4, 4) and m = 22 reads (12, 12). A point whose red is under 200 gives '1'. The
        // bitmap must be at least 165 pixels wide and high, or getPixel throws.
        StringBuilder s = new StringBuilder();
        for (int m = 0; m < 441; m++) {
            s.append(Color.red(b.getPixel(m % 21 * 8 + 4, m / 21 * 8 + 4)) < 200 ? 1 : 0);
        }
        return s.toString();
    }

    private static void assertPicture(String file, SendMessageToWX.Req req) throws Exception {
        // A picture share carries the encoded image bytes inside a WXImageObject.
        byte[] shared = ((WXImageObject) req.message.mediaObject).imageData;
        // Sampled cells are compared rather than raw bytes, so the check passes when the decoded
        // shared picture agrees with the served file at every sampled point.
        assertEquals(cells(BitmapFactory.decodeStream(new URL(server.url() + "files/" + file).openStream())),
                cells(BitmapFactory.decodeByteArray(shared, 0, shared.length)));
    }

    /** A share's result as WeChat sends it back to the app's entry screen. */
    private static Intent fromWeChat(int errCode, String tag) {
        // The transaction is "5f1c&" plus a tag, and WXEntryActivity picks the screen to return to
        // from that tag, as weChatResultRoutesByItsTransaction shows.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.transaction = "5f1c&" + tag;
        Bundle extras = new Bundle();
        // toBundle writes the error code, transaction and other response fields into the extras
        // that the entry activity reads.
        resp.toBundle(extras);
        // These extras make the intent look like a message sent by WeChat's package. The checksum
        // extra is computed by the SDK's own helper from the same content, SDK version and package
        // name put in the other extras.
        String content = "weixin://sendresp";
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    private static RecyclerView tab(ShareHouseDetailActivity a, int index) {
        ViewPager pager = a.findViewById(R.id.vp_content);
        // Switching pages without smooth scrolling, then running the looper for 50 ms, lets the
        // chosen fragment attach and inflate before its list is read.
        pager.setCurrentItem(index, false);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.rv_video_item);
    }

    /** Row i of a list, scrolled into sight. */
    private static View row(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // the list is scrolled and the looper run first.
        list.scrollToPosition(i);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static View row(RecyclerView list, int i, int id) {
        return row(list, i).findViewById(id);
    }

    @Test
    public void pictureTaskFromThePageIsCopiedAndSentToMoments() throws Exception {
        weChat();
        ShareActivity share = task("1");
        assertEquals("西溪云庐实景图", text(share, R.id.tv_desc));
        assertEquals("图片选择", text(share, R.id.tv_type));
        assertEquals(2, ((RecyclerView) share.findViewById(R.id.rl_list_video)).getAdapter().getItemCount());
        click(share, R.id.tv_copy);
        assertEquals("复制内容成功", lastToast());
        click(share, R.id.tv_share);
        // Tapping share on a picture task copies the text, sends the request and finishes the
        // screen.
        waitFor(share::isFinishing);
        ClipboardManager cm = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("西溪云庐实景图", cm.getPrimaryClip().getItemAt(0).getText().toString());
        SendMessageToWX.Req req = sent(share);
        // The "task" tag is the one the entry screen later routes back to ShareActivity.
        assertTrue(req.transaction.endsWith("&task"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // No picture was chosen, so the first of the two, p1-1.png, is sent.
        assertPicture("p1-1.png", req);
    }

    @Test
    public void videoTaskIsDownloadedAddedToTheAlbumAndReported() throws Exception {
        weChat();
        // Granting storage before the tap lets the video share go straight to the download instead
        // of asking.
        grant();
        ShareActivity share = task("2");
        assertEquals("视频选择", text(share, R.id.tv_type));
        StandardGSYVideoPlayer player = share.findViewById(R.id.video_player);
        assertEquals(server.url() + "files/video-1.mp4", player.getUrl());
        int before = rewards("西溪云庐宣传片");
        click(share, R.id.tv_share);
        shareDownloaded(share, "video-1.mp4");
        // The reward follows the album save on this path, without a result from WeChat.
        waitFor(() -> rewards("西溪云庐宣传片") == before + 1);
    }

    @Test
    public void weChatReturnReportsTheSharedTaskAndReloadsIt() {
        // weChat() is not needed here because the result is injected directly into the entry
        // screen.
        task("3");
        int before = rewards("浦江壹号样板间");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_OK, "task")).setup().get();
        assertEquals("分享成功", lastToast());
        ShareActivity back = follow(nextStarted(entry), ShareActivity.class);
        waitFor(() -> rewards("浦江壹号样板间") == before + 1);
        // After the report the share button shows a countdown ending in "秒后可再次分享" and is disabled.
        waitFor(() -> text(back, R.id.tv_share).endsWith("秒后可再次分享"));
        assertFalse(back.findViewById(R.id.tv_share).isEnabled());
        // The "taskRecord" preferences keep the task being shared, and the report sets its taskId
        // to an empty string.
        assertEquals("", back.getSharedPreferences("taskRecord", 0).getString("taskId", null));
    }

    @Test
    public void weChatResultRoutesByItsTransaction() {
        // Each row holds a transaction tag, the screen the entry should start (null for none) and
        // the expected "shareType" extra. For example "shareDetailFriend" starts
        // ShareHouseActivity with "2", "shareDetailSession" with "1", and "shareNormal" starts
        // nothing.
        String[][] routes = {{"task", ShareActivity.class.getName(), null}, {"shareDetailFriend", ShareHouseActivity.class.getName(), "2"},
                {"shareDetailSession", ShareHouseActivity.class.getName(), "1"}, {"shareNormal", null, null}, {"shareWebFriend", null, null}, {"shareNoTask", null, null}};
        for (String[] route : routes) {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_OK, route[0])).setup().get();
            Intent next = nextStarted(entry);
            // The tag is the assert message, so a failure names the route that broke.
            assertEquals(route[0], route[1], next == null ? null : next.getComponent().getClassName());
            if (next != null) {
                assertTrue(next.getBooleanExtra("shareResult", false));
                assertEquals(route[2], next.getStringExtra("shareType"));
            }
            // The entry screen finishes in every route, including those that start nothing.
            assertTrue(entry.isFinishing());
        }
        // A user cancel shows its toast and starts no screen, even for the "task" tag.
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, "task")).setup().get();
        assertEquals("分享取消", lastToast());
        assertNull(nextStarted(cancelled));
        // a result delivered to a screen already open is handled too
        ActivityController<WXEntryActivity> open = Robolectric.buildActivity(WXEntryActivity.class).setup();
        // newIntent feeds the result to an already created entry screen, exercising its
        // onNewIntent path rather than onCreate.
        open.newIntent(fromWeChat(BaseResp.ErrCode.ERR_OK, "shareDetailFriend"));
        assertEquals(ShareHouseActivity.class.getName(), nextStarted(open.get()).getComponent().getClassName());
    }

    @Test
    public void coolingTimeLocksTheShareButtonUntilItRunsOut() {
        // Before any share is booked, the button is enabled and reads "分享".
        ShareActivity fresh = task("4");
        assertTrue(fresh.findViewById(R.id.tv_share).isEnabled());
        assertEquals("分享", text(fresh, R.id.tv_share));
        // the share is booked: the stand-in's task cools for 10 s
        new TaskModelImpl(new BaseHttpImpl()).taskFinish(login().getUuid(), "4", null).blockingFirst();
        ShareActivity cooling = task("4");
        // The pattern allows a single digit only, e.g. "9秒后可再次分享". A countdown of ten or more
        // seconds would never match.
        waitFor(() -> text(cooling, R.id.tv_share).matches("\\d秒后可再次分享"));
        assertFalse(cooling.findViewById(R.id.tv_share).isEnabled());
        // Advancing the main looper's clock by 10 s runs every countdown tick, so the button must
        // be enabled again afterwards.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(cooling.findViewById(R.id.tv_share).isEnabled());
        assertEquals("分享", text(cooling, R.id.tv_share));
    }

    @Test
    public void sharePathFollowsTypeWeChatAndStoragePermission() {
        // No WeChat package is installed in this test, so the picture share stops at a toast and
        // neither finishes nor starts anything.
        ShareActivity picture = task("1");
        click(picture, R.id.tv_share);
        assertEquals("您还未安装微信客户端", lastToast());
        assertFalse(picture.isFinishing());
        assertNull(nextStarted(picture));
        ShareHouseActivity video = follow(new Intent(picture, ShareHouseActivity.class).putExtra("taskId", "2"), ShareHouseActivity.class);
        waitFor(() -> text(video, R.id.tv_type).equals("视频选择"));
        click(video, R.id.tv_share);
        // A video share without storage asks for it with request code 302 before downloading.
        ShadowActivity.PermissionsRequest asked = shadowOf(video).getLastRequestedPermission();
        assertEquals(302, asked.requestCode);
        // Robolectric does not answer permission requests, so the test delivers each answer
        // itself. A denial shows a toast, while a grant after grant() opens the share dialog.
        video.onRequestPermissionsResult(302, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("已拒绝读写权限", lastToast());
        grant();
        video.onRequestPermissionsResult(302, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        dialogView(R.id.btn_go_share);
    }

    @Test
    public void houseTaskPictureGoesToMomentsAndItsReturnIsReported() throws Exception {
        weChat();
        login();
        ShareHouseActivity share = follow(new Intent(RuntimeEnvironment.getApplication(), ShareHouseActivity.class).putExtra("taskId", "1"), ShareHouseActivity.class);
        waitFor(() -> text(share, R.id.tv_desc).equals("西溪云庐实景图"));
        assertEquals("图片选择", text(share, R.id.tv_type));
        click(share, R.id.tv_copy);
        assertEquals("复制内容成功", lastToast());
        // Tapping the second picture row chooses it, so p1-2.png rather than the first picture is
        // sent.
        click(row((RecyclerView) share.findViewById(R.id.rl_list_video), 1));
        click(share, R.id.tv_share);
        click(popup(R.id.tv_btn_friend_circle));
        SendMessageToWX.Req req = sent(share);
        assertTrue(req.transaction.endsWith("&shareDetailFriend"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertPicture("p1-2.png", req);
        int before = rewards("西溪云庐实景图");
        // A successful "shareDetailFriend" result returns to ShareHouseActivity, which books the
        // reward and loads the task again.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_OK, "shareDetailFriend")).setup().get();
        ShareHouseActivity back = follow(nextStarted(entry), ShareHouseActivity.class);
        waitFor(() -> rewards("西溪云庐实景图") == before + 1);
        waitFor(() -> text(back, R.id.tv_desc).equals("西溪云庐实景图"));
    }

    @Test
    public void projectShareScreenHasItsTabsAndSharesTheProjectPage() {
        weChat();
        login();
        ShareHouseDetailActivity a = Robolectric.buildActivity(ShareHouseDetailActivity.class, new Intent().putExtra("houseProjectId", "1")).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_options);
        // The three tab titles are joined into one string, "视频" + "图片" + "楼盘".
        assertEquals("视频图片楼盘", "" + tabs.getTabAt(0).getText() + tabs.getTabAt(1).getText() + tabs.getTabAt(2).getText());
        RecyclerView houses = tab(a, 2);
        waitFor(() -> houses.getAdapter().getItemCount() == 1);
        assertEquals("西溪湿地旁的低密度住宅", ((TextView) row(houses, 0, R.id.tv_content)).getText().toString());
        click(row(houses, 0, R.id.tv_share));
        // The friend button sends the project as a web page to a chat: session scene, the project
        // url, the project name as title and a thumbnail.
        click(popup(R.id.tv_btn_friend));
        SendMessageToWX.Req req = sent(a);
        assertTrue(req.transaction.endsWith("&shareWebSession"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(server.url() + "h5/project?id=1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("西溪云庐", req.message.title);
        assertTrue(req.message.thumbData.length > 0);
    }

    @Test
    public void videoTabOpensTaskRowsAndDownloadsTheOthersForWeChat() throws Exception {
        weChat();
        login();
        ShareHouseDetailActivity a = Robolectric.buildActivity(ShareHouseDetailActivity.class, new Intent().putExtra("houseProjectId", "1")).setup().get();
        RecyclerView videos = tab(a, 0);
        waitFor(() -> videos.getAdapter().getItemCount() == 2);
        assertEquals("航拍视频", ((TextView) row(videos, 1, R.id.tv_title)).getText().toString());
        assertEquals(server.url() + "files/video-5.mp4", ((StandardGSYVideoPlayer) row(videos, 1, R.id.video_player)).getUrl());
        // Row 0 is a task row, so its share icon opens the task screen with taskId "2". Row 1 has
        // no task, so its image opens the share popup.
        click(row(videos, 0, R.id.iv_share));
        assertEquals("2", nextStarted(a).getStringExtra("taskId"));
        click(row(videos, 1, R.id.iv_image));
        click(popup(R.id.tv_btn_friend));
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        grant();
        // The answer is delivered with the code the activity used, and the grant lets the download
        // start.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shareDownloaded(a, "video-5.mp4");
        // the timeline asks for storage first as well
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(row(videos, 1, R.id.iv_image));
        click(popup(R.id.tv_btn_friend_circle));
        // assertNotSame shows that a new request was made, rather than the earlier one being found
        // again.
        assertNotSame(asked, shadowOf(a).getLastRequestedPermission());
        assertEquals(302, shadowOf(a).getLastRequestedPermission().requestCode);
    }

    @Test
    public void pictureTabSharesThePictureChosenInEachRow() throws Exception {
        weChat();
        login();
        ShareHouseDetailActivity a = Robolectric.buildActivity(ShareHouseDetailActivity.class, new Intent().putExtra("houseProjectId", "1")).setup().get();
        RecyclerView pictures = tab(a, 1);
        waitFor(() -> pictures.getAdapter().getItemCount() == 3);
        // Row 0 carries a task, so its share icon opens ShareHouseActivity for task "1" instead of
        // the popup.
        click(row(pictures, 0, R.id.iv_share));
        Intent task = nextStarted(a);
        assertEquals(ShareHouseActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("1", task.getStringExtra("taskId"));
        // Taps the second picture in row 1's inner list, so that row's later share sends p1-b.png.
        click(row((RecyclerView) row(pictures, 1, R.id.rv_pictures), 1));
        // Row 2 has no task. It shares its own picture tagged "shareNoTask", untouched by the
        // choice made in row 1.
        click(row(pictures, 2, R.id.iv_share));
        click(popup(R.id.tv_btn_friend));
        SendMessageToWX.Req req = sent(a);
        assertTrue(req.transaction.endsWith("&shareNoTask"));
        assertPicture("p1-sand.png", req);
        click(row(pictures, 1, R.id.iv_share));
        click(popup(R.id.tv_btn_friend_circle));
        req = sent(a);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertPicture("p1-b.png", req);
    }

    @Test
    public void pageSharesPicturesWebPagesAndVideosThroughWeChat() throws Exception {
        weChat();
        login();
        HtmlActivity page = page();
        JavaJsBridge js = bridge(page);
        // With a picture url and scene argument 0, the page's share sends the image to a chat,
        // tagged "shareNormal".
        fromPage(() -> js.share("1", 0, server.url() + "files/p1-1.png", null, null, null, null));
        SendMessageToWX.Req req = sent(page);
        assertTrue(req.transaction.endsWith("&shareNormal"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertPicture("p1-1.png", req);
        // With a page url, title and description, the share sends a web page, and scene argument 1
        // puts it on the timeline.
        fromPage(() -> js.share("2", 1, server.url() + "files/p1-1.png", server.url() + "h5/project?id=1", "西溪云庐", "湿地旁的家", null));
        req = sent(page);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(server.url() + "h5/project?id=1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("湿地旁的家", req.message.description);
        // the video asks for storage first; the answer starts the download
        fromPage(() -> js.share("3", 0, null, null, null, null, server.url() + "files/video-2.mp4"));
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        grant();
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shareDownloaded(page, "video-2.mp4");
        // with the permission held, the page's call itself starts the download
        fromPage(() -> js.share("3", 0, null, null, null, null, server.url() + "files/video-3.mp4"));
        shareDownloaded(page, "video-3.mp4");
    }
}
