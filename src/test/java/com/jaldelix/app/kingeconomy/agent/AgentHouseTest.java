/*
 * Drives the agent's house screens under Robolectric and checks what reaches the server. Each test
 * signs an agent in, seeds projects through the shared HouseModelImpl, and taps through the three
 * add steps, the manager list, the editor tabs or the preview. It then reads the project back
 * through the same model to compare fields and picture bytes. Picture helpers chain together:
 * choose waits for the screen's mService, taps a grid cell and a chooser button, pick or shoot
 * builds the answer, and deliver returns it and waits for the loading popup to close. Tests that
 * put a project on the shelf take it off again before they end.
 */
package com.jaldelix.app.kingeconomy.agent;

import static com.jaldelix.app.kingeconomy.agent.AgentTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.AppTestBase;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.AddHouseBaseInfoBean;
import com.jaldelix.app.kingeconomy.bean.AgentHouseBean;
import com.jaldelix.app.kingeconomy.bean.AgentHouseDetailBean;
import com.jaldelix.app.kingeconomy.bean.HouseImageInfoBean;
import com.jaldelix.app.kingeconomy.bean.HouseOptionalInfoBean;
import com.jaldelix.app.kingeconomy.bean.ModelRoomBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.model.impl.AuthentictionModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.HouseModelImpl;
import com.jaldelix.app.kingeconomy.view.activity.AddHouseActivity;
import com.jaldelix.app.kingeconomy.view.activity.AddHouseThreeActivity;
import com.jaldelix.app.kingeconomy.view.activity.AddHouseTwoActivity;
import com.jaldelix.app.kingeconomy.view.activity.AddSuccessActivity;
import com.jaldelix.app.kingeconomy.view.activity.EditHouseActivity;
import com.jaldelix.app.kingeconomy.view.activity.HouseManagerActivity;
import com.jaldelix.app.kingeconomy.view.activity.HousePreviewActivity;
import com.jaldelix.app.kingeconomy.view.activity.HouseUpSuccessActivity;
import com.jaldelix.app.kingeconomy.view.fragment.CommonFragment;
import com.jaldelix.app.kingeconomy.view.widget.ImageUploadView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** The agent's houses: add in three steps, manage, edit, preview; pictures go up through OSS. */
public class AgentHouseTest extends AppTestBase {

    /**
     * Shared by every test and helper. Each call here is composed with
     * ResponseTransformer.handleResult and read with blockingFirst, so a helper returns only after
     * the server has answered.
     */
    private static final HouseModelImpl HOUSES = new HouseModelImpl(new BaseHttpImpl());

    /** Signs in the seeded user as the owner of an agent company. */
    private static UserInfoBean agent() {
        // Authenticates the logged-in user's uuid with a company name, adcode, address and point.
        // The add-form test later expects the company name sent here to be prefilled.
        new AuthentictionModelImpl(new BaseHttpImpl()).authenticAgent(login().getUuid(), "", "金喜总代", "330106", "文三路1号", "120.1,30.2")
                .compose(ResponseTransformer.handleResult()).blockingFirst();
        // Logs in again after authenticating, so the caller gets the user bean as it stands after
        // the call above.
        return login();
    }

    /** A project of the agent saved off the shelf; full adds the supplement and one picture and room type. */
    private static String project(UserInfoBean user, String name, boolean full) {
        // Fills every field of step one, so addHouse gets a form like the one a complete step-one
        // screen would send.
        AddHouseBaseInfoBean base = new AddHouseBaseInfoBean();
        // The empty id goes out with the add request; the id of the created project is read from
        // the response below.
        base.setId("");
        base.setName(name);
        base.setCompanyName("金喜总代");
        base.setAdcode("330106");
        base.setAddress("文一路8号");
        base.setLnglat("120.12,30.27");
        base.setTotalPrice("300");
        base.setCommission("1%");
        base.setSettlement("30天");
        base.setCommissionRule("成交即结");
        base.setChargeMan("王明");
        base.setTelphone(PHONE);
        base.setDynamic("开盘");
        base.setOutlining("好房");
        base.setReportDescribe("提前报备");
        // A URL on the test server. editingFromTheManagerSavesTheRequiredInfo checks that it
        // survives an edit unchanged.
        base.setShowUrl(server.url() + "files/show.png");
        // A comma-terminated list of type codes. The editor test expects this value to show the
        // villa box checked; the add test gets "2,4," from villa plus shops, in the same format.
        base.setType("2,");
        // Only the new project's id is taken from the response; every later call keys on it.
        String id = HOUSES.addHouse(user.getUuid(), base).compose(ResponseTransformer.handleResult()).blockingFirst().getId();
        if (full) {
            HouseOptionalInfoBean more = new HouseOptionalInfoBean();
            more.setProjectId(id);
            more.setDeveloper("金喜地产");
            more.setHouseNum("20");
            // With this value, editingSavesTheSupplement expects the new-house box checked. After
            // it also checks small house, the stored value is "1,6,".
            more.setBuildingFeature("1,");
            more.setFareReimburseDesc("报销往返车费");
            HOUSES.addHouseOption(user.getUuid(), more).compose(ResponseTransformer.handleResult()).blockingFirst();
            HouseImageInfoBean pictures = new HouseImageInfoBean();
            pictures.setProjectId(id);
            // One building picture by URL; editingSavesPicturesWithTheOnesAlreadyThere expects it
            // to stay first after new pictures are added.
            pictures.setBuildingPic(Collections.singletonList(server.url() + "files/building.png"));
            ModelRoomBean room = new ModelRoomBean();
            room.setName("A户型");
            // The room type starts with no pictures, so the editor's picture tab opens with
            // exactly one row and no room images.
            room.setHousePic(Collections.emptyList());
            pictures.setList(Collections.singletonList(room));
            HOUSES.addHouseImage(user.getUuid(), pictures).compose(ResponseTransformer.handleResult()).blockingFirst();
        }
        return id;
    }

    /**
     * The explicit type argument on handleResult lets blockingFirst return AgentHouseDetailBean
     * rather than Object.
     */
    private static AgentHouseDetailBean stored(UserInfoBean user, String id) {
        return HOUSES.getHouseDetail(user.getUuid(), id).compose(ResponseTransformer.<AgentHouseDetailBean>handleResult()).blockingFirst();
    }

    private static String status(UserInfoBean user, String id) {
        // Scans the rows this query returns for the project and reports its status string. It is
        // used to check the server's status after a shelf action, independent of what the screen
        // shows.
        for (AgentHouseBean row : HOUSES.queryAgentHouse(user.getUuid(), "1", "100", "", "1")
                .compose(ResponseTransformer.<PageBean<AgentHouseBean>>handleResult()).blockingFirst().getRows()) {
            if (id.equals(row.getId())) {
                return row.getStatus();
            }
        }
        // Null when the id is not among the returned rows, so an assertEquals on the status then
        // fails with null.
        return null;
    }

    /** Leaves a project off the shelf once its put-on review is through, so other lists stay as seeded. */
    private static void takeDown(UserInfoBean user, String id) throws InterruptedException {
        // Blocks the test thread for 2.1 s before the take-down request. houseManagerActsByStatus
        // leaves the same pause between its two put-on calls.
        Thread.sleep(2100);
        HOUSES.putOffShelves(user.getUuid(), id).compose(ResponseTransformer.handleResult()).blockingFirst();
    }

    /** A picture file as the camera or the album would give it. */
    private static File picture(String name) throws Exception {
        // Files live in the app's cache dir under name plus ".png". Calling this again with the
        // same name overwrites the file with identical bytes, which assertRooms relies on.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The name's hashCode serves as the ARGB fill, so "fare1" and "fare2" give different bytes
        // and assertArrayEquals can tell which picture was stored.
        bitmap.eraseColor(name.hashCode());
        // try-with-resources closes the stream, so the PNG is complete before any test reads it
        // back with bytes().
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static byte[] bytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    /** The bytes the stand-in holds for a picture URL the app sent. */
    private static byte[] storedPicture(String url) {
        // The URL path begins with a slash, which substring(1) drops. For example,
        // "/files/show.png" becomes "files/show.png", the same key form project() builds after
        // server.url().
        return server.stored(Uri.parse(url).getPath().substring(1));
    }

    private static void grant() {
        // Grants camera and storage up front; the tests that pick or shoot pictures call this
        // before opening a screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Reads a field declared on o's runtime class only, ignoring visibility. A name declared on a
     * superclass is not found, and the reflective exception is rethrown unchecked.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The popup the application shadow saw last. photoGridsStopAtTheirLimits compares it by
     * identity to prove a tap opened nothing new.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a picture cell and the chooser's button; screen holds the OSS client (built in the background). */
    private static Intent choose(Object screen, Activity host, GridView grid, int cell, int button) {
        // Polls until the screen's mService field is set, so the tap cannot reach the chooser
        // before the client exists.
        waitFor(() -> field(screen, "mService") != null);
        // Clicks with a null view and uses the cell index as both position and id, which is enough
        // to reach the grid's item listener.
        grid.performItemClick(null, cell, cell);
        // The chooser appears as a popup; its content view holds the take-photo and pick-picture
        // buttons.
        latestPopup().getContentView().findViewById(button).performClick();
        // The intent the button started; the caller answers it through deliver.
        return nextStarted(host);
    }

    /** Hands files back as the album does, then waits for the upload spinner to go. */
    private static void pick(Object screen, Activity host, GridView grid, int cell, File... files) {
        Intent picker = choose(screen, host, grid, cell, R.id.tv_pick_picture);
        // The first file always travels as the data Uri. With several files, the clip data also
        // lists all of them, starting again with the first, as a multi-select album result does.
        Intent data = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            data.setClipData(ClipData.newRawUri("", Uri.fromFile(files[0])));
            for (int i = 1; i < files.length; i++) {
                data.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
        }
        deliver(host, picker, data);
    }

    /** Takes a photo: the camera writes it where the app asked, then the upload runs. */
    private static void shoot(Object screen, Activity host, GridView grid, int cell, File photo) throws Exception {
        Intent camera = choose(screen, host, grid, cell, R.id.tv_take_picture);
        // The camera intent carries its target Uri under "output". Only the last path segment is
        // used, and the photo is written under the host's external cache dir with that name.
        Uri output = camera.getParcelableExtra("output");
        Files.write(new File(host.getExternalCacheDir(), output.getLastPathSegment()).toPath(), bytes(photo));
        // No result data, as a camera that wrote to the requested output returns; the screen must
        // find the file itself.
        deliver(host, camera, null);
    }

    private static void deliver(Activity host, Intent started, Intent data) {
        // Answers the exact intent that was started with RESULT_OK. The popup taken right after is
        // the upload spinner, and waiting for it to close makes the upload finish before the test
        // goes on.
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, data);
        PopupWindow loading = latestPopup();
        waitFor(() -> !loading.isShowing());
    }

    /** Taps the delete mark of a picture in a grid. */
    private static void delete(GridView grid, int cell) {
        // Builds a fresh cell from the adapter with no recycled view and clicks its delete mark;
        // this removes the item from the adapter's data, not just from a drawn cell.
        grid.getAdapter().getView(cell, null, grid).findViewById(R.id.iv_delete).performClick();
    }

    /** Taps the delete mark of the picture the grid shows for file. */
    private static void delete(GridView grid, File file) {
        // Adapter items are the Uris of picked files, so the search compares against Uri.fromFile.
        // It steps one cell at a time until it finds the cell that shows file.
        int cell = 0;
        while (!Uri.fromFile(file).equals(grid.getAdapter().getItem(cell))) {
            cell++;
        }
        delete(grid, cell);
    }

    /** Picks a picture the album lists but that can no longer be read: its upload fails, with a notice. */
    private static void pickGone(Object screen, Activity host, GridView grid) {
        // gone.png is never written, so the Uri names no readable file. It is picked into the last
        // cell, the one that adds pictures.
        pick(screen, host, grid, grid.getAdapter().getCount() - 1, new File(host.getCacheDir(), "gone.png"));
        // The failed upload must leave a notice and no picture; the later picks in each test then
        // start from the add cell again.
        assertEquals("图片上传失败", toast());
    }

    /** A tap as a person makes it; ButterKnife takes the next tap only after the looper ran. */
    private static void click(View view) {
        view.performClick();
        // Runs the main looper after the tap, so a debounced second tap on the same or another
        // button is not dropped.
        idle();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity a, Class<?> expected) {
        // Waits for a start, because several screens start the next activity only after a network
        // reply.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = nextStarted(a);
        // Compares by class name, since the component is the only target the intent carries.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Class<T> screen, String extra, String value) {
        // setup runs create, start and resume, so the screen is visible and its views are bound
        // when returned.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, value)).setup().get();
    }

    /** The manager's row of a project, once the list shows it. */
    private static View row(HouseManagerActivity manager, String id) {
        // Finds the project's adapter position, then lays the list out so that position has a
        // bound view holder.
        RecyclerView list = manager.findViewById(R.id.rv_house);
        int[] at = {-1};
        waitFor(() -> {
            RecyclerView.Adapter<?> adapter = list.getAdapter();
            // Walks the whole BaseQuickAdapter data with no break, so with duplicate ids the last
            // match wins.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (id.equals(((AgentHouseBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) adapter).getItem(i)).getId())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        // Without measure and layout the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null. The 20000-pixel height keeps the whole
        // seeded list on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(at[0]).itemView;
    }

    private static Fragment fragment(EditHouseActivity edit, int tab) {
        // The editor's tabs come from its fragmentList by reflection. In these tests tab 0 holds
        // the base form, tab 1 the supplement and tab 2 the pictures and room rows.
        return (Fragment) ((List<?>) field(edit, "fragmentList")).get(tab);
    }

    /** The editor's tab page, once its fragment has a view. */
    private static View page(EditHouseActivity edit, int tab) {
        // A tab's fragment gets its view only after the pager creates it, so page() polls first.
        waitFor(() -> fragment(edit, tab).getView() != null);
        return fragment(edit, tab).getView();
    }

    @Test
    public void addHouseStepOneSendsTheFormWithTheUploadedCoverAndOpensStepTwo() throws Exception {
        UserInfoBean user = agent();
        grant();
        AddHouseActivity add = Robolectric.buildActivity(AddHouseActivity.class).setup().get();
        View form = add.getWindow().getDecorView();
        // Company name and phone are prefilled from the authenticated agent rather than typed.
        assertEquals("金喜总代", text(form, R.id.et_add_company_name));
        assertEquals(PHONE, text(form, R.id.et_add_leader_phone));
        File cover = picture("cover");
        // The cover grid starts with only its add cell, so cell 0 opens the chooser.
        pick(add, add, add.findViewById(R.id.ngv_pic), 0, cover);
        type(form, R.id.et_add_house_name, "金喜花园");
        type(form, R.id.et_add_house_address, "西湖区文一路8号");
        type(form, R.id.et_add_total_price, "300");
        type(form, R.id.et_add_commission, "1%");
        type(form, R.id.et_add_commission_time, "30天");
        type(form, R.id.et_add_commission_rule, "成交即结");
        type(form, R.id.et_add_leader, "王明");
        type(form, R.id.et_add_house_dynamic, "开盘");
        type(form, R.id.et_add_house_summary, "好房");
        type(form, R.id.et_add_report_desc, "提前一天报备");
        ((CheckBox) add.findViewById(R.id.cb_villa)).setChecked(true);
        ((CheckBox) add.findViewById(R.id.cb_shops)).setChecked(true);
        // The location result replaces the typed address with the township, which the next
        // assertion checks.
        click(add.findViewById(R.id.tv_add_house_location));
        shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK, new Intent().putExtra("mapPoint", "120.12,30.27")
                .putExtra("defalutMapPoint", "").putExtra("adCode", "330106").putExtra("mapCity", "杭州市").putExtra("township", "文新街道"));
        assertEquals("文新街道", text(form, R.id.et_add_house_address));
        click(add.findViewById(R.id.btn_add_next));
        // Step two receives the saved project's id; the stored project is read back with it.
        Intent two = started(add, AddHouseTwoActivity.class);
        AgentHouseDetailBean house = stored(user, two.getStringExtra("projectId"));
        assertEquals("金喜花园", house.getName());
        assertEquals("文新街道", house.getAddress());
        assertEquals("2,4,", house.getType());
        assertEquals("120.12,30.27", house.getLnglat());
        assertEquals("330106", house.getAdcode());
        // The stored cover must be byte-for-byte the picked file, proving the upload sent the file
        // itself.
        assertArrayEquals(bytes(cover), storedPicture(house.getShowUrl()));
    }

    @Test
    public void aPhotoFromTheCameraGoesUpToOssWithAnStsToken() throws Exception {
        agent();
        grant();
        AddHouseActivity add = Robolectric.buildActivity(AddHouseActivity.class).setup().get();
        File photo = picture("camera");
        shoot(add, add, add.findViewById(R.id.ngv_pic), 0, photo);
        // The screen keeps the URL of its last upload in mImageUrl; the bytes behind it must equal
        // the photo.
        assertArrayEquals(bytes(photo), storedPicture((String) field(add, "mImageUrl")));
    }

    @Test
    public void addHouseStepTwoSendsTheSupplementWithoutADeletedPhotoAndOpensStepThree() throws Exception {
        UserInfoBean user = agent();
        String id = project(user, "二期花园", false);
        grant();
        AddHouseTwoActivity two = open(AddHouseTwoActivity.class, "projectId", id);
        View form = two.getWindow().getDecorView();
        type(form, R.id.et_add_estate_developer, "金喜地产");
        type(form, R.id.et_remaining_number, "12");
        type(form, R.id.et_add_car_desc, "报销高铁票");
        ((CheckBox) two.findViewById(R.id.cb_loft)).setChecked(true);
        ((CheckBox) two.findViewById(R.id.cb_decoration)).setChecked(true);
        GridView grid = two.findViewById(R.id.ngv_car_pic);
        File first = picture("fare1"), second = picture("fare2");
        // A failed upload first, then two good ones, with the first good one deleted. Only the
        // second may reach the server.
        pickGone(two, two, grid);
        pick(two, two, grid, grid.getAdapter().getCount() - 1, first);
        pick(two, two, grid, grid.getAdapter().getCount() - 1, second);
        delete(grid, first);
        click(two.findViewById(R.id.btn_add_next));
        assertEquals(id, started(two, AddHouseThreeActivity.class).getStringExtra("projectId"));
        AgentHouseDetailBean house = stored(user, id);
        assertEquals("金喜地产", house.getDeveloper());
        assertEquals("12", house.getHouseNum());
        // Loft and decoration are stored as "4,8,".
        assertEquals("4,8,", house.getBuildingFeature());
        assertEquals("报销高铁票", house.getFareReimburseDesc());
        assertEquals(1, house.getFareImglist().size());
        assertArrayEquals(bytes(second), storedPicture(house.getFareImglist().get(0)));
    }

    @Test
    public void addHouseStepThreeSendsPicturesAndRoomTypesThenShowsSuccess() throws Exception {
        UserInfoBean user = agent();
        String id = project(user, "三期花园", false);
        grant();
        AddHouseThreeActivity three = open(AddHouseThreeActivity.class, "projectId", id);
        File building = picture("building"), room = picture("room"), extra = picture("extra");
        GridView houses = three.findViewById(R.id.ngv_house_pic);
        pickGone(three, three, houses);
        pick(three, three, houses, houses.getAdapter().getCount() - 1, building);
        pick(three, three, houses, houses.getAdapter().getCount() - 1, extra);
        delete(houses, extra);
        // The page starts with one room-type row, the first child of layout_wrapper.
        ImageUploadView row = (ImageUploadView) ((ViewGroup) three.findViewById(R.id.layout_wrapper)).getChildAt(0);
        type(row, R.id.et_house_type_name, "A户型");
        type(row, R.id.et_area, "89");
        type(row, R.id.et_price, "300");
        click(row.findViewById(R.id.et_house_room_type));
        // Submitting the room picker with its defaults yields one room, zero halls and zero baths.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
        assertEquals("一室0厅0卫", text(row, R.id.et_house_room_type));
        GridView roomPictures = row.findViewById(R.id.ngv_pic);
        pickGone(three, three, roomPictures);
        pick(three, three, roomPictures, roomPictures.getAdapter().getCount() - 1, room);
        pick(three, three, roomPictures, roomPictures.getAdapter().getCount() - 1, extra);
        delete(roomPictures, extra);
        click(three.findViewById(R.id.btn_add_next));
        started(three, AddSuccessActivity.class);
        AgentHouseDetailBean house = stored(user, id);
        assertEquals(1, house.getBuildingPic().size());
        assertArrayEquals(bytes(building), storedPicture(house.getBuildingPic().get(0)));
        ModelRoomBean saved = house.getList().get(0);
        // Compares name, rooms, halls, baths, area and price in one string, for example "A户型 1 0 0
        // 89 300".
        assertEquals("A户型 1 0 0 89 300", saved.getName() + " " + saved.getRoom() + " " + saved.getLiving() + " "
                + saved.getToilet() + " " + saved.getArea() + " " + saved.getPrice());
        assertEquals(1, saved.getHousePic().size());
        assertArrayEquals(bytes(room), storedPicture(saved.getHousePic().get(0)));
    }

    @Test
    public void skippingStepsAndFinishingLeadToTheHouseManager() {
        // The id is only passed along on skip, so "7" needs no seeded project.
        AddHouseTwoActivity two = open(AddHouseTwoActivity.class, "projectId", "7");
        click(two.findViewById(R.id.tv_skip));
        assertEquals("7", started(two, AddHouseThreeActivity.class).getStringExtra("projectId"));
        AddHouseThreeActivity three = open(AddHouseThreeActivity.class, "projectId", "7");
        click(three.findViewById(R.id.tv_skip));
        started(three, AddSuccessActivity.class);
        // Step three finishes itself when it moves on, so back does not return to it.
        assertTrue(three.isFinishing());
        AddSuccessActivity added = Robolectric.buildActivity(AddSuccessActivity.class).setup().get();
        click(added.findViewById(R.id.tv_finish));
        started(added, HouseManagerActivity.class);
        assertTrue(added.isFinishing());
        HouseUpSuccessActivity up = Robolectric.buildActivity(HouseUpSuccessActivity.class).setup().get();
        click(up.findViewById(R.id.tv_finish));
        started(up, HouseManagerActivity.class);
    }

    @Test
    public void houseManagerListsTheCompanysProjectsAndPutsOneOnTheShelf() throws Exception {
        UserInfoBean user = agent();
        String id = project(user, "上架花园", false);
        HouseManagerActivity manager = Robolectric.buildActivity(HouseManagerActivity.class).setup().get();
        View row = row(manager, id);
        assertEquals("上架花园", text(row, R.id.tv_house_name));
        // A freshly seeded project shows as off the shelf, and its commission is shown with a
        // label prefix.
        assertEquals("未上架", text(row, R.id.tv_status));
        assertEquals("佣金：1%", text(row, R.id.tv_house_money));
        click(row.findViewById(R.id.tv_operate));
        started(manager, HouseUpSuccessActivity.class);
        // The server's status for the project is "1" after the put-on tap.
        assertEquals("1", status(user, id));
        takeDown(user, id);
    }

    @Test
    public void houseManagerActsByStatus() throws Exception {
        UserInfoBean user = agent();
        String reviewed = project(user, "审核花园", false), onShelf = project(user, "在售花园", false);
        // Puts onShelf on, pauses, then puts reviewed on. When the manager opens, the first shows
        // as on the shelf and the second as under review.
        HOUSES.putOnShelves(user.getUuid(), onShelf).compose(ResponseTransformer.handleResult()).blockingFirst();
        Thread.sleep(2100);
        HOUSES.putOnShelves(user.getUuid(), reviewed).compose(ResponseTransformer.handleResult()).blockingFirst();
        HouseManagerActivity manager = Robolectric.buildActivity(HouseManagerActivity.class).setup().get();
        View under = row(manager, reviewed);
        assertEquals("上架审核中", text(under, R.id.tv_status));
        click(under.findViewById(R.id.tv_operate));
        // For a project under review, the operate tap only shows a notice and the edit tap starts
        // nothing.
        assertEquals("楼盘上架审核中", toast());
        click(under.findViewById(R.id.tv_edit));
        assertNull(nextStarted(manager));

        View on = row(manager, onShelf);
        assertEquals("已上架", text(on, R.id.tv_status));
        click(on.findViewById(R.id.tv_operate));
        // The right button of the confirmation leaves the server status at "2".
        click(confirm(manager).findViewById(R.id.btn_right));
        assertEquals("2", status(user, onShelf));
        click(on.findViewById(R.id.tv_operate));
        // The left button takes the project off: a success notice appears and the status becomes
        // "0".
        click(confirm(manager).findViewById(R.id.btn_left));
        waitFor(() -> "下架成功".equals(toast()));
        assertEquals("0", status(user, onShelf));
        // Looks the row up again each poll, because the list reloads and rebinds its views after
        // the change.
        waitFor(() -> "未上架".equals(text(row(manager, onShelf), R.id.tv_status)));
        takeDown(user, reviewed);
    }

    private static View confirm(HouseManagerActivity manager) {
        // The confirmation is the first CommonFragment with a view; its title is checked before
        // its buttons are used.
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonFragment && f.getView() != null) {
                assertEquals("确认楼盘下架", text(f.getView(), R.id.tv_title));
                return f.getView();
            }
        }
        throw new AssertionError("no confirmation shown");
    }

    @Test
    public void editingFromTheManagerSavesTheRequiredInfo() {
        UserInfoBean user = agent();
        String id = project(user, "编辑花园", true);
        HouseManagerActivity manager = Robolectric.buildActivity(HouseManagerActivity.class).setup().get();
        click(row(manager, id).findViewById(R.id.tv_edit));
        Intent intent = started(manager, EditHouseActivity.class);
        // The editor is built from the intent the manager started, so it gets whatever extras the
        // manager put in it.
        EditHouseActivity edit = Robolectric.buildActivity(EditHouseActivity.class, intent).setup().get();
        View form = page(edit, 0);
        // Fields fill in after the detail loads, so the test waits for the name before reading
        // other fields.
        waitFor(() -> "编辑花园".equals(text(form, R.id.et_add_house_name)));
        assertTrue(((CheckBox) form.findViewById(R.id.cb_villa)).isChecked());
        assertEquals("成交即结", text(form, R.id.et_add_commission_rule));
        type(form, R.id.et_add_house_name, "编辑花园二号");
        type(form, R.id.et_add_commission, "2%");
        click(form.findViewById(R.id.btn_add_next));
        waitFor(() -> "修改成功".equals(toast()));
        AgentHouseDetailBean house = stored(user, id);
        assertEquals("编辑花园二号", house.getName());
        assertEquals("2%", house.getCommission());
        // The show URL was not touched, so the edit must send back the existing one.
        assertEquals(server.url() + "files/show.png", house.getShowUrl());
    }

    @Test
    public void editingSavesTheSupplement() throws Exception {
        UserInfoBean user = agent();
        String id = project(user, "补充花园", true);
        grant();
        EditHouseActivity edit = open(EditHouseActivity.class, "houseProjectId", id);
        View form = page(edit, 1);
        // The supplement tab fills in asynchronously; the developer name shows when it is loaded.
        waitFor(() -> "金喜地产".equals(text(form, R.id.et_add_estate_developer)));
        assertEquals("20", text(form, R.id.et_remaining_number));
        assertTrue(((CheckBox) form.findViewById(R.id.cb_new_house)).isChecked());
        type(form, R.id.et_remaining_number, "8");
        ((CheckBox) form.findViewById(R.id.cb_small_house)).setChecked(true);
        GridView fares = form.findViewById(R.id.ngv_car_pic);
        File kept = picture("fare3"), dropped = picture("fare4");
        pickGone(fragment(edit, 1), edit, fares);
        pick(fragment(edit, 1), edit, fares, fares.getAdapter().getCount() - 1, dropped);
        pick(fragment(edit, 1), edit, fares, fares.getAdapter().getCount() - 1, kept);
        delete(fares, dropped);
        click(form.findViewById(R.id.btn_add_next));
        waitFor(() -> "修改成功".equals(toast()));
        AgentHouseDetailBean house = stored(user, id);
        assertEquals("8", house.getHouseNum());
        // The small-house box adds 6 to the seeded "1,", giving "1,6,". The fare description, left
        // untouched, must keep its seeded value.
        assertEquals("1,6,", house.getBuildingFeature());
        assertEquals("报销往返车费", house.getFareReimburseDesc());
        assertEquals(1, house.getFareImglist().size());
        assertArrayEquals(bytes(kept), storedPicture(house.getFareImglist().get(0)));
    }

    @Test
    public void editingSavesPicturesWithTheOnesAlreadyThere() throws Exception {
        UserInfoBean user = agent();
        String id = project(user, "图片花园", true);
        grant();
        EditHouseActivity edit = open(EditHouseActivity.class, "houseProjectId", id);
        View form = page(edit, 2);
        ViewGroup rows = form.findViewById(R.id.layout_wrapper);
        // The seeded project has one room type, so exactly one row appears once it is loaded.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("A户型", text(rows.getChildAt(0), R.id.et_house_type_name));
        File building = picture("building2"), extra = picture("building3");
        GridView houses = form.findViewById(R.id.ngv_house_pic);
        pickGone(fragment(edit, 2), edit, houses);
        pick(fragment(edit, 2), edit, houses, houses.getAdapter().getCount() - 1, building);
        pick(fragment(edit, 2), edit, houses, houses.getAdapter().getCount() - 1, extra);
        delete(houses, extra);
        click(form.findViewById(R.id.btn_add_next));
        waitFor(() -> "修改成功".equals(toast()));
        AgentHouseDetailBean house = stored(user, id);
        assertEquals(2, house.getBuildingPic().size());
        // The existing building picture keeps its place and URL; the new upload is appended after
        // it.
        assertEquals(server.url() + "files/building.png", house.getBuildingPic().get(0));
        assertArrayEquals(bytes(building), storedPicture(house.getBuildingPic().get(1)));
        assertEquals("A户型", house.getList().get(0).getName());
    }

    @Test
    public void previewFromTheManagerShowsTheProjectOffTheShelf() {
        UserInfoBean user = agent();
        String id = project(user, "预览花园", true);
        HouseManagerActivity manager = Robolectric.buildActivity(HouseManagerActivity.class).setup().get();
        click(row(manager, id).findViewById(R.id.tv_preview));
        Intent intent = started(manager, HousePreviewActivity.class);
        // The preview opened from the manager is flagged with isJoin true.
        assertTrue(intent.getBooleanExtra("isJoin", false));
        HousePreviewActivity preview = Robolectric.buildActivity(HousePreviewActivity.class, intent).setup().get();
        View page = preview.getWindow().getDecorView();
        waitFor(() -> "预览花园".equals(text(page, R.id.tv_house_name)));
        assertEquals("佣金：1%", text(page, R.id.tv_house_commission));
        assertEquals("金喜地产", text(page, R.id.tv_company_name));
        // The house count arrives later than the name, so the test waits for it separately.
        waitFor(() -> "20".equals(text(page, R.id.tv_house_number)));
        assertEquals("报销往返车费", text(page, R.id.tv_fare));
    }

    @Test
    public void addHouseRefusesAnIncompleteForm() throws Exception {
        agent();
        grant();
        AddHouseActivity add = Robolectric.buildActivity(AddHouseActivity.class).setup().get();
        View form = add.getWindow().getDecorView();
        click(add.findViewById(R.id.btn_add_next));
        // Validation runs in this order: name, report description, picture, map point, type. Each
        // tap here stops at the first unmet rule.
        assertEquals("请填写楼盘名称", toast());
        type(form, R.id.et_add_house_name, "金喜花园");
        type(form, R.id.et_add_house_address, "文一路8号");
        type(form, R.id.et_add_commission, "1%");
        type(form, R.id.et_add_commission_time, "30天");
        type(form, R.id.et_add_commission_rule, "成交即结");
        type(form, R.id.et_add_leader, "王明");
        type(form, R.id.et_add_house_dynamic, "开盘");
        type(form, R.id.et_add_house_summary, "好房");
        click(add.findViewById(R.id.btn_add_next));
        // The total price was never typed, yet the next notice asks for the report description.
        assertEquals("请填写报备说明", toast());
        type(form, R.id.et_add_report_desc, "提前报备");
        click(add.findViewById(R.id.btn_add_next));
        assertEquals("上传图片失败,请重新选择图片", toast());
        pick(add, add, add.findViewById(R.id.ngv_pic), 0, picture("cover2"));
        click(add.findViewById(R.id.btn_add_next));
        // Without a map choice the form asks for a new map point even though all text fields are
        // set.
        assertEquals("请重新地图选点", toast());
        click(add.findViewById(R.id.tv_add_house_location));
        // An empty chosen point with a default point set gets past the map check; the next tap
        // stops at the type instead.
        shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK, new Intent().putExtra("mapPoint", "")
                .putExtra("defalutMapPoint", "120.1,30.2").putExtra("adCode", "330106").putExtra("mapCity", "杭州市"));
        click(add.findViewById(R.id.btn_add_next));
        assertEquals("请选择楼盘类型", toast());
        // None of the refused taps started another screen.
        assertNull(nextStarted(add));
    }

    @Test
    public void photoGridsStopAtTheirLimits() throws Exception {
        agent();
        grant();
        AddHouseActivity add = Robolectric.buildActivity(AddHouseActivity.class).setup().get();
        GridView cover = add.findViewById(R.id.ngv_pic);
        pick(add, add, cover, 0, picture("one"));
        // The cover grid holds one picture and then shows no add cell, so tapping that cell must
        // open no chooser.
        assertEquals(1, cover.getAdapter().getCount());
        PopupWindow before = latestPopup();
        cover.performItemClick(null, 0, 0);
        assertSame(before, latestPopup());

        String id = project(login(), "限图花园", false);
        AddHouseTwoActivity two = open(AddHouseTwoActivity.class, "projectId", id);
        GridView fare = two.findViewById(R.id.ngv_car_pic);
        pick(two, two, fare, 0, picture("two1"));
        // The fare grid shows one picture plus the add cell. After a second picture the count
        // stays at two, with no add cell left.
        assertEquals(2, fare.getAdapter().getCount());
        shoot(two, two, fare, 1, picture("two2"));
        assertEquals(2, fare.getAdapter().getCount());
        PopupWindow shown = latestPopup();
        fare.performItemClick(null, 1, 1);
        assertSame(shown, latestPopup());
    }

    @Test
    public void roomTypeRowsKeepTheirPicturesAfterARowIsRemoved() throws Exception {
        UserInfoBean user = agent();
        grant();
        String added = project(user, "增行花园", false);
        AddHouseThreeActivity three = open(AddHouseThreeActivity.class, "projectId", added);
        // One seeded row plus the two added rows. Deleting the first added one shifts the rest up.
        roomRows(three, three, three.getWindow().getDecorView(), 1);
        click(three.findViewById(R.id.btn_add_next));
        started(three, AddSuccessActivity.class);
        assertRooms(stored(user, added).getList(), 2);

        String edited = project(user, "改行花园", true);
        EditHouseActivity edit = open(EditHouseActivity.class, "houseProjectId", edited);
        View form = page(edit, 2);
        // The editor's picture tab must finish loading its seeded row before rows are added, so
        // that existing is 1.
        waitFor(() -> ((ViewGroup) form.findViewById(R.id.layout_wrapper)).getChildCount() == 1);
        roomRows(fragment(edit, 2), edit, form, 1);
        click(form.findViewById(R.id.btn_add_next));
        waitFor(() -> "修改成功".equals(toast()));
        assertRooms(stored(user, edited).getList(), 2);
    }

    /** Adds two rows to the existing ones, removes the first added, names the rest and gives the last a picture. */
    private static void roomRows(Object screen, Activity host, View form, int existing) throws Exception {
        ViewGroup rows = form.findViewById(R.id.layout_wrapper);
        click(form.findViewById(R.id.tv_add_view));
        click(form.findViewById(R.id.tv_add_view));
        click(rows.getChildAt(existing).findViewById(R.id.iv_delete_self));
        assertEquals(existing + 1, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            type(rows.getChildAt(i), R.id.et_house_type_name, "户型" + i);
        }
        View last = rows.getChildAt(existing);
        pick(screen, host, last.findViewById(R.id.ngv_pic), 0, picture("row"));
        // One picture plus the add cell.
        assertEquals(2, ((GridView) last.findViewById(R.id.ngv_pic)).getAdapter().getCount());
    }

    private static void assertRooms(List<ModelRoomBean> rooms, int count) throws Exception {
        assertEquals(count, rooms.size());
        // The last room must be the one that got the picture, named with its final index.
        ModelRoomBean last = rooms.get(count - 1);
        assertEquals("户型" + (count - 1), last.getName());
        // picture("row") rewrites the file with the same bytes, so it can be compared with what
        // the earlier upload stored.
        assertArrayEquals(bytes(picture("row")), storedPicture(last.getHousePic().get(0)));
        // The room before it must have no pictures, so the picture stayed with its own row after
        // the deletion shifted rows.
        assertFalse(rooms.get(count - 2).getHousePic().size() > 0);
    }
}
