/*
 * Covers the house screens reached from HomeActivity: the find-house and label lists with their
 * filters, search, paging and collect toggles, the project detail with its gallery, contacts,
 * share, map and report, and the album, photo and picture viewers. home(phone) logs in a seeded
 * user, builds the home screen and waits until the filter dictionary is stored; from there each
 * step clicks a view and uses open() to build the next activity from the Intent the last one
 * fired, because Robolectric records started activities but does not launch them. Assertions read
 * the rendered rows, drawables, toasts and popups, and sent() reads the fields of the last house
 * query the test server recorded for the user. wechat() swaps a screen's "api" field for a proxy
 * that collects share requests.
 */
package com.jaldelix.app.kingeconomy.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.jaldelix.app.kingeconomy.AppTestBase;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.DictGroupBean;
import com.jaldelix.app.kingeconomy.model.impl.DatabaseModelImpl;
import com.jaldelix.app.kingeconomy.view.activity.AuthenticationActivity;
import com.jaldelix.app.kingeconomy.view.activity.BetterHouseActivity;
import com.jaldelix.app.kingeconomy.view.activity.FindHouseActivity;
import com.jaldelix.app.kingeconomy.view.activity.HomeActivity;
import com.jaldelix.app.kingeconomy.view.activity.HouseAlbumActivity;
import com.jaldelix.app.kingeconomy.view.activity.HouseDetailActivity;
import com.jaldelix.app.kingeconomy.view.activity.NormalMapActivity;
import com.jaldelix.app.kingeconomy.view.activity.PhotoActivity;
import com.jaldelix.app.kingeconomy.view.activity.PictureActivity;
import com.jaldelix.app.kingeconomy.view.activity.ReportActivity;
import com.jaldelix.app.kingeconomy.view.widget.seek.RangeSeekBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * House listings: find/label lists with filters, search, collect, the project detail,
 * its album and photo viewer, reached from the home screen against the backend stand-in.
 */
public class HousesTest extends AppTestBase {

    /**
     * A seeded user with no store, who sees the join hints instead of commissions.
     */
    private static final String NOT_JOINED = "13800000012";
    /**
     * A seeded user in a store set to hide commissions, who is told to ask the person in charge
     * instead.
     */
    private static final String NO_COMMISSION = "13800000031";

    private static HomeActivity home(String phone) {
        login(phone, PASSWORD);
        // Location permission is granted before the home screen is built, so the start does not
        // stop at the permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home stores the filter dictionaries after login.
        waitFor(() -> {
            // Each poll opens its own DatabaseModelImpl and closes it before returning.
            DatabaseModelImpl db = new DatabaseModelImpl();
            boolean stored = db.queryById(DictGroupBean.class, "code", "xmlx") != null;
            db.close();
            return stored;
        });
        return home;
    }

    /** Home's 找楼盘 icon. */
    private static FindHouseActivity findHouse(HomeActivity home) {
        GridView grid = home.findViewById(R.id.gv_icon_function);
        // Unlike HomeTest's icon helper, this clicks the grid's real child view, so the grid must
        // already have that child.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        return open(home, FindHouseActivity.class);
    }

    /** Home's first 好房 label tile, 热销楼盘 (houses 1 and 3). */
    private static BetterHouseActivity label(HomeActivity home) {
        RecyclerView labels = home.findViewById(R.id.rv_better);
        // The labels arrive asynchronously; the check waits for all three tiles before clicking
        // the first.
        waitFor(() -> labels.getChildCount() == 3);
        click(labels.getChildAt(0));
        return open(home, BetterHouseActivity.class);
    }

    private static HouseDetailActivity detail(Activity list, int row) {
        RecyclerView rv = list.findViewById(R.id.rv_house_list);
        // The row must carry a house name, which rules out the empty or error view while the data
        // is loading.
        waitFor(() -> rv.getChildCount() > row && rv.getChildAt(row).findViewById(R.id.tv_house_name) != null);
        click(rv.getChildAt(row));
        HouseDetailActivity detail = open(list, HouseDetailActivity.class);
        // The detail is only returned once its name is filled in, so later checks see loaded data.
        waitFor(() -> text(detail, R.id.tv_house_name).length() > 0);
        return detail;
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Asserts the screen that was started and builds it from the same Intent, so the new
        // activity gets the caller's extras.
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    private static Intent started(Activity from, Class<?> screen) {
        Intent intent = nextStarted(from);
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static String text(Object in, int id) {
        // Works both for a whole screen and for a single row or popup view.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_house_name);
            // Rows without a house name (the empty view) are skipped, so an empty list yields an
            // empty name list.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Waits for the list to show these houses (none: the empty view). */
    private static void rows(RecyclerView rv, String... expected) {
        try {
            // With no names expected, the list must also hold exactly one child, the empty view;
            // that tells a shown empty state apart from a list that has not been drawn yet.
            waitFor(() -> names(rv).equals(Arrays.asList(expected)) && (expected.length > 0 || rv.getChildCount() == 1));
        } catch (AssertionError e) {
            // On a timeout the names are compared first so the failure shows the actual rows; if
            // they match, the empty-view count was the problem and the original error is thrown
            // again.
            assertEquals(Arrays.asList(expected), names(rv));
            throw e;
        }
    }

    private static int drawable(ImageView view) {
        // Gives the resource id the drawable was made from, or 0 when there is none, so collect
        // icons can be compared with R.mipmap ids.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static View popup() {
        // The latest popup window shown anywhere in the application; later tests compare against
        // it or read its content.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A field of the last list query the stand-in received from this user. */
    private static String sent(String phone, String field) {
        // The user record's "_houseQuery" holds the last list query; a cleared filter is simply
        // absent and reads as null.
        JsonElement value = server.user(phone).getAsJsonObject("_houseQuery").get(field);
        // Primitive values come back as plain strings, such as "1"; arrays come back as JSON text,
        // such as the area filter's one-item list.
        return value == null ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** WeChat is absent here, so the screen's api is swapped for one that keeps what it is asked to send. */
    private static List<SendMessageToWX.Req> wechat(Activity screen) throws Exception {
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        Field api = screen.getClass().getDeclaredField("api");
        api.setAccessible(true);
        // The proxy stands in for every IWXAPI method: sendReq records the request and answers
        // true, because add returns true, and any other call answers false.
        api.set(screen, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") && sent.add((SendMessageToWX.Req) args[0])));
        return sent;
    }

    private static void type(View searchFrame, String text) {
        ((EditText) searchFrame.findViewById(R.id.search_src_text)).setText(text);
        idle();
    }

    @Test
    public void findHouseListsTheUsersCityFromTheHomeIcon() {
        FindHouseActivity find = findHouse(home(PHONE));
        RecyclerView rv = find.findViewById(R.id.rv_house_list);
        rows(rv, "西溪云庐", "钱江湾公寓");
        // Without a city filter, the list query uses the user's city id.
        assertEquals("330100", sent(PHONE, "cityId"));
        assertEquals("总价1.5%", text(rv.getChildAt(0), R.id.tv_house_per));
        // The first row shows three label views for that house.
        assertEquals(3, ((android.view.ViewGroup) rv.getChildAt(0).findViewById(R.id.layout_label)).getChildCount());
        click(rv.getChildAt(1));
        Intent detail = started(find, HouseDetailActivity.class);
        assertEquals("2", detail.getStringExtra("houseProjectId"));
        // The second row opens house "2", with the user's store flag set.
        assertTrue(detail.getBooleanExtra("isJoin", false));
        click(find.findViewById(R.id.rb_my_house));
        // Nothing is collected yet, so the my-houses filter gives the empty view.
        rows(rv);
        assertEquals(View.VISIBLE, find.findViewById(R.id.cut_line_1).getVisibility());
    }

    @Test
    public void collectingFromTheListFillsMyHouses() {
        HomeActivity home = home(PHONE);
        FindHouseActivity find = findHouse(home);
        RecyclerView rv = find.findViewById(R.id.rv_house_list);
        rows(rv, "西溪云庐", "钱江湾公寓");
        ImageView icon = rv.getChildAt(1).findViewById(R.id.iv_house_collect);
        // lp_collect_1 is the icon for a house that is not collected, and lp_collect the icon for
        // one that is.
        assertEquals(R.mipmap.lp_collect_1, drawable(icon));
        click(icon);
        waitFor(() -> drawable(icon) == R.mipmap.lp_collect);
        assertEquals("加入我的楼盘成功", lastToast());

        // 我的 tab → 我的楼盘 opens on the collected houses, its city filter on their cities.
        ((com.ashokvarma.bottomnavigation.BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        idle();
        click(home.findViewById(R.id.tv_my_house));
        FindHouseActivity mine = open(home, FindHouseActivity.class);
        RecyclerView minRv = mine.findViewById(R.id.rv_house_list);
        // My houses holds only the house just collected.
        rows(minRv, "钱江湾公寓");
        assertTrue(((android.widget.RadioButton) mine.findViewById(R.id.rb_my_house)).isChecked());
        click(mine.findViewById(R.id.rd_s_city));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        GridView cities = popup().findViewById(R.id.gv_select_city);
        // The city popup lists only the cities of the collected houses, here one.
        assertEquals(1, cities.getAdapter().getCount());
        ImageView mineIcon = minRv.getChildAt(0).findViewById(R.id.iv_house_collect);
        assertEquals(R.mipmap.lp_collect, drawable(mineIcon));
        click(mineIcon);
        waitFor(() -> drawable(mineIcon) == R.mipmap.lp_collect_1);
        ((SmartRefreshLayout) mine.findViewById(R.id.refresh_layout)).autoRefresh();
        // After the house is uncollected, a refresh leaves my houses empty.
        rows(minRv);
    }

    @Test
    public void searchFindsByKeywordAndReloadsWhenOpenedAgain() {
        FindHouseActivity find = findHouse(home(PHONE));
        RecyclerView list = find.findViewById(R.id.rv_house_list);
        rows(list, "西溪云庐", "钱江湾公寓");
        click(find.findViewById(R.id.iv_search));
        View search = find.findViewById(R.id.frame_search);
        // The search frame has its own list with the same id, so the lookup is scoped to the frame
        // instead of the screen.
        RecyclerView found = search.findViewById(R.id.rv_house_list);
        type(search, "钱江");
        rows(found, "钱江湾公寓");
        // The keyword is sent to the server as typed.
        assertEquals("钱江", sent(PHONE, "keyword"));
        click(found.getChildAt(0));
        assertEquals("2", started(find, HouseDetailActivity.class).getStringExtra("houseProjectId"));

        click(search.findViewById(R.id.tv_cancel));
        // Cancel hides the search frame but keeps its list.
        assertEquals(View.GONE, search.getVisibility());
        // Once the frame is closed its list holds four items; a later check uses this count to
        // show that reopening reloads instead of appending.
        waitFor(() -> found.getAdapter().getItemCount() == 4);
        // Collected meanwhile from the list: shown again, the search reloads page 1 in place.
        ImageView icon = list.getChildAt(1).findViewById(R.id.iv_house_collect);
        click(icon);
        waitFor(() -> drawable(icon) == R.mipmap.lp_collect);
        click(find.findViewById(R.id.iv_search));
        // Reopening the search reloads page 1 in place, so the row shows the collect state just
        // set from the main list.
        waitFor(() -> found.getChildCount() > 1 && drawable(found.getChildAt(1).findViewById(R.id.iv_house_collect)) == R.mipmap.lp_collect);
        assertEquals(4, found.getAdapter().getItemCount());
        ImageView again = found.getChildAt(1).findViewById(R.id.iv_house_collect);
        click(again);
        // Tapping the icon from the search list changes it away from the collected icon.
        waitFor(() -> again.getDrawable() != null && drawable(again) != R.mipmap.lp_collect);
    }

    @Test
    public void labelTileListsThatLabelsHouses() {
        BetterHouseActivity better = label(home(PHONE));
        assertEquals("热销楼盘", text(better, R.id.toolbar_text));
        RecyclerView rv = better.findViewById(R.id.rv_house_list);
        rows(rv, "西溪云庐", "浦江壹号");
        // The label's id is sent in the "lableId" field, spelled this way by the query.
        assertEquals("1", sent(PHONE, "lableId"));
        ImageView fab = rv.getChildAt(1).findViewById(R.id.fab_collect);
        click(fab);
        // The row's floating button toggles: one tap collects, the next uncollects.
        waitFor(() -> drawable(fab) == R.mipmap.lp_collect);
        click(fab);
        waitFor(() -> drawable(fab) == R.mipmap.lp_collect_1);
        click(rv.getChildAt(1));
        assertEquals("3", started(better, HouseDetailActivity.class).getStringExtra("houseProjectId"));
    }

    @Test
    public void searchWithinALabelFindsOnlyItsHousesAndCollects() {
        BetterHouseActivity better = label(home(PHONE));
        rows(better.findViewById(R.id.rv_house_list), "西溪云庐", "浦江壹号");
        click(better.findViewById(R.id.iv_search));
        View search = better.findViewById(R.id.frame_search);
        RecyclerView found = search.findViewById(R.id.rv_house_list);
        type(search, "钱江");
        // A keyword outside the label matches nothing, even though another house has that name.
        rows(found);
        assertEquals("小的无能,找不到你想要的,换个关键词试试吧", text(found.getChildAt(0), R.id.tv_error));
        type(search, "浦江");
        rows(found, "浦江壹号");
        // The search keeps the label's id in the query.
        assertEquals("1", sent(PHONE, "lableId"));
        ImageView fab = found.getChildAt(0).findViewById(R.id.fab_collect);
        android.graphics.drawable.Drawable before = fab.getDrawable();
        click(fab);
        // The drawable object is compared by identity, since the search rows' icons are checked
        // for a change rather than for a given resource.
        waitFor(() -> "加入我的楼盘成功".equals(lastToast()) && fab.getDrawable() != before);
        android.graphics.drawable.Drawable collected = fab.getDrawable();
        click(fab);
        waitFor(() -> fab.getDrawable() != collected);
        click(search.findViewById(R.id.tv_cancel));
        assertEquals(View.GONE, search.getVisibility());
    }

    @Test
    public void detailShowsTheProjectItsGallerySectionsAndRoomTypes() {
        HouseDetailActivity detail = detail(label(home(PHONE)), 1);
        assertEquals("浦江壹号", text(detail, R.id.tv_house_name));
        assertTrue(text(detail, R.id.tv_house_price).endsWith("总价：980万/套起"));
        assertTrue(text(detail, R.id.tv_house_commission).endsWith("总价1%"));
        // The house has two feature views.
        assertEquals(2, ((android.view.ViewGroup) detail.findViewById(R.id.layout_house_feature)).getChildCount());
        assertEquals("上海市浦东新区滨江大道1号", text(detail, R.id.tv_house_address_content));
        // The counter reads as current picture number over the number of pictures in that section.
        assertEquals("1/2", text(detail, R.id.tv_number));
        // The poster button is hidden because this house has no posters.
        assertEquals(View.GONE, detail.findViewById(R.id.rb_poster).getVisibility());
        click(detail.findViewById(R.id.rb_videos));
        // Videos come after the two pictures in one pager, so their first page is index 2, and the
        // counter then reads one of one.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.vp_photos)).getCurrentItem());
        assertEquals("1/1", text(detail, R.id.tv_number));
        RecyclerView types = detail.findViewById(R.id.rv_house_main_type);
        assertEquals(2, types.getChildCount());
        // Tapping the second room type opens the room type fragment, here with a single picture.
        click(types.getChildAt(1));
        RecyclerView pictures = detail.findViewById(R.id.frame_pictures).findViewById(R.id.rv_pictures);
        assertEquals(1, pictures.getAdapter().getItemCount());
        click(detail.findViewById(R.id.tv_back));
        // Back hides the fragment, which stays in the manager under its tag.
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("mainTypeFragment").isHidden());
    }

    @Test
    public void detailHeartCollectsAndUncollects() {
        HouseDetailActivity detail = detail(findHouse(home(PHONE)), 0);
        ImageView heart = detail.findViewById(R.id.fab_collect);
        assertEquals(R.mipmap.lp_collect_1, drawable(heart));
        click(heart);
        waitFor(() -> drawable(heart) == R.mipmap.lp_collect);
        assertEquals("加入我的楼盘成功", lastToast());
        click(heart);
        waitFor(() -> drawable(heart) == R.mipmap.lp_collect_1);
    }

    @Test
    public void detailShareSendsTheProjectPageToWeChat() throws Exception {
        HouseDetailActivity detail = detail(findHouse(home(PHONE)), 0);
        List<SendMessageToWX.Req> sent = wechat(detail);
        click(detail.findViewById(R.id.iv_share));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        click(popup().findViewById(R.id.tv_btn_friend));
        waitFor(() -> sent.size() == 1);
        SendMessageToWX.Req req = sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // The transaction ends in "&shareWebSession" for a chat share and in "&shareWebFriend" for
        // a moments share.
        assertTrue(req.transaction.endsWith("&shareWebSession"));
        assertEquals(server.url() + "h5/project?id=1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("西溪云庐", req.message.title);
        // A thumbnail is always attached to the shared page, so its byte array is not empty.
        assertTrue(req.message.thumbData.length > 0);
        click(detail.findViewById(R.id.iv_share));
        click(popup().findViewById(R.id.tv_btn_friend_circle));
        waitFor(() -> sent.size() == 2);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(1).scene);
        assertTrue(sent.get(1).transaction.endsWith("&shareWebFriend"));
    }

    @Test
    public void detailContactListsTheLeaderFirstAndCallsThePickedNumber() {
        HouseDetailActivity detail = detail(findHouse(home(PHONE)), 0);
        click(detail.findViewById(R.id.tv_mobile));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView contacts = popup().findViewById(R.id.rv_list);
        idle();
        // Two contacts are shown, with the person in charge first and labelled; the second has an
        // empty type label.
        assertEquals(2, contacts.getChildCount());
        assertEquals("负责人", text(contacts.getChildAt(0), R.id.tv_type));
        assertEquals("李经理", text(contacts.getChildAt(0), R.id.tv_name));
        assertEquals("", text(contacts.getChildAt(1), R.id.tv_type));
        click(contacts.getChildAt(1).findViewById(R.id.iv_phone));
        // Calling first asks for CALL_PHONE, which is not granted yet.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not answer permission requests, so the test grants CALL_PHONE and
        // delivers the result itself, with request code 301 and result 0 (PERMISSION_GRANTED).
        detail.onRequestPermissionsResult(301, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
        Intent call = nextStarted(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The picked number, the second contact's, is dialed straight away with ACTION_CALL.
        assertEquals("tel:13900000002", call.getDataString());
    }

    @Test
    public void detailOpensReportMapAlbumPhotosAndSharesARoomTypePicture() throws Exception {
        HouseDetailActivity detail = detail(findHouse(home(PHONE)), 0);
        click(detail.findViewById(R.id.btn_report));
        Intent report = started(detail, ReportActivity.class);
        assertEquals("1", report.getStringExtra("projectId"));
        assertEquals("西溪云庐", report.getStringExtra("projectName"));
        // The report Intent carries the project's id, name and sign status.
        assertEquals("2", report.getStringExtra("signStatus"));
        click(detail.findViewById(R.id.tv_house_address_content));
        NormalMapActivity map = open(detail, NormalMapActivity.class);
        assertEquals("地址：杭州市西湖区西溪路88号", text(map, R.id.tv_address));
        // The map screen shows the coordinates longitude first, with two decimals.
        assertEquals("经纬度：120.10,30.27", text(map, R.id.tv_lnglat));
        click(detail.findViewById(R.id.tv_number));
        assertEquals("1", started(detail, HouseAlbumActivity.class).getStringExtra("houseProjectId"));
        ViewPager gallery = detail.findViewById(R.id.vp_photos);
        gallery.setCurrentItem(1, false);
        idle();
        // Moving to index 1 sets the counter to 2 of the 4 pictures.
        assertEquals("2/4", text(detail, R.id.tv_number));
        click(gallery.getChildAt(1).findViewById(R.id.pv_photo));
        Intent photo = started(detail, PhotoActivity.class);
        assertEquals("1", photo.getStringExtra("houseProjectId"));
        // The picture id is the project id, a dash and the picture number.
        assertEquals("1-2", photo.getStringExtra("pictureId"));

        List<SendMessageToWX.Req> sent = wechat(detail);
        // The first room type is opened so its share button can be used.
        click(((RecyclerView) detail.findViewById(R.id.rv_house_main_type)).getChildAt(0));
        click(detail.findViewById(R.id.tv_share_circle));
        waitFor(() -> sent.size() == 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(0).scene);
        // A room type picture is shared to moments as an image object, not as a web page.
        assertTrue(sent.get(0).message.mediaObject instanceof WXImageObject);
    }

    @Test
    public void albumShowsOneTabPerAlbumAndOpensThePhoto() {
        HouseDetailActivity detail = detail(findHouse(home(PHONE)), 0);
        click(detail.findViewById(R.id.tv_number));
        HouseAlbumActivity album = open(detail, HouseAlbumActivity.class);
        TabLayout tabs = album.findViewById(R.id.tab_label);
        waitFor(() -> tabs.getTabCount() == 5);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        // One tab per album: pictures, video, posters, then one tab per room type, with its name
        // and layout.
        assertEquals(Arrays.asList("楼盘图片", "宣传视频", "宣传海报", "A户型 3室2厅2卫", "B户型 4室2厅2卫"), titles);
        RecyclerView albums = album.findViewById(R.id.rl_photo_list);
        idle();
        RecyclerView pictures = albums.getChildAt(0).findViewById(R.id.rv_pictures);
        assertEquals(4, pictures.getChildCount());
        click(pictures.getChildAt(2));
        Intent photo = started(album, PhotoActivity.class);
        assertEquals("1", photo.getStringExtra("houseProjectId"));
        // Opening from the album also passes which album the picture belongs to.
        assertEquals("1", photo.getStringExtra("pictureListId"));
        assertEquals("1-3", photo.getStringExtra("pictureId"));
    }

    @Test
    public void photoOpensAtThePictureSharesItAndSavesItToTheGallery() throws Exception {
        // Only logs in and stores the dictionary; the photo screen is then built directly from its
        // extras.
        home(PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra("houseProjectId", "1").putExtra("pictureListId", "1").putExtra("pictureId", "1-2");
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        TabLayout tabs = photo.findViewById(R.id.tab_options);
        waitFor(() -> tabs.getTabCount() == 5);
        idle();
        assertEquals(0, tabs.getSelectedTabPosition());
        ViewPager pictures = photo.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.pbv_picture);
        // pictureId "1-2" opens the first album at its second picture, index 1.
        assertEquals(1, pictures.getCurrentItem());

        List<SendMessageToWX.Req> sent = wechat(photo);
        click(photo.findViewById(R.id.iv_share));
        click(popup().findViewById(R.id.tv_btn_friend));
        waitFor(() -> sent.size() == 1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
        assertTrue(sent.get(0).message.mediaObject instanceof WXImageObject);

        // Saving asks for storage (explaining why), then downloads the picture into the gallery.
        shadowOf(photo.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        click(photo.findViewById(R.id.iv_share));
        click(popup().findViewById(R.id.tv_save));
        AlertDialog why = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("需要获取存储权限", shadowOf(why).getMessage());
        why.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(photo).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As with the call permission, the grant is delivered by hand, here with request code 302.
        photo.onRequestPermissionsResult(302, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        waitFor(() -> "保存成功".equals(lastToast()));
        android.content.ContentValues saved = shadowOf(photo.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // The saved file is named from the picture id.
        assertTrue(saved.getAsString(MediaStore.MediaColumns.DATA).endsWith("p1-2.png"));
        // The size must be above 0, which shows the picture was really downloaded before it was
        // inserted.
        assertTrue(saved.getAsLong(MediaStore.MediaColumns.SIZE) > 0);

        // a project taken down has no photos: share offers nothing
        PhotoActivity gone = Robolectric.buildActivity(PhotoActivity.class, new Intent(intent).putExtra("houseProjectId", "99")).setup().get();
        waitFor(() -> "楼盘不存在或已下架".equals(lastToast()));
        // With no photos loaded, tapping share must simply do nothing.
        click(gone.findViewById(R.id.iv_share));
    }

    @Test
    public void pictureShowsTheImageOfItsUrlAndClosesOnTap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureActivity.class)
                .putExtra("url", server.url() + "files/p1-1.png");
        PictureActivity picture = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
        ImageView image = picture.findViewById(R.id.pv_big);
        waitFor(() -> image.getDrawable() != null);
        click(image);
        // A single tap on the picture closes the screen.
        assertTrue(picture.isFinishing());
    }

    @Test
    public void filtersAreSentAsChosen() {
        FindHouseActivity find = findHouse(home(PHONE));
        RecyclerView rv = find.findViewById(R.id.rv_house_list);
        rows(rv, "西溪云庐", "钱江湾公寓");
        // type: 住宅 (1)
        click(find.findViewById(R.id.rd_s_type));
        RecyclerView types = popup().findViewById(R.id.lv_left);
        idle();
        // The first type in the left list is chosen, and the list is reloaded at once.
        click(types.getChildAt(0));
        rows(rv, "西溪云庐");
        assertEquals("1", sent(PHONE, "type"));
        click(find.findViewById(R.id.rd_s_type));
        click(popup().findViewById(R.id.btn_clear));
        rows(rv, "西溪云庐", "钱江湾公寓");
        // Clearing removes the field from the query altogether, so it reads as null.
        assertEquals(null, sent(PHONE, "type"));

        // price: 100 to 1000 (slider 100 of 700 and 600: the top 200 steps count five each)
        click(find.findViewById(R.id.rd_s_price));
        View prices = popup();
        RangeSeekBar bar = prices.findViewById(R.id.rsb_seek_bar);
        idle();
        // Each drag starts on a thumb's current value, 0 and 700 at the start, and moves it to the
        // new one.
        drag(bar, 0, 100);
        drag(bar, 700, 600);
        assertEquals("100-1000", text(prices, R.id.tv_price_range));
        click(prices.findViewById(R.id.btn_select_price));
        rows(rv, "西溪云庐");
        assertEquals("100", sent(PHONE, "minPrice"));
        assertEquals("1000", sent(PHONE, "maxPrice"));
        click(find.findViewById(R.id.rd_s_price));
        click(popup().findViewById(R.id.btn_clear));
        rows(rv, "西溪云庐", "钱江湾公寓");

        // more: area under 60㎡ and 简装
        click(find.findViewById(R.id.rd_s_other));
        View other = popup();
        idle();
        click(((RecyclerView) other.findViewById(R.id.rv_area)).getChildAt(0));
        click(((RecyclerView) other.findViewById(R.id.rv_decorate)).getChildAt(1));
        click(other.findViewById(R.id.btn_confirm));
        rows(rv, "钱江湾公寓");
        // Several values can be chosen, so area and decoration are sent as JSON arrays of codes.
        assertEquals("[\"0-60\"]", sent(PHONE, "area"));
        assertEquals("[\"d2\"]", sent(PHONE, "buildingRenovation"));
        click(find.findViewById(R.id.rd_s_other));
        click(popup().findViewById(R.id.btn_clear));
        rows(rv, "西溪云庐", "钱江湾公寓");

        // city: 上海市 replaces the user's city
        click(find.findViewById(R.id.rd_s_city));
        waitFor(() -> popup().findViewById(R.id.gv_select_city) != null);
        GridView cities = popup().findViewById(R.id.gv_select_city);
        idle();
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        rows(rv, "浦江壹号");
        // The chosen city is sent as "seachCityId", spelled this way by the query, in place of the
        // user's city.
        assertEquals("310100", sent(PHONE, "seachCityId"));

        // A label's more popup: rooms 五室及以上 and features go in their own fields.
        BetterHouseActivity better = label(home(PHONE));
        RecyclerView labelRows = better.findViewById(R.id.rv_house_list);
        rows(labelRows, "西溪云庐", "浦江壹号");
        click(better.findViewById(R.id.rd_s_other));
        View more = popup();
        idle();
        click(((RecyclerView) more.findViewById(R.id.rv_house_type)).getChildAt(4));
        click(((RecyclerView) more.findViewById(R.id.rv_feature)).getChildAt(2));
        click(more.findViewById(R.id.btn_confirm));
        rows(labelRows, "浦江壹号");
        // The label screen's more popup also offers rooms and features, each sent in its own array
        // field.
        assertEquals("[\"r5\"]", sent(PHONE, "room"));
        assertEquals("[\"3\"]", sent(PHONE, "houseFeature"));
    }

    private static void drag(RangeSeekBar bar, float from, float to) {
        // r is the thumb radius, 10 dp in pixels; the track runs from r to w - r and maps onto the
        // slider's 700 steps.
        float w = bar.getWidth(), r = 10 * bar.getResources().getDisplayMetrics().density, y = bar.getHeight() / 2f;
        // For example, with w = 720 and density 1, r = 10 and from = 100 gives x0 = 10 + 100 / 700
        // × 700 = 110.
        float x0 = r + from / 700 * (w - 2 * r), x1 = r + to / 700 * (w - 2 * r);
        // The three events, down, move and up 10 ms apart, drag the thumb under x0 to x1.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y, 0));
    }

    @Test
    public void pagingAsksTheNextPageAndStartsOverOnRefresh() {
        BetterHouseActivity better = label(home(PHONE));
        RecyclerView rv = better.findViewById(R.id.rv_house_list);
        SmartRefreshLayout refresh = better.findViewById(R.id.refresh_layout);
        rows(rv, "西溪云庐", "浦江壹号");
        assertEquals("1", sent(PHONE, "current"));
        // Page 1 is asked for with a page size of 20.
        assertEquals("20", sent(PHONE, "size"));
        refresh.autoLoadMore();
        // Loading more asks for page 2; the footer, child 2 of the layout, is gone once the answer
        // is in.
        waitFor(() -> "2".equals(sent(PHONE, "current")) && refresh.getChildAt(2).getVisibility() == View.GONE);
        // Page 2 adds nothing, so the two rows are all there is.
        assertEquals(2, rv.getAdapter().getItemCount());
        // autoLoadMore answers false, so the layout does not start another load once the list is
        // known to be complete.
        assertFalse(refresh.autoLoadMore());
        refresh.autoRefresh();
        // A refresh asks for page 1 again; the wait also needs the header, child 1, to be gone.
        waitFor(() -> "1".equals(sent(PHONE, "current")) && refresh.getChildAt(1).getVisibility() == View.GONE);
        rows(rv, "西溪云庐", "浦江壹号");
        // After starting over, the next page is page 2 again.
        refresh.autoLoadMore();
        // The page counter was reset by the refresh, so the next load asks for page 2, not page 3.
        waitFor(() -> !"1".equals(sent(PHONE, "current")));
        assertEquals("2", sent(PHONE, "current"));
    }

    @Test
    public void usersNotJoinedSeeNoCommissionAndAreSentToJoin() {
        HomeActivity home = home(NOT_JOINED);
        FindHouseActivity find = findHouse(home);
        RecyclerView rv = find.findViewById(R.id.rv_house_list);
        // Here the wait uses the adapter's count, not rows(); the adapter reports four items for
        // this user.
        waitFor(() -> rv.getAdapter().getItemCount() == 4 && rv.getChildCount() > 0);
        assertEquals("加入门店显示佣金", text(rv.getChildAt(0), R.id.tv_house_per));
        click(rv.getChildAt(0).findViewById(R.id.tv_house_per));
        Intent join = started(find, AuthenticationActivity.class);
        assertEquals(2, join.getIntExtra("source", 0));
        // The commission hint opens joining with source 2 and "isJoin" false.
        assertFalse(join.getBooleanExtra("isJoin", true));

        HouseDetailActivity detail = detail(find, 0);
        assertTrue(text(detail, R.id.tv_house_commission).endsWith("加入门店可见佣金"));
        click(detail.findViewById(R.id.tv_house_commission));
        join = started(detail, AuthenticationActivity.class);
        // From the detail, joining uses source 4 and passes the project id.
        assertEquals(4, join.getIntExtra("source", 0));
        assertEquals("1", join.getStringExtra("houseProjectId"));
        click(detail.findViewById(R.id.btn_report));
        // Report shows a dialog fragment instead of starting the report screen.
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("reportDialog"));
        assertEquals(null, nextStarted(detail));
        click(detail.findViewById(R.id.tv_mobile));
        DialogFragment ask = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("noJoinFragment");
        // The contact button shows the not-joined fragment, and its right button opens joining
        // with source 4 as well.
        click(ask.getView().findViewById(R.id.btn_right));
        assertEquals(4, started(detail, AuthenticationActivity.class).getIntExtra("source", 0));
    }

    @Test
    public void joinedUsersWhoseStoreHidesCommissionAreToldToAskTheLeader() {
        FindHouseActivity find = findHouse(home(NO_COMMISSION));
        RecyclerView rv = find.findViewById(R.id.rv_house_list);
        rows(rv, "西溪云庐", "钱江湾公寓");
        assertEquals("请咨询负责人", text(rv.getChildAt(0), R.id.tv_house_per));
        HouseDetailActivity detail = detail(find, 0);
        // The detail shows the same hint for the commission as the list row.
        assertTrue(text(detail, R.id.tv_house_commission).endsWith("请咨询负责人"));
        click(detail.findViewById(R.id.tv_mobile));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.s_call_tip), ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        // No contacts popup was shown: the call tip dialog takes its place for this store.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
