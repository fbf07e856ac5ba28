/*
 * Runs the account flows through the app's real screens against the test server. Each test reaches
 * a screen from the home tab or opens it directly, types into fields and clicks. It then checks
 * what the server stored, what the local database holds, the latest toast and which screen starts
 * next. follow waits for the next started intent and builds that screen from it. next drops
 * implicit intents other than camera and album requests. picture and takePhoto play the camera by
 * writing a small JPEG where the screen asked. newUser gives tests that change a user their own
 * account, so the seeded account stays as it was.
 */
package com.jaldelix.app.kingeconomy.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.jaldelix.app.kingeconomy.AppTestBase;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.model.impl.AuthentictionModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.LoginModelImpl;
import com.jaldelix.app.kingeconomy.view.activity.AuthenticationActivity;
import com.jaldelix.app.kingeconomy.view.activity.FindPasswordActivity;
import com.jaldelix.app.kingeconomy.view.activity.FindPasswordSubmitActivity;
import com.jaldelix.app.kingeconomy.view.activity.HomeActivity;
import com.jaldelix.app.kingeconomy.view.activity.IdCardActivity;
import com.jaldelix.app.kingeconomy.view.activity.IdentityCardActivity;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
import com.jaldelix.app.kingeconomy.view.activity.MapActivity;
import com.jaldelix.app.kingeconomy.view.activity.MyInfoActivity;
import com.jaldelix.app.kingeconomy.view.activity.PasswordForWalletActivity;
import com.jaldelix.app.kingeconomy.view.activity.PreviewActivity;
import com.jaldelix.app.kingeconomy.view.activity.RegisterFirstActivity;
import com.jaldelix.app.kingeconomy.view.activity.RegisterPasswordActivity;
import com.jaldelix.app.kingeconomy.view.activity.SetNewMobileActivity;
import com.jaldelix.app.kingeconomy.view.activity.SettingActivity;
import com.jaldelix.app.kingeconomy.view.activity.VerifyMobileActivity;
import com.jaldelix.app.kingeconomy.view.widget.VerificationCodeView;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Log in, register, passwords, mobile, settings, profile, real name, joining a store. */
public class AccountsTest extends AppTestBase {

    /**
     * Both real-name tests use this number; the card screen keeps only its first and last
     * characters.
     */
    private static final String ID_CARD = "11010519491231002X";
    /**
     * A static counter shared by every test in the JVM, so each generated phone gets a fresh
     * suffix.
     */
    private static int seq;

    /** Registers a new user through the app's model (the seeded ones are shared); answers its phone. */
    private static String newUser() {
        // For example, the first call gives 16610000001: the prefix plus the counter padded to
        // seven digits.
        String phone = String.format("1661%07d", ++seq);
        LoginModelImpl model = new LoginModelImpl(new BaseHttpImpl());
        // The code must be sent first. register is then given the code the server recorded for
        // that phone, and blockingFirst waits for each answer before the test touches a screen.
        model.sendCode("1", phone).blockingFirst();
        model.register(phone, PASSWORD, server.lastSmsCode("1", phone), null)
                .compose(ResponseTransformer.<UserInfoBean>handleResult()).blockingFirst();
        return phone;
    }

    private static String storedPhone() {
        // This returns null when the database holds no user, which is how tests check a logout or
        // a refused login.
        UserInfoBean user = new DatabaseModelImpl().query(UserInfoBean.class);
        return user == null ? null : user.getPhone();
    }

    private static String field(String phone, String key) {
        // This returns null when the server's record for the phone lacks the key, so tests can
        // wait for a field to appear.
        return server.user(phone).has(key) ? server.user(phone).get(key).getAsString() : null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The text is set directly, without focus or key events; text watchers still run as they would
     * for typing.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * idle runs whatever the click posted to the main looper before the test goes on. Answers from
     * the network still need waitFor.
     */
    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The screen `from` starts next, set up with the Intent it was given. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // The one-element array lets the lambda keep the intent. waitFor keeps polling, so a
        // screen started only after a network answer is still caught.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = next(from)) != null);
        // Comparing the class name fails the test at once when a different screen starts.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** The next screen started, past the permission requests Home makes. */
    private static Intent next(Activity a) {
        Intent intent;
        do {
            // Each nextStarted call removes one intent. Implicit ones without a component are
            // skipped, except camera and album requests, which tests answer themselves. null means
            // nothing else was started.
            intent = nextStarted(a);
        } while (intent != null && intent.getComponent() == null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())
                && !Intent.ACTION_GET_CONTENT.equals(intent.getAction()));
        return intent;
    }

    /** Taps `id` on `from` and sets up the screen that starts. */
    private static <T extends Activity> T tap(Activity from, int id, Class<T> screen) {
        click(from, id);
        return follow(from, screen);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Home -> 我的 -> entry. */
    private static <T extends Activity> T fromMine(int entry, Class<T> screen) {
        // The home screen is built without an intent. Tab index 2 holds the fragment tagged
        // minePage.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        // idle lets the fragment transaction commit before the fragment's view is searched.
        idle();
        // The entry is looked up in the fragment's view, while the started intent is read from
        // home, the activity that hosts it.
        click(home.getSupportFragmentManager().findFragmentByTag("minePage").getView().findViewById(entry));
        return follow(home, screen);
    }

    /** Types a code into a VerificationCodeView as a person would. */
    private static void typeCode(Activity a, String code) {
        ((EditText) ((VerificationCodeView) a.findViewById(R.id.vcv_code)).getChildAt(1)).setText(code);
        // The code field is child 1 of VerificationCodeView, added after the box row. Setting its
        // text runs the same watcher keys would, and idle then runs whatever the completion
        // listener posted.
        idle();
    }

    /** A small picture written where a camera or picker would leave it. */
    private static void picture(OutputStream out) throws Exception {
        // A 40 × 40 single-colour JPEG. Closing the stream completes the file before a screen
        // reads it, and the avatar test compares these exact bytes.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Plays the camera `screen` just started: writes the picture to EXTRA_OUTPUT. */
    private static void takePhoto(Activity screen) throws Exception {
        Intent camera = next(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Only the URI's last path segment is used: the picture is written under that name in the
        // screen's external cache folder.
        picture(new FileOutputStream(new File(screen.getExternalCacheDir(), out.getLastPathSegment())));
        // RESULT_OK is delivered with no data intent, since the picture already sits at the
        // requested output.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    private static View popup(int id) {
        // This looks in the popup window most recently shown, which is the menu the previous click
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The picker dialog that is showing: its bar, then its row of wheels. */
    private static ViewGroup picker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content frame has one child, the picker layout itself.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Presses 确定 on the picker dialog that is showing. */
    private static void confirmPicker() {
        // The bar's third child is taken as the confirm button, so every picker test depends on
        // that layout order.
        click(((ViewGroup) picker().getChildAt(0)).getChildAt(2));
    }

    /** Turns the latest picker's wheels, in order, to the given values, as a user's fingers would. */
    private static void turnWheels(int... values) {
        ViewGroup wheels = (ViewGroup) picker().getChildAt(1);
        for (int i = 0; i < values.length; i++) {
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(i);
            // Only the wheel's change listener is called, with the old and the new value; the
            // wheel's own value is never set.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, wheel.getValue(), values[i]);
        }
    }

    private static LoginActivity loginScreen() {
        return fromMine(R.id.tv_my_login, LoginActivity.class);
    }

    // ---- one test per job ----

    @Test
    public void loginFromMineStoresTheUserAndOpensHome() {
        // Logging in from the mine tab must store the user, start Home and finish the login
        // screen.
        LoginActivity login = loginScreen();
        type(login, R.id.et_mobile, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        waitFor(() -> PHONE.equals(storedPhone()));
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerChecksTheCodeThenStoresTheNewUserWithItsInviter() {
        // The inviter is registered first so it has an id. The 1662 prefix keeps the new phone
        // apart from newUser's numbers even though both draw on seq.
        String inviter = newUser(), phone = String.format("1662%07d", ++seq);
        RegisterFirstActivity first = tap(loginScreen(), R.id.tv_register, RegisterFirstActivity.class);
        type(first, R.id.et_input_mobile, phone);
        click(first, R.id.btn_send);
        waitFor(() -> server.lastSmsCode("1", phone) != null);
        // The send button is disabled as soon as the code is requested, before the answer is
        // checked.
        assertFalse(first.findViewById(R.id.btn_send).isEnabled());
        type(first, R.id.et_verification_code, server.lastSmsCode("1", phone));
        // The agreement box must be checked before the next step, or only the agreement toast
        // appears, as a later test shows.
        click(first, R.id.rb_read);
        click(first, R.id.btn_next_step);
        RegisterPasswordActivity second = follow(first, RegisterPasswordActivity.class);
        type(second, R.id.et_password, "abc123");
        type(second, R.id.et_password_again, "abc123");
        type(second, R.id.et_parent_phone, inviter);
        click(second, R.id.btn_register);
        waitFor(() -> phone.equals(storedPhone()));
        // The server keeps the password as sent. The inviter is linked by its id even though its
        // phone was typed.
        assertEquals("abc123", field(phone, "_password"));
        assertEquals(field(inviter, "id"), field(phone, "_parent"));
        assertEquals(HomeActivity.class.getName(), next(second).getComponent().getClassName());
    }

    @Test
    public void findPasswordChecksTheCodeAndSetsTheNewPassword() {
        String phone = newUser();
        FindPasswordActivity find = tap(loginScreen(), R.id.tv_forget_password, FindPasswordActivity.class);
        type(find, R.id.et_register_mobile, phone);
        click(find, R.id.btn_send);
        // Codes are kept per type and phone, so the lookup uses the same first argument this
        // screen sends.
        waitFor(() -> server.lastSmsCode("3", phone) != null);
        type(find, R.id.et_verification_code, server.lastSmsCode("3", phone));
        click(find, R.id.btn_next);
        FindPasswordSubmitActivity submit = follow(find, FindPasswordSubmitActivity.class);
        type(submit, R.id.et_password_one, "new456");
        type(submit, R.id.et_password_two, "new456");
        click(submit, R.id.btn_submit);
        waitFor(() -> "new456".equals(field(phone, "_password")));
        // follow also asserts that a successful reset ends on the login screen.
        follow(submit, LoginActivity.class);
    }

    @Test
    public void walletPasswordSendsTheCodeToTheStoredPhoneThenResetsThePassword() {
        String phone = newUser();
        login(phone, PASSWORD);
        PasswordForWalletActivity wallet = open(PasswordForWalletActivity.class, new Intent());
        // The phone is masked from index 3 to 6; for 16610000001 the text shows 166****0001.
        assertEquals("请输入" + phone.substring(0, 3) + "****" + phone.substring(7) + "收到的\n短信验证码", text(wallet, R.id.tv_mobile));
        click(wallet, R.id.btn_send);
        waitFor(() -> server.lastSmsCode("3", phone) != null);
        // No button is pressed here: completing the code is what starts the next screen.
        typeCode(wallet, server.lastSmsCode("3", phone));
        FindPasswordSubmitActivity submit = follow(wallet, FindPasswordSubmitActivity.class);
        type(submit, R.id.et_password_one, "pay789");
        type(submit, R.id.et_password_two, "pay789");
        click(submit, R.id.btn_submit);
        waitFor(() -> "pay789".equals(field(phone, "_password")));
    }

    @Test
    public void changeMobileChecksTheOldAndTheNewCode() {
        String phone = newUser(), newPhone = String.format("1663%07d", ++seq);
        login(phone, PASSWORD);
        VerifyMobileActivity verify = open(VerifyMobileActivity.class,
                new Intent().putExtra("mobile", phone).putExtra("password", PASSWORD));
        click(verify, R.id.btn_send);
        waitFor(() -> server.lastSmsCode("2", phone) != null);
        typeCode(verify, server.lastSmsCode("2", phone));
        SetNewMobileActivity set = follow(verify, SetNewMobileActivity.class);
        type(set, R.id.et_mobile, newPhone);
        click(set, R.id.btn_send);
        waitFor(() -> server.lastSmsCode("2", newPhone) != null);
        type(set, R.id.et_verification_code, server.lastSmsCode("2", newPhone));
        click(set, R.id.btn_submit);
        // Once the new phone exists on the server, the record under the old phone must be gone,
        // since the account moved.
        waitFor(() -> server.user(newPhone) != null);
        assertNull(server.user(phone));
        follow(set, LoginActivity.class);
    }

    @Test
    public void settingShowsTheStoredUserAndLogoutClearsIt() {
        login();
        SettingActivity setting = fromMine(R.id.tv_setting, SettingActivity.class);
        // The setting screen shows the seeded user's phone and name.
        assertEquals(PHONE, text(setting, R.id.tv_phone));
        assertEquals("王明", text(setting, R.id.tv_name));
        click(setting, R.id.btn_logout);
        waitFor(() -> storedPhone() == null);
        // After logout, Home is started.
        assertEquals(HomeActivity.class.getName(), next(setting).getComponent().getClassName());
    }

    @Test
    public void myInfoShowsTheProfile() {
        login();
        MyInfoActivity info = fromMine(R.id.civ_my_head, MyInfoActivity.class);
        // The profile loads from the server, so the test waits for the name before checking the
        // other fields.
        waitFor(() -> "王明".equals(text(info, R.id.tv_my_name)));
        assertTrue(((RadioButton) info.findViewById(R.id.rb_man)).isChecked());
        assertEquals("1990-05-01", text(info, R.id.tv_my_birthday));
        assertEquals("浙江省杭州市", text(info, R.id.tv_my_native_place));
        assertEquals("2015-07", text(info, R.id.tv_my_job_time));
        assertEquals("2018-03", text(info, R.id.tv_my_work_time));
        click(info, R.id.civ_my_head);
        click(popup(R.id.tv_preview));
        // The preview screen gets the server's portrait address as its headImg extra.
        assertEquals(field(PHONE, "portrait"), follow(info, PreviewActivity.class).getIntent().getStringExtra("headImg"));
    }

    @Test
    public void myInfoSendsEachEditedField() {
        String phone = newUser();
        login(phone, PASSWORD);
        MyInfoActivity info = fromMine(R.id.iv_edit, MyInfoActivity.class);
        // Each field is sent on its own, and the test waits for each before editing the next, so
        // every server value is checked alone.
        click(info, R.id.tv_my_name);
        type(info, R.id.et_name, "赵六");
        click(info, R.id.btn_update_name);
        waitFor(() -> "赵六".equals(field(phone, "realname")));
        click(info, R.id.rb_woman);
        waitFor(() -> "2".equals(field(phone, "sex")));
        // The job and work pickers are confirmed without turning any wheel, and the test expects
        // the month of now.
        Date now = new Date();
        click(info, R.id.tv_my_birthday);
        // The wheels are turned in order to year 1988, month 11 and day 23, expecting
        // "1988-11-23".
        turnWheels(1988, 11, 23);
        confirmPicker();
        waitFor(() -> "1988-11-23".equals(field(phone, "birthday")));
        click(info, R.id.tv_my_job_time);
        confirmPicker();
        waitFor(() -> new SimpleDateFormat("yyyy-MM").format(now).equals(field(phone, "startWorkTime")));
        click(info, R.id.tv_my_work_time);
        confirmPicker();
        waitFor(() -> new SimpleDateFormat("yyyy-MM").format(now).equals(field(phone, "hiredate")));
        click(info, R.id.tv_my_native_place);
        confirmPicker();
        // The native place picker is confirmed at its default, so the server value is compared
        // with the shown text, not a fixed string.
        waitFor(() -> field(phone, "navitePlace") != null);
        assertEquals(text(info, R.id.tv_my_native_place), field(phone, "navitePlace"));
        // The new name reaches the local database too, not just the server.
        assertEquals("赵六", new DatabaseModelImpl().query(UserInfoBean.class).getRealname());
    }

    @Test
    public void avatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
        String phone = newUser();
        login(phone, PASSWORD);
        // Granting the permission in advance means the picker starts without a permission request
        // in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MyInfoActivity info = fromMine(R.id.civ_my_head, MyInfoActivity.class);
        click(info, R.id.tv_update_head);
        click(popup(R.id.tv_pick_picture));
        Intent album = next(info);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        File picked = new File(info.getCacheDir(), "picked.jpg");
        picture(new FileOutputStream(picked));
        // The album answers with a file URI to the picture written just before.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        Intent crop = next(info);
        // The crop screen is expected to receive the picked file as its input.
        assertEquals(Uri.fromFile(picked), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The copy plays the cropper, so the uploaded bytes must equal the picked file.
        Files.copy(picked.toPath(), new FileOutputStream(out.getPath()));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        waitFor(() -> field(phone, "portrait") != null);
        String portrait = field(phone, "portrait");
        // The last path segment of the portrait address is the name the server stored the upload
        // under.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(picked.toPath()),
                server.stored(portrait.substring(portrait.lastIndexOf('/') + 1))));
    }

    @Test
    public void idCardShowsTheNameAndTheMaskedNumber() throws Exception {
        String phone = newUser();
        UserInfoBean user = login(phone, PASSWORD);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.jpg");
        picture(new FileOutputStream(photo));
        // The card is uploaded through the model, so the card screen has a name and number to
        // load.
        new AuthentictionModelImpl(new BaseHttpImpl()).uploadIdCard(user.getUuid(), "孙七", ID_CARD,
                MultipartBody.Part.createFormData("url", "card.jpg", RequestBody.create(MediaType.parse("image/jpeg"), photo))).blockingFirst();
        IdCardActivity card = open(IdCardActivity.class, new Intent());
        waitFor(() -> "孙七".equals(text(card, R.id.tv_name)));
        // All 18 characters are replaced by stars except the first and the last.
        assertEquals("1****************X", text(card, R.id.tv_card_number));
    }

    @Test
    public void identityCardSendsTheNameNumberAndHandHeldPhoto() throws Exception {
        String phone = newUser();
        login(phone, PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Without this provider, the camera output conversion described at MediaScanner gets no
        // answer.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        IdentityCardActivity identity = open(IdentityCardActivity.class, new Intent());
        type(identity, R.id.et_id_name, "周八");
        type(identity, R.id.et_id_code, ID_CARD);
        click(identity, R.id.iv_id_card_image);
        click(popup(R.id.tv_take_picture));
        takePhoto(identity);
        click(identity, R.id.btn_submit_broker_no_code);
        waitFor(() -> "提交审核成功".equals(lastToast()));
        assertEquals("2", field(phone, "idcardStatus"));
        assertEquals("周八", field(phone, "realname"));
        // The screen started after submitting carries the extra id 2.
        assertEquals(2, next(identity).getIntExtra("id", 0));
    }

    @Test
    public void joinStoreWithItsCodeFromMine() {
        String phone = newUser();
        login(phone, PASSWORD);
        AuthenticationActivity auth = fromMine(R.id.btn_join, AuthenticationActivity.class);
        type(auth, R.id.et_login_name, "吴九");
        // The store code must already exist on the test server for the join to succeed.
        type(auth, R.id.et_code, "KE0001");
        click(auth, R.id.btn_have_code);
        waitFor(() -> "加入门店成功".equals(lastToast()));
        assertEquals("2", new DatabaseModelImpl().query(UserInfoBean.class).getRealtorStatus());
        assertEquals("KE0001", field(phone, "storeCode"));
        Intent back = next(auth);
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // Joining returns to Home with the extra id 2.
        assertEquals(2, back.getIntExtra("id", 0));
    }

    @Test
    public void storeApplicationsWithoutACodeSendTheStoreAndBothPhotos() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The two users apply through different tabs of the same screen, each with its own submit
        // button.
        String agent = newUser(), leader = newUser();
        apply(agent, R.id.tv_no_code, R.id.iv_front_card, R.id.iv_back_card, R.id.btn_no_code);
        waitFor(() -> "名片上传成功，审核通过后我们会发送短信至你的手机，请耐心等待…".equals(lastToast()));
        apply(leader, R.id.tv_agent_leader, R.id.iv_leader_front_card, R.id.iv_leader_back_card, R.id.btn_leader);
        waitFor(() -> "提交成功，请耐心等待审核".equals(lastToast()));
        // the stand-in approves the new stores a little later
        waitFor(() -> "2".equals(field(leader, "dutyFlag")) && "2".equals(field(agent, "realtorStatus")));
        // Each store name includes the applicant's phone, so the checks cannot mix up the two
        // applications.
        for (String phone : new String[]{agent, leader}) {
            assertEquals("文三路门店" + phone, field(phone, "storeName"));
            assertEquals("330100", field(phone, "cityId"));
        }
    }

    private static void apply(String phone, int tab, int front, int back, int submit) throws Exception {
        // Logging in here replaces the stored user, so each call applies as its own phone.
        login(phone, PASSWORD);
        AuthenticationActivity auth = fromMine(R.id.btn_join, AuthenticationActivity.class);
        click(auth, tab);
        type(auth, R.id.et_login_name, "郑十");
        type(auth, R.id.et_store_name, "文三路门店" + phone);
        type(auth, R.id.et_store_address, "杭州市西湖区文三路1号");
        click(auth, R.id.iv_map);
        // The map screen is never built; its result is handed back directly with fixed extras.
        Intent map = next(auth);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        shadowOf(auth).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("mapPoint", "120.13,30.28")
                .putExtra("defalutMapPoint", "120.13,30.28").putExtra("adCode", "330106").putExtra("mapCity", "杭州市"));
        for (int card : new int[]{front, back}) {
            click(auth, card);
            click(popup(R.id.tv_take_picture));
            takePhoto(auth);
        }
        click(auth, submit);
    }

    // ---- rules ----

    @Test
    public void aWrongPasswordLogsNobodyIn() {
        LoginActivity login = loginScreen();
        type(login, R.id.et_mobile, PHONE);
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        waitFor(() -> "密码错误".equals(lastToast()));
        // A refused login stores nobody and leaves the login screen open.
        assertNull(storedPhone());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerRefusesARegisteredPhoneAWrongCodeAndAnUnreadAgreement() {
        // Opened directly, since this phone is already registered and the server refuses to send a
        // code.
        RegisterFirstActivity first = open(RegisterFirstActivity.class, new Intent());
        type(first, R.id.et_input_mobile, PHONE);
        click(first, R.id.btn_send);
        waitFor(() -> "该手机号已注册".equals(lastToast()));
        // The button stays disabled even after the refusal.
        assertFalse(first.findViewById(R.id.btn_send).isEnabled());
        // a new phone, on a new screen (the send button waits 60 s)
        String phone = String.format("1664%07d", ++seq);
        first = open(RegisterFirstActivity.class, new Intent());
        type(first, R.id.et_input_mobile, phone);
        click(first, R.id.btn_send);
        // the answer's toast, not just the stored code, so it cannot land after the next toast
        waitFor(() -> "验证码已发送".equals(lastToast()));
        String code = server.lastSmsCode("1", phone);
        type(first, R.id.et_verification_code, code);
        click(first, R.id.btn_next_step);
        // The agreement check happens on the screen itself, so its toast is there without waiting.
        assertEquals("请阅读并同意用户协议", lastToast());
        click(first, R.id.rb_read);
        // This picks a code that differs from the real one: 111111 when the real code happens to
        // be 000000.
        type(first, R.id.et_verification_code, code.equals("000000") ? "111111" : "000000");
        click(first, R.id.btn_next_step);
        waitFor(() -> "验证码错误".equals(lastToast()));
        // No screen is started after a wrong code.
        assertNull(next(first));
    }

    @Test
    public void passwordsThatDifferAreNotSent() {
        String phone = newUser();
        // A real code is requested through the model so the submit screen can be opened with valid
        // extras.
        new LoginModelImpl(new BaseHttpImpl()).sendCode("3", phone).blockingFirst();
        FindPasswordSubmitActivity submit = open(FindPasswordSubmitActivity.class,
                new Intent().putExtra("mobile", phone).putExtra("vCode", server.lastSmsCode("3", phone)));
        type(submit, R.id.et_password_one, "new456");
        type(submit, R.id.et_password_two, "new465");
        click(submit, R.id.btn_submit);
        // The mismatch is caught on the screen, so the toast is there without waiting.
        assertEquals("两次输入的密码不一致", lastToast());
        // The phone was never registered and the code is arbitrary; the password mismatch stops
        // the screen before any request.
        RegisterPasswordActivity register = open(RegisterPasswordActivity.class, new Intent().putExtra("mobile", "16650000000").putExtra("vCode", "123456"));
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_password_again, "abc124");
        click(register, R.id.btn_register);
        assertEquals("两次输入的密码不一致", lastToast());
        idle();
        // After idle, the server still holds the old password and has no user for the unregistered
        // phone.
        assertEquals(PASSWORD, field(phone, "_password"));
        assertNull(server.user("16650000000"));
    }

    @Test
    public void loggedOutGatesOpenLoginThenReturn() {
        // The setup wiped the stored user, so the setting entry opens login instead of the setting
        // screen.
        LoginActivity login = fromMine(R.id.tv_setting, LoginActivity.class);
        assertEquals(login.getString(R.string.s_no_login), lastToast());
        assertTrue(login.getIntent().getBooleanExtra(ExtraKey.NO_LOGIN, false));
        type(login, R.id.et_mobile, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // Once logged in, the login screen finishes without starting anything, returning to where
        // it was opened from.
        assertNull(next(login));
        // screens opened by a push, by no entry or by a stale Home send a logged-out user to login too
        new DatabaseModelImpl().deleteAll();
        follow(open(SettingActivity.class, new Intent()), LoginActivity.class);
        follow(open(PasswordForWalletActivity.class, new Intent()), LoginActivity.class);
        AuthenticationActivity auth = open(AuthenticationActivity.class, new Intent());
        type(auth, R.id.et_login_name, "吴九");
        type(auth, R.id.et_code, "KE0001");
        click(auth, R.id.btn_have_code);
        follow(auth, LoginActivity.class);
    }

    @Test
    public void aRejectedSessionClearsTheStoredUserAndOpensLogin() {
        UserInfoBean user = login();
        // Logging out through the model ends the session on the server while the local database
        // still holds the user.
        new LoginModelImpl(new BaseHttpImpl()).logout(user.getUuid()).blockingFirst();
        MyInfoActivity info = fromMine(R.id.civ_my_head, MyInfoActivity.class);
        follow(info, LoginActivity.class);
        assertNull(storedPhone());
        // Only the rejected request clears the stored user and opens login with this toast.
        assertEquals("登录已失效，请重新登录", lastToast());
    }
}
