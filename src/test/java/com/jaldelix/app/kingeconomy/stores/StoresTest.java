/*
 * Robolectric tests that drive the store screens (my store, the phone check, changing store,
 * leader application, the store web page and help) against the `server` object from AppTestBase.
 * Static helpers first create state through the app's own models and local database: a newly
 * registered member, a leader, or a doctored stored user. Further helpers tap views, feed camera,
 * map and permission results back, and read the next started Intent. Each test then asserts what
 * the screens show and what the server records. The shared `seq` counter keeps every member's
 * phone distinct for as long as the class runs.
 */
package com.jaldelix.app.kingeconomy.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.jaldelix.app.kingeconomy.AppTestBase;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.AuthResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.broadcast.push.MyReceiver;
import com.jaldelix.app.kingeconomy.js.JavaJsBridge;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.model.impl.AuthentictionModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.LoginModelImpl;
import com.jaldelix.app.kingeconomy.utils.PropertiesUtils;
import com.jaldelix.app.kingeconomy.view.activity.ApplyLeaderActivity;
import com.jaldelix.app.kingeconomy.view.activity.ChangeStoreActivity;
import com.jaldelix.app.kingeconomy.view.activity.HomeActivity;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
import com.jaldelix.app.kingeconomy.view.activity.MapActivity;
import com.jaldelix.app.kingeconomy.view.activity.MyStoreActivity;
import com.jaldelix.app.kingeconomy.view.activity.QuestionActivity;
import com.jaldelix.app.kingeconomy.view.activity.ReviewActivity;
import com.jaldelix.app.kingeconomy.view.activity.ValidateMobileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** My store, changing store, store leader, the store page and help. */
public class StoresTest extends AppTestBase {

    /**
     * Shared by all tests in the class; member() increments it before formatting, so phone numbers
     * never repeat within one run.
     */
    private static int seq;

    /** A new agent joined to KE0001 through the app's models (the seeded user is shared), stored as logged in. */
    private static String member() {
        // %07d pads to seven digits, so the first call gives "16710000001": eleven digits in all.
        String phone = String.format("1671%07d", ++seq);
        LoginModelImpl model = new LoginModelImpl(new BaseHttpImpl());
        // The code must be sent first, because register() reads it back from
        // server.lastSmsCode("1", phone); blockingFirst() makes each step finish before the next
        // one starts.
        model.sendCode("1", phone).blockingFirst();
        UserInfoBean user = model.register(phone, PASSWORD, server.lastSmsCode("1", phone), null)
                .compose(ResponseTransformer.<UserInfoBean>handleResult()).blockingFirst();
        // Authenticating with "KE0001" joins the new user to that store, and handleResult unwraps
        // the response, so the stored screens later show that store's data.
        new AuthentictionModelImpl(new BaseHttpImpl()).authentic(user.getUuid(), "钱七", "KE0001", "2", null, null, null)
                .compose(ResponseTransformer.<AuthResultBean>handleResult()).blockingFirst();
        // Logs in last so the local database holds this member rather than the seeded user.
        login(phone, PASSWORD);
        return phone;
    }

    /** A member whose leader application the stand-in has approved, logged in again. */
    private static void leader() {
        String phone = member();
        // Three bytes labelled image/jpeg are enough here; the request only needs two multipart
        // parts named "face" and "opposite".
        RequestBody jpeg = RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3});
        new AuthentictionModelImpl(new BaseHttpImpl()).leaderAuth(stored().getUuid(), MultipartBody.Part.createFormData("face", "f.jpg", jpeg),
                MultipartBody.Part.createFormData("opposite", "o.jpg", jpeg)).blockingFirst();
        // Polls the server until its record shows dutyFlag "2"; logging in again then copies that
        // flag into the stored user the screens read.
        waitFor(() -> "2".equals(field(phone, "dutyFlag")));
        login(phone, PASSWORD);
    }

    /**
     * Null once the app has cleared the stored user, as the expired-session test asserts.
     */
    private static UserInfoBean stored() {
        return new DatabaseModelImpl().query(UserInfoBean.class);
    }

    /**
     * Only the local copy changes; the server keeps its own dutyFlag, so this tests how screens
     * react to the stored value alone.
     */
    private static void storeDutyFlag(String flag) {
        UserInfoBean user = login();
        user.setDutyFlag(flag);
        new DatabaseModelImpl().insert(user);
    }

    /**
     * Returns null instead of failing when the server's record has no such key.
     */
    private static String field(String phone, String key) {
        return server.user(phone).has(key) ? server.user(phone).get(key).getAsString() : null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Each tap is followed by idle(), so assertions run after the tap's queued work.
     */
    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * setup() takes the Activity through create, start and resume with an empty Intent.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen `from` starts next, set up with the Intent it was given. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // The next screen can start only after asynchronous work finishes, so this waits; peeking
        // leaves the Intent for nextStarted to read.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = nextStarted(from);
        // Fails at once if the screen opened a different class; the new Activity is then built
        // with the same Intent, so its extras reach it.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Home -> 我的 -> entry (location granted, so Home asks nothing). */
    private static <T extends Activity> T fromMine(int entry, Class<T> screen) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = open(HomeActivity.class);
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        idle();
        click(home.getSupportFragmentManager().findFragmentByTag("minePage").getView().findViewById(entry));
        return follow(home, screen);
    }

    /** The change form as ValidateMobileActivity opens it. */
    private static ChangeStoreActivity changeForm() {
        // Skips the phone check and passes only the "userName" extra, which is what the form needs
        // to fill its name field.
        return Robolectric.buildActivity(ChangeStoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeStoreActivity.class).putExtra("userName", "钱七")).setup().get();
    }

    private static void grantCamera() {
        // With these permissions already granted, taking a picture goes straight to the capture
        // Intent that photo() asserts; the permission test below grants them only after a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Registers this package's MediaScanner as the provider for MediaStore.AUTHORITY, so the
        // screens' media-store calls have a provider to reach.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    private static View popup(int id) {
        // Reads views from the most recent popup window, which is the card chooser opened by a
        // card tap.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Taps a card, takes the picture and plays the camera: a JPEG written at EXTRA_OUTPUT. */
    private static void photo(Activity screen, int card) throws Exception {
        photo(screen, card, false);
    }

    /** As above; a large photo is 300 KB, so it is compressed before it is sent. */
    private static void photo(Activity screen, int card, boolean large) throws Exception {
        click(screen, card);
        click(popup(R.id.tv_take_picture));
        Intent camera = nextStarted(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 40×40 solid-colour bitmap is compressed at quality 90 into a small, decodable JPEG.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        // Writes to the path of the Uri the screen put in EXTRA_OUTPUT, because the screen reads
        // the result from its own file.
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            if (large) {
                // 300 × 1024 = 307,200 zero bytes: large enough for the compression path, but not
                // a readable image.
                out.write(new byte[300 * 1024]);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Returns RESULT_OK with null data, as a camera does when it has already written to
        // EXTRA_OUTPUT.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    /** Submits a large photo while the cache takes no new folder: a notice, the loading view gone, the screen still open. */
    private static void compressionFails(Activity screen, int front, int back, int submit) throws Exception {
        // A plain file takes the cache folder's path, so the folder cannot be created; assertTrue
        // also proves no such file was left behind by an earlier run.
        File full = new File(screen.getCacheDir(), "luban_disk_cache");
        assertTrue(full.createNewFile());
        // Only the front photo is large; the back one is normal, so the failure can only come from
        // compressing the first.
        photo(screen, front, true);
        photo(screen, back);
        click(screen, submit);
        waitFor(() -> "图片压缩失败".equals(lastToast()));
        // The loading popup must be hidden again and the screen left open, so the caller can
        // retake the photos on the same screen.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(screen.isFinishing());
        // Deleting the file frees the folder path, so the caller's later real submit can compress
        // normally.
        assertTrue(full.delete());
    }

    /** Submits after the session has ended: the refusal hides the loading view; the session is then stored again. */
    private static void sessionEnds(Activity screen, int submit) {
        UserInfoBean user = stored();
        String uuid = user.getUuid();
        // The same bean is reused, and inserting it overwrites the stored user, so the next submit
        // carries a uuid the server refuses.
        user.setUuid("expired");
        new DatabaseModelImpl().insert(user);
        click(screen, submit);
        // The refusal must open LoginActivity; the original uuid is stored again afterwards so the
        // caller's final submit succeeds.
        follow(screen, LoginActivity.class);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        user.setUuid(uuid);
        new DatabaseModelImpl().insert(user);
    }

    /** Fills the no-code fields and picks the point on the map. */
    private static void storeFields(ChangeStoreActivity change, String storeName) {
        type(change, R.id.et_store_name, storeName);
        type(change, R.id.et_store_address, "杭州市西湖区文二路8号");
        // The map icon must start MapActivity; the result extras stand in for a point picked
        // there, with keys spelt exactly as the form expects.
        click(change, R.id.iv_map);
        Intent map = nextStarted(change);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        shadowOf(change).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("mapPoint", "120.12,30.29")
                .putExtra("defalutMapPoint", "120.13,30.28").putExtra("adCode", "330106").putExtra("mapCity", "杭州市"));
        idle();
    }

    private static WebView openManager(Activity store) {
        // The page opens inside the same Activity, so the WebView is looked up on the store screen
        // after the tap.
        click(store, R.id.btn_manager);
        return store.findViewById(R.id.web_content);
    }

    private static void pushLeaderRefresh() {
        // Delivers a push broadcast straight to MyReceiver with the JSON extra {"param":"101"};
        // idle() then runs whatever the receiver posted.
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", "{\"param\":\"101\"}"));
        idle();
    }

    // ---- one test per job ----

    @Test
    public void myStoreShowsTheStoredStoreAndGoesBackToMine() {
        // The seeded user belongs to KE0001, so the expected texts are that store's seeded name,
        // code, city and address.
        login();
        MyStoreActivity store = fromMine(R.id.tv_my_store, MyStoreActivity.class);
        assertEquals("西湖路门店", text(store, R.id.tv_store_name));
        assertEquals("KE0001", text(store, R.id.tv_store_code));
        assertEquals("杭州市", text(store, R.id.tv_store_place));
        assertEquals("杭州市西湖区文三路100号", text(store, R.id.tv_store_address));
        assertEquals("申请成为门店负责人", text(store, R.id.btn_apply_leader));
        Toolbar toolbar = store.findViewById(R.id.toolbar);
        // The toolbar's navigation button has no id, so every ImageButton child is tapped to reach
        // it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
        Intent back = nextStarted(store);
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // Going back must reopen Home with "id" 2, the same tab index fromMine selects.
        assertEquals(2, back.getIntExtra("id", 0));
    }

    @Test
    public void changeInMyStoreAsksFirstThenOpensThePhoneCheck() {
        login();
        MyStoreActivity store = fromMine(R.id.tv_my_store, MyStoreActivity.class);
        click(store, R.id.btn_change);
        // The first tap only shows a confirmation dialog; closing it must start nothing, and only
        // the dialog's own change button leads to the phone check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.layout_close));
        assertFalse(dialog.isShowing());
        assertNull(nextStarted(store));
        click(store, R.id.btn_change);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_change));
        follow(store, ValidateMobileActivity.class);
    }

    @Test
    public void phoneCheckSendsACodeAndOpensTheChangeFormWithTheName() {
        String phone = member();
        ValidateMobileActivity check = open(ValidateMobileActivity.class);
        // For "16710000001" the tip masks the middle: "167" + "****" + "0001".
        assertEquals("请输入" + phone.substring(0, 3) + "****" + phone.substring(7) + "收到的短信验证码", text(check, R.id.tv_mobile_tip));
        click(check, R.id.btn_send);
        waitFor(() -> "验证码已发送".equals(lastToast()));
        // The phone check uses SMS type "5", not the "1" used at registration, and the code is
        // read from the server for this phone.
        type(check, R.id.et_verification_code, server.lastSmsCode("5", phone));
        click(check, R.id.btn_next);
        ChangeStoreActivity change = follow(check, ChangeStoreActivity.class);
        // The check screen finishes itself once the form opens, and the form shows the member's
        // name.
        assertTrue(check.isFinishing());
        assertEquals("钱七", text(change, R.id.et_login_name));
    }

    @Test
    public void leaderApplicationSendsBothPhotosAndGoesHome() throws Exception {
        grantCamera();
        String phone = member();
        MyStoreActivity store = fromMine(R.id.tv_my_store, MyStoreActivity.class);
        click(store, R.id.btn_apply_leader);
        ApplyLeaderActivity apply = follow(store, ApplyLeaderActivity.class);
        assertEquals("钱七", text(apply, R.id.tv_name));
        assertEquals("西湖路门店", text(apply, R.id.tv_store_name));
        assertEquals("杭州市", text(apply, R.id.tv_store_place));
        // The failing compression runs first on the same screen, so the two photos taken next
        // replace the failed ones.
        compressionFails(apply, R.id.iv_leader_front_card, R.id.iv_leader_back_card, R.id.btn_submit);
        photo(apply, R.id.iv_leader_front_card);
        photo(apply, R.id.iv_leader_back_card);
        click(apply, R.id.btn_submit);
        waitFor(() -> "提交审核成功".equals(lastToast()));
        // A successful submit sets the server's dutyFlag to "1", the value that leader() then
        // waits to see become "2".
        assertEquals("1", field(phone, "dutyFlag"));
        assertEquals(HomeActivity.class.getName(), nextStarted(apply).getComponent().getClassName());
        assertTrue(apply.isFinishing());
    }

    @Test
    public void leaderOpensTheStorePageWithTheBridge() {
        leader();
        MyStoreActivity store = fromMine(R.id.tv_my_store, MyStoreActivity.class);
        // With dutyFlag "2" the apply button is hidden, and the manager button opens the page.
        assertEquals(View.GONE, store.findViewById(R.id.btn_apply_leader).getVisibility());
        WebView web = openManager(store);
        // The loaded URL is the "storeUrl" property, and the page gets a JavaJsBridge under the
        // name "jsBridge".
        assertEquals(PropertiesUtils.getProperties(store).getProperty("storeUrl"), shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("jsBridge") instanceof JavaJsBridge);
    }

    @Test
    public void leaderPushRefreshesTheStorePageOnlyWhileItIsInFront() {
        leader();
        // The controller is kept so the test can pause and resume the screen around each push.
        ActivityController<MyStoreActivity> controller = Robolectric.buildActivity(MyStoreActivity.class).setup();
        WebView web = openManager(controller.get());
        controller.pause();
        pushLeaderRefresh();
        // While paused the push changes nothing: the last URL is still the store page.
        assertEquals(PropertiesUtils.getProperties(web.getContext()).getProperty("storeUrl"), shadowOf(web).getLastLoadedUrl());
        controller.resume();
        pushLeaderRefresh();
        // Once resumed, the same push makes the page run reflash(), so the last loaded URL becomes
        // that javascript: call.
        assertEquals("javascript:reflash();", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void changeWithAStoreCodeMovesTheAgentToThatStore() {
        String phone = member();
        ChangeStoreActivity change = changeForm();
        // KE0002 is a second store the server knows; a known code changes the server's store code
        // and refreshes the stored user's name, address and commission flag.
        type(change, R.id.et_code, "KE0002");
        click(change, R.id.btn_have_code);
        waitFor(() -> "更换门店成功".equals(lastToast()));
        assertEquals("KE0002", field(phone, "storeCode"));
        assertEquals("滨江门店", stored().getStoreName());
        assertEquals("杭州市滨江区江南大道200号", stored().getAddr());
        assertEquals("1", stored().getCommissionFag());
        assertEquals(HomeActivity.class.getName(), nextStarted(change).getComponent().getClassName());
    }

    @Test
    public void changeWithoutACodeSendsTheStoreAndBothCardsThenShowsTheReview() throws Exception {
        grantCamera();
        String phone = member();
        ChangeStoreActivity change = changeForm();
        click(change, R.id.tv_no_code);
        // Appending the phone makes the store name unique, so the waitFor on storeName below can
        // only match this member's change.
        storeFields(change, "文二路门店" + phone);
        // Both failure paths run first on the same form; the photos taken after them are the ones
        // the final submit sends.
        compressionFails(change, R.id.iv_front_card, R.id.iv_back_card, R.id.btn_no_code);
        sessionEnds(change, R.id.btn_no_code);
        photo(change, R.id.iv_front_card);
        photo(change, R.id.iv_back_card);
        click(change, R.id.btn_no_code);
        ReviewActivity review = follow(change, ReviewActivity.class);
        assertEquals("审核中", text(review, R.id.tv_status));
        assertEquals("更换门店", text(review, R.id.toolbar_text));
        // The server marks the change as under review at once, but the new store name arrives
        // later, hence the wait; dutyFlag stays "0".
        assertEquals("1", field(phone, "realtorStatus"));
        waitFor(() -> ("文二路门店" + phone).equals(field(phone, "storeName")));
        assertEquals("0", field(phone, "dutyFlag"));
    }

    @Test
    public void changeAsDirectStoreLeaderSendsTheCardAndLicenceThenShowsTheReview() throws Exception {
        grantCamera();
        String phone = member();
        ChangeStoreActivity change = changeForm();
        click(change, R.id.tv_agent_leader);
        storeFields(change, "直营门店" + phone);
        compressionFails(change, R.id.iv_leader_front_card, R.id.iv_leader_back_card, R.id.btn_leader);
        photo(change, R.id.iv_leader_front_card);
        photo(change, R.id.iv_leader_back_card);
        click(change, R.id.btn_leader);
        ReviewActivity review = follow(change, ReviewActivity.class);
        assertEquals("审核中", text(review, R.id.tv_status));
        // The leader route sets dutyFlag "1" on submit, and the server later moves it to "2", so
        // only the second check waits.
        assertEquals("1", field(phone, "dutyFlag"));
        waitFor(() -> "2".equals(field(phone, "dutyFlag")));
        assertEquals("直营门店" + phone, field(phone, "storeName"));
    }

    @Test
    public void helpShowsTheAnswerOfTheTappedQuestion() {
        login();
        QuestionActivity help = fromMine(R.id.tv_question_help, QuestionActivity.class);
        FrameLayout frame = help.findViewById(R.id.frame_question);
        click(help, R.id.tv_question_7);
        // A tapped question puts its own text first in the frame, then a blank line, then the
        // answer.
        assertTrue(((TextView) frame.getChildAt(0)).getText().toString().startsWith(text(help, R.id.tv_question_7) + "\n\n在“我的门店”"));
        click(help, R.id.tv_question_1);
        // Tapping another question replaces the answer, so the frame still holds exactly one
        // child.
        assertEquals(1, frame.getChildCount());
        assertTrue(((TextView) frame.getChildAt(0)).getText().toString().startsWith(text(help, R.id.tv_question_1)));
    }

    // ---- rules ----

    @Test
    public void leaderButtonFollowsTheStoredDutyFlag() {
        // Indexed by flag value; entry 2 is null because at flag "2" the apply button is hidden
        // and only the manager button shows.
        String[] texts = {"申请成为门店负责人", "门店负责人审核中", null, "审核失败"};
        for (int flag = 0; flag < 4; flag++) {
            storeDutyFlag(String.valueOf(flag));
            MyStoreActivity store = open(MyStoreActivity.class);
            assertEquals(flag == 2 ? View.VISIBLE : View.GONE, store.findViewById(R.id.btn_manager).getVisibility());
            if (flag == 2) {
                assertEquals(View.GONE, store.findViewById(R.id.btn_apply_leader).getVisibility());
                continue;
            }
            assertEquals(texts[flag], text(store, R.id.btn_apply_leader));
            click(store, R.id.btn_apply_leader);
            Intent next = nextStarted(store);
            // Flag "1" (under review) starts nothing when tapped; flags "0" and "3" open
            // ApplyLeaderActivity.
            assertEquals(flag == 1 ? null : ApplyLeaderActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void myStoreWithAnExpiredSessionGoesToLogin() {
        UserInfoBean user = login();
        user.setUuid("expired");
        new DatabaseModelImpl().insert(user);
        MyStoreActivity store = open(MyStoreActivity.class);
        // The store name still comes from local data before the server's refusal sends the user to
        // login.
        assertEquals("西湖路门店", text(store, R.id.tv_store_name));
        follow(store, LoginActivity.class);
        // After the redirect the stored user is gone.
        assertNull(stored());
    }

    @Test
    public void changeFormShowsTheFieldsOfTheChosenTab() {
        login();
        ChangeStoreActivity change = changeForm();
        int[] ids = {R.id.layout_have_code, R.id.btn_have_code, R.id.layout_no_code, R.id.layout_agent, R.id.btn_no_code,
                R.id.layout_leader, R.id.btn_leader, R.id.layout_code_controller};
        // Each string has one character per entry of ids, in the same order. For example, tab 1
        // (no code) gives "00111001": only layout_no_code, layout_agent, btn_no_code and
        // layout_code_controller are visible.
        String[] shown = {"11000001", "00111001", "00100110", "11000001"};
        // 0 checks the form as it opens, without a tap; the last tab returns to the code layout,
        // so its pattern matches the first.
        int[] tabs = {0, R.id.tv_no_code, R.id.tv_agent_leader, R.id.tv_agent};
        for (int t = 0; t < tabs.length; t++) {
            if (tabs[t] != 0) {
                type(change, R.id.et_store_name, "门店");
                click(change, tabs[t]);
                // Every tab switch clears the store name typed beforehand.
                assertEquals("", text(change, R.id.et_store_name));
            }
            for (int i = 0; i < ids.length; i++) {
                assertEquals("tab " + t + " view " + i, shown[t].charAt(i) == '1', change.findViewById(ids[i]).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void leaderPhotosStartTheCameraOnceItIsGrantedAndShowTheirSamples() {
        login();
        // Only the provider is set up; the permissions start out not granted, so the picture tap
        // must ask for them first.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Each request code gets a fresh form: 105 for the front card, 107 for the back.
        for (int code : new int[]{105, 107}) {
            ChangeStoreActivity change = changeForm();
            click(change, R.id.tv_agent_leader);
            click(change, code == 105 ? R.id.iv_leader_front_card : R.id.iv_leader_back_card);
            click(popup(R.id.tv_take_picture));
            // Robolectric records a permission request as a started Intent with this action.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(change).getAction());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
            // Android's answer to the request
            change.onRequestPermissionsResult(code, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            Intent camera = nextStarted(change);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // After the grant, the capture file's name starts with the request code, which tells
            // the two cards apart.
            assertTrue(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment().startsWith(String.valueOf(code)));
            // Denying the permissions again makes the next run ask afresh.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(perms);
        }
        ApplyLeaderActivity apply = open(ApplyLeaderActivity.class);
        click(apply, R.id.iv_leader_front_card);
        // the front card's sample is loaded into the popup
        assertTrue(popup(R.id.iv_card).getTag() instanceof com.bumptech.glide.request.Request);
    }

    @Test
    public void theChangeNeedsTheSmsCodeAndAKnownStoreCode() {
        login();
        ValidateMobileActivity check = open(ValidateMobileActivity.class);
        // Tapping Next with no code typed shows the notice without contacting the server.
        click(check, R.id.btn_next);
        assertEquals("请填写验证码", lastToast());
        click(check, R.id.btn_send);
        waitFor(() -> "验证码已发送".equals(lastToast()));
        // Picks whichever of "000000" and "111111" differs from the real code, so the typed code
        // is always wrong.
        type(check, R.id.et_verification_code, server.lastSmsCode("5", PHONE).equals("000000") ? "111111" : "000000");
        click(check, R.id.btn_next);
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertNull(nextStarted(check));
        assertFalse(check.isFinishing());

        ChangeStoreActivity change = changeForm();
        // An empty store code is refused locally; an unknown code such as KE9999 is refused by the
        // server.
        click(change, R.id.btn_have_code);
        assertEquals("请填写门店编码", lastToast());
        type(change, R.id.et_code, "KE9999");
        click(change, R.id.btn_have_code);
        waitFor(() -> "门店编码不存在".equals(lastToast()));
        assertNull(nextStarted(change));
        // After both refusals the member stays at KE0001, both locally and on the server.
        assertEquals("KE0001", stored().getStoreCode());
        assertEquals("KE0001", field(PHONE, "storeCode"));
    }
}
