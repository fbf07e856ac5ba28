/*
 * End-to-end tests of reporting a customer and handling the orders that result, driven through
 * real screens against the server from AppTestBase. @Before records the existing order ids and
 * @After deletes any new ones, so that the seeded orders other tests look for stay the same.
 * Orders are created through the app's ReportModelImpl. Steps the app does not make itself, such
 * as a scan or a deal, go straight to the server with OkHttp under the agent's uuid. Rows are
 * tapped with synthetic touches, tabs are switched through the ViewPager, and results are read
 * from toasts, dialogs, started intents and server JSON.
 */
package com.jaldelix.app.kingeconomy.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.SearchView;
import android.widget.RadioButton;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.jaldelix.app.kingeconomy.bean.ProjectReportBean;
import com.jaldelix.app.kingeconomy.bean.ReportResultBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.model.impl.ReportModelImpl;
import com.jaldelix.app.kingeconomy.view.activity.HouseDetailActivity;
import com.jaldelix.app.kingeconomy.view.activity.UploadActivity;
import com.jaldelix.app.kingeconomy.view.fragment.QrCodeFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldelix.app.kingeconomy.AppTestBase;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.OrderBean;
import com.jaldelix.app.kingeconomy.bean.ProjectNameBean;
import com.jaldelix.app.kingeconomy.view.activity.HomeActivity;
import com.jaldelix.app.kingeconomy.view.activity.OrderActivity;
import com.jaldelix.app.kingeconomy.view.activity.OrderDetailActivity;
import com.jaldelix.app.kingeconomy.view.activity.ReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Random;

/** Reports and orders: report a customer, order lists, detail, visit QR, deal, proofs. */
public class OrdersTest extends AppTestBase {

    private static String newPhone() {
        // nextInt(89999999) gives 0 to 89999998, so the suffix runs from 10000000 to 99999998 and
        // always has 8 digits; for example, 5 gives "13910000005", with 11 digits in all.
        return "139" + (10000000 + new Random().nextInt(89999999));
    }

    private static void settle() {
        // Runs the main-looper tasks that fall due within the next 100 ms, which covers delayed
        // posts such as layout after a pager switch or a scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** HomeActivity once the stand-in has told it the user is logged in and joined. */
    private static HomeActivity home() {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The app writes isLogin into the "loginStatus" preferences after the server answers, so
        // the screen counts as logged in only once that flag is true.
        waitFor(() -> home.getSharedPreferences("loginStatus", 0).getBoolean("isLogin", false));
        return home;
    }

    private static <T extends Activity> T follow(Intent intent, Class<T> type) {
        assertNotNull(intent);
        // Fails clearly when nothing was started or the wrong screen was started, before building
        // that screen with a full setup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the middle of a view in a list row as a finger would (the list takes row taps). */
    private static void tap(View view) {
        int[] xy = new int[2], list = new int[2];
        view.getLocationOnScreen(xy);
        View parent = view;
        // Climbs to the enclosing RecyclerView; a view outside any list would end in an exception
        // here.
        while (!(parent instanceof RecyclerView)) {
            parent = (View) parent.getParent();
        }
        parent.getLocationOnScreen(list);
        float x = xy[0] + view.getWidth() / 2f, y = xy[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
            // screen position stays raw; the list gets its own coordinates (the report button may float above)
            event.offsetLocation(-list[0], -list[1]);
            // Dispatching to the list itself, not to the window, keeps any view drawn above the
            // row from taking the touch.
            parent.dispatchTouchEvent(event);
        }
        idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static RecyclerView tab(OrderActivity orders, int index) {
        ViewPager pager = orders.findViewById(R.id.vp_content);
        // Jumps without animation, and settle lets the page lay out before its list is read.
        pager.setCurrentItem(index, false);
        settle();
        // The list is read from the fragment that the adapter's getItem returns for that index.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        return page.getView().findViewById(R.id.rv_list);
    }

    /** The shown row of the order with this client name, or null when the list has none. */
    private static View row(RecyclerView list, String clientName) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            // Items that are not OrderBeans are skipped, and the first order with the name wins;
            // the method returns null when none matches.
            if (item instanceof OrderBean && clientName.equals(((OrderBean) item).getClientName())) {
                // at the top, clear of the floating report button
                ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                settle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** The view showing this text in the latest dialog, or null. */
    private static TextView inDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog or the latest one is no longer showing.
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), label);
    }

    private static TextView find(View view, String label) {
        // Depth-first in child order; the first TextView whose whole text equals the label is
        // returned.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A report sent through the app's own model (as the form sends it); returns the order id. */
    private static String newOrder(String clientName, String projectId) {
        // Only the project, the client name and a fresh phone are set; the uuid comes from login,
        // and the new order's id is read from the response's contacts.
        OrderBean order = new OrderBean();
        order.setProjectId(projectId);
        order.setClientName(clientName);
        order.setFullContacto(newPhone());
        ProjectReportBean bean = new ProjectReportBean();
        bean.setOrder(order);
        return new ReportModelImpl(new BaseHttpImpl()).projectReport(login().getUuid(), bean)
                .compose(ResponseTransformer.<ReportResultBean>handleResult()).blockingFirst().getContacts().getOrderId();
    }

    /** A request on the user's behalf that the app does not make (the site's scan, the back office, clean-up). */
    private static JsonObject backend(String method, String pathAndQuery) {
        // No body is sent, which OkHttp allows for the GET and DELETE calls made here. Any code
        // other than "200" fails the test, with the whole answer as the message.
        Request request = new Request.Builder().url(server.url() + "proapp/" + pathAndQuery).method(method, null)
                .header("uuid", login().getUuid()).build();
        try {
            JsonObject answer = new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
            assertEquals(answer.toString(), "200", answer.get("code").getAsString());
            return answer;
        } catch (IOException e) {
            // Wrapped as unchecked so that lambdas given to waitFor can call backend.
            throw new UncheckedIOException(e);
        }
    }

    private static Set<String> orderIds() {
        Set<String> ids = new HashSet<>();
        // Reads one page of up to 1000 orders; only ids on that page are seen.
        for (JsonElement order : backend("GET", "order/list?current=1&size=1000").getAsJsonObject("data").getAsJsonArray("rows")) {
            ids.add(order.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    /**
     * Filled before each test and read after it, so only orders created during that test are
     * removed.
     */
    private Set<String> ordersBefore;

    @Before
    public void noteOrders() {
        ordersBefore = orderIds();
    }

    /** Orders a test made are removed, so the seeded lists stay as other tests expect them. */
    @After
    public void removeNewOrders() {
        for (String id : orderIds()) {
            if (!ordersBefore.contains(id)) {
                // Deletes only ids absent from the snapshot, which leaves the seeded orders in
                // place.
                backend("DELETE", "order/delete?orderId=" + id);
            }
        }
    }

    private static OrderActivity orders() {
        login();
        return Robolectric.buildActivity(OrderActivity.class).setup().get();
    }

    private static View shownRow(RecyclerView list, String clientName) {
        waitFor(() -> row(list, clientName) != null);
        return row(list, clientName);
    }

    /** The detail screen of an order, reached by tapping its row in the list tab. */
    private static OrderDetailActivity detail(int tab, String clientName) {
        OrderActivity orders = orders();
        // Tapping the client name in the row opens the detail screen, whose fields fill only after
        // the server answers, so the wait polls for the name.
        tap(shownRow(tab(orders, tab), clientName).findViewById(R.id.tv_user_name));
        OrderDetailActivity detail = follow(nextStarted(orders), OrderDetailActivity.class);
        waitFor(() -> clientName.equals(text(detail, R.id.tv_user_name)));
        return detail;
    }

    private static DialogFragment qrDialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QrCodeFragment) {
                // QrCodeFragment is shown as a DialogFragment, so the cast lets callers use the
                // dialog's view.
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void reportMadeFromHomeShowsInOrderListAndDetail() {
        HomeActivity home = home();
        GridView grid = home.findViewById(R.id.gv_icon_function);
        // Grid position 2 opens the report form, and position 3 opens the order list further down.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        ReportActivity report = follow(nextStarted(home), ReportActivity.class);

        RecyclerView projects = report.findViewById(R.id.rv_result);
        // More than one project must be listed, because the second one is picked by name.
        waitFor(() -> projects.getAdapter().getItemCount() > 1);
        // a search by name lists that project once, though typing and the search key each ask for it
        String name = ((ProjectNameBean) ((BaseQuickAdapter<?, ?>) projects.getAdapter()).getItem(1)).getProjectName();
        ((SearchView) report.findViewById(R.id.sv_search)).setQuery(name, true);
        // Waits a full second by the wall clock instead of polling the count. A count of 1 seen
        // between the two requests would not prove the project is listed once; after both have
        // answered, it does.
        long answered = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(1, projects.getAdapter().getItemCount());
        settle();
        ProjectNameBean project = (ProjectNameBean) ((BaseQuickAdapter<?, ?>) projects.getAdapter()).getItem(0);
        assertEquals(name, project.getProjectName());
        // Picking a project hides the picker frame and writes the project name into tv_project.
        click(projects.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(View.GONE, report.findViewById(R.id.frame_project).getVisibility());
        assertEquals(project.getProjectName(), text(report, R.id.tv_project));

        // Clicks again until the dialog titled with the time label shows; confirming it keeps the
        // default date, which is written as yyyy-MM-dd.
        waitFor(() -> {
            click(report.findViewById(R.id.tv_time));
            return inDialog("上客时间") != null;
        });
        click(inDialog("确定"));
        String time = text(report, R.id.tv_time);
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d"));

        String phone = newPhone();
        type(report, R.id.et_name, "周先生");
        type(report, R.id.et_phone, phone);
        type(report, R.id.et_people, "2");
        type(report, R.id.et_meals, "1");
        // The bus option chosen here shows up later in the detail's transport line.
        click(report.findViewById(R.id.rb_bus));
        type(report, R.id.et_city, "宁波");
        click(report.findViewById(R.id.btn_submit));
        TextView success = report.findViewById(R.id.tv_success);
        waitFor(() -> success.getVisibility() == View.VISIBLE);
        assertTrue(success.getText().toString(), success.getText().toString().contains("周先生"));

        grid.performItemClick(grid.getChildAt(3), 3, 3);
        OrderActivity orders = follow(nextStarted(home), OrderActivity.class);
        RecyclerView waiting = tab(orders, 0);
        View row = shownRow(waiting, "周先生");
        // A new order sits in the waiting tab with its reported status. Its detail shows one
        // timeline entry and offers the customer-arrival button.
        assertEquals("已报备", text(row, R.id.tv_order_status));
        assertEquals(project.getProjectName(), text(row, R.id.tv_order_project_name));

        tap(row.findViewById(R.id.tv_user_name));
        OrderDetailActivity detail = follow(nextStarted(orders), OrderDetailActivity.class);
        waitFor(() -> phone.equals(text(detail, R.id.tv_user_phone)));
        assertEquals("周先生", text(detail, R.id.tv_user_name));
        assertTrue(text(detail, R.id.tv_report_time).endsWith(time));
        assertTrue(text(detail, R.id.tv_come_tran).endsWith(detail.getString(R.string.s_report_bus)));
        ViewGroup timeline = detail.findViewById(R.id.layout_detail);
        assertEquals(1, timeline.getChildCount());
        assertEquals(detail.getString(R.string.s_customer_come), text(detail, R.id.btn_submit));
    }

    @Test
    public void myOrdersFromMineTabListEachStatusUnderItsTabAndRefreshOnPull() {
        HomeActivity home = home();
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        idle();
        click(home.findViewById(R.id.tv_my_orders));
        OrderActivity orders = follow(nextStarted(home), OrderActivity.class);
        TabLayout tabs = orders.findViewById(R.id.tab_status);
        String[] titles = {"待上客", "待成交", "已完成", "已失效"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
        settle();
        // each tab is as wide as its title, with 60 px margins
        View firstTab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(0);
        // Checks the first tab's left margin of 60 px, as the comment above says.
        assertEquals(60, ((ViewGroup.MarginLayoutParams) firstTab.getLayoutParams()).leftMargin);

        RecyclerView waiting = tab(orders, 0);
        // Each seeded order appears only under its own status tab; for example, the completed
        // order is absent from the waiting tab.
        assertEquals("上客", text(shownRow(waiting, "钱先生"), R.id.tv_order_operate));
        assertNull(row(waiting, "赵女士"));
        View done = shownRow(tab(orders, 2), "赵女士");
        assertEquals("已成交", text(done, R.id.tv_order_status));
        assertEquals(View.GONE, done.findViewById(R.id.tv_order_operate).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.iv_success).getVisibility());
        View lost = shownRow(tab(orders, 3), "孙先生");
        assertEquals("订单失效", text(lost, R.id.tv_order_status));
        assertEquals("重新报备", text(lost, R.id.tv_order_operate));

        newOrder("郑先生", "2");
        RecyclerView refreshed = tab(orders, 0);
        // The new order does not appear until the list is pulled to refresh, which autoRefresh
        // does.
        assertNull(row(refreshed, "郑先生"));
        ((SmartRefreshLayout) ((View) refreshed.getParent())).autoRefresh();
        shownRow(refreshed, "郑先生");
    }

    @Test
    public void visitButtonOfAnOrderReportedLongAgoShowsItsQrCode() {
        OrderActivity orders = orders();
        tap(shownRow(tab(orders, 0), "钱先生").findViewById(R.id.tv_order_operate));
        DialogFragment qr = qrDialog(orders);
        assertNotNull(qr);
        View view = qr.getView();
        assertEquals("钱先生", text(view, R.id.tv_client_name));
        // The QR dialog shows the phone masked, with four middle digits replaced by asterisks.
        assertEquals("137****3333", text(view, R.id.tv_phone));
        assertEquals("西溪云庐", text(view, R.id.tv_project_name));
        assertEquals("已签约", text(view, R.id.tv_sign_status));
    }

    @Test
    public void visitQrIsRefusedUntilTheProjectsBoardingLimitHasPassed() {
        // An order made now falls inside the project's waiting limit, so both the list button and
        // the detail QR icon only show the refusal toast. The older seeded order opens its QR.
        newOrder("冯先生", "3");
        OrderActivity orders = orders();
        tap(shownRow(tab(orders, 0), "冯先生").findViewById(R.id.tv_order_operate));
        assertEquals("报备60分钟以后才能上客", lastToast());
        assertNull(qrDialog(orders));

        OrderDetailActivity fresh = detail(0, "冯先生");
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.iv_code).getVisibility());
        click(fresh.findViewById(R.id.iv_code));
        assertEquals("报备60分钟以后才能上客", lastToast());
        assertNull(qrDialog(fresh));

        OrderDetailActivity old = detail(0, "钱先生");
        click(old.findViewById(R.id.btn_submit));
        assertNotNull(qrDialog(old));
    }

    @Test
    public void startingTheDealMovesTheVisitedOrderOutOfTheWaitingTab() {
        String id = newOrder("吴先生", "1");
        // The scan, made directly on the server, moves the order into tab 1 as visited; starting
        // the deal must then remove it from that tab.
        backend("GET", "order/scan?id=" + id);
        OrderActivity orders = orders();
        RecyclerView visited = tab(orders, 1);
        View row = shownRow(visited, "吴先生");
        assertEquals("已上客", text(row, R.id.tv_order_status));
        tap(row.findViewById(R.id.tv_order_operate));
        waitFor(() -> "发起成交成功".equals(lastToast()));
        waitFor(() -> row(visited, "吴先生") == null);
    }

    @Test
    public void lostOrderIsReportedAgainWithItsCustomer() {
        OrderActivity orders = orders();
        tap(shownRow(tab(orders, 3), "孙先生").findViewById(R.id.tv_order_operate));
        // Reporting a lost order again opens the form with the order's project id and source 1,
        // prefilled with its project, phone and transport option.
        Intent again = nextStarted(orders);
        assertEquals("3", again.getStringExtra("projectId"));
        assertEquals(1, again.getIntExtra("source", 0));
        ReportActivity report = follow(again, ReportActivity.class);
        assertEquals("浦江壹号", text(report, R.id.tv_project));
        assertEquals("13733334444", text(report, R.id.et_phone));
        assertTrue(((RadioButton) report.findViewById(R.id.rb_other)).isChecked());
        click(report.findViewById(R.id.btn_submit));
        waitFor(() -> report.findViewById(R.id.tv_success).getVisibility() == View.VISIBLE);
        assertTrue(text(report, R.id.tv_success).contains("孙先生"));
        // The new report shows in the waiting tab of a freshly built order screen.
        shownRow(tab(orders(), 0), "孙先生");
    }

    @Test
    public void callingTheCustomerAsksForThePhonePermissionFirst() {
        OrderDetailActivity detail = detail(0, "钱先生");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_call).getVisibility());
        click(detail.findViewById(R.id.iv_call));
        // Without the permission, the tap must start something other than a call and ask for
        // CALL_PHONE.
        assertNotEquals(Intent.ACTION_CALL, nextStarted(detail).getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Granting the permission and replaying the result callback must make the screen place the
        // call to the customer's number.
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = nextStarted(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13722223333", call.getDataString());
    }

    @Test
    public void detailListsTheTimelineNewestFirstAndItsProjectNameOpensTheProject() {
        OrderDetailActivity detail = detail(3, "孙先生");
        ViewGroup timeline = detail.findViewById(R.id.layout_detail);
        // The lost order's timeline has two entries, newest first: the failure, then the report.
        assertEquals(2, timeline.getChildCount());
        assertEquals(detail.getString(R.string.s_order_status_fail), ((TextView) ((ViewGroup) timeline.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(detail.getString(R.string.s_order_status_report), ((TextView) ((ViewGroup) timeline.getChildAt(1)).getChildAt(0)).getText().toString());
        click(detail.findViewById(R.id.tv_project_name));
        Intent house = nextStarted(detail);
        assertEquals(HouseDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("3", house.getStringExtra("houseProjectId"));
        // The project name opens the project's detail, with its id and isJoin set to true.
        assertTrue(house.getBooleanExtra("isJoin", false));
    }

    private static UploadActivity upload(String orderId) {
        login();
        // The "id" extra names the order, and UPLOAD_TYPE "2" is the upload type under test.
        return Robolectric.buildActivity(UploadActivity.class,
                new Intent().putExtra("id", orderId).putExtra(ExtraKey.UPLOAD_TYPE, "2")).setup().get();
    }

    private static List<View> windows(Activity activity) {
        // Popup windows are added straight to the window manager, so its shadow's view list is
        // where the picker popup can be found.
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** Picks a picture through the grid's popup and the gallery. */
    private static void pick(UploadActivity upload, Uri picture) {
        // The permission is granted first; the grid's first cell then opens the popup, whose
        // pick-picture entry starts a GET_CONTENT request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView grid = upload.findViewById(R.id.gv_upload);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        click(windows(upload).get(windows(upload).size() - 1).findViewById(R.id.tv_pick_picture));
        ShadowActivity.IntentForResult gallery = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // Answers that request as the gallery would, handing back the given uri.
        shadowOf(upload).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void dealProofPhotosAreUploadedForReview() throws IOException {
        String id = newOrder("陈先生", "2");
        // The scan and the deal, both made on the server, bring the order to the state where deal
        // proof can be uploaded.
        backend("GET", "order/scan?id=" + id);
        backend("GET", "order/dealOrder?id=" + id);
        UploadActivity upload = upload(id);
        assertEquals(upload.getString(R.string.s_deal), text(upload, R.id.toolbar_text));
        File photo = new File(upload.getCacheDir(), "proof.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 60x40 JPEG is written to the cache, so the upload has a file it can read.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        pick(upload, Uri.fromFile(photo));
        click(upload.findViewById(R.id.btn_submit));
        waitFor(upload::isFinishing);
        // shown only for the stand-in's answer "deal proof under review"
        assertEquals("提交审核成功，等待审核", lastToast());
        // the review ends (and pays the commission) about 2 s later: inside this test
        waitFor(() -> "3".equals(backend("GET", "order/detail?orderId=" + id).getAsJsonObject("data").getAsJsonObject("order").get("verify").getAsString()));
    }

    @Test
    public void uploadNeedsAPhotoAndSurvivesOneWithoutAFile() {
        UploadActivity upload = upload(newOrder("卫先生", "2"));
        click(upload.findViewById(R.id.btn_submit));
        // Submitting with no photo picked only shows a toast.
        assertEquals("请上传照片", lastToast());

        // a gallery entry the phone has no file for
        pick(upload, Uri.parse("content://media/external/images/media/999"));
        // The window count before submitting, compared after the failure to show that the attempt
        // leaves no window added or removed.
        int shown = windows(upload).size();
        click(upload.findViewById(R.id.btn_submit));
        waitFor(() -> "上传图片失败".equals(lastToast()));
        assertEquals(shown, windows(upload).size());
        assertFalse(upload.isFinishing());
    }

    @Test
    public void rejectedDealOffersTheDealAgainAndRowsAreReboundToTheirOwnStatus() {
        OrderActivity orders = orders();
        RecyclerView done = tab(orders, 2);
        View rejected = shownRow(done, "李女士");
        // The rejected deal shows its status and offers the deal again in the completed tab.
        assertEquals("成交审核未通过", text(rejected, R.id.tv_order_status));
        assertEquals("发起成交", text(rejected, R.id.tv_order_operate));
        tap(rejected.findViewById(R.id.tv_order_operate));
        waitFor(() -> "发起成交成功".equals(lastToast()));
        // After the deal restarts, the rejected row's status becomes empty and its button is
        // hidden. The dealt order beside it must keep its own status and success icon, so a reused
        // row view shows only its current order.
        waitFor(() -> !"成交审核未通过".equals(text(row(done, "李女士"), R.id.tv_order_status)));
        View started = row(done, "李女士");
        assertEquals(View.GONE, started.findViewById(R.id.tv_order_operate).getVisibility());
        assertTrue(text(started, R.id.tv_order_status).isEmpty());
        View dealt = row(done, "赵女士");
        assertEquals("已成交", text(dealt, R.id.tv_order_status));
        assertEquals(View.VISIBLE, dealt.findViewById(R.id.iv_success).getVisibility());
    }

    @Test
    public void reportFormNeedsAProjectANameAndAPhoneAndItsPickerSearches() {
        login();
        // Opened with source 1 and no project; the project picker lists projects from the server.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("source", 1)).setup().get();
        RecyclerView projects = report.findViewById(R.id.rv_result);
        waitFor(() -> projects.getAdapter().getItemCount() > 1);
        SmartRefreshLayout refresh = report.findViewById(R.id.srl_refresh);
        // Loads more until the refresh layout's third child is gone, before the search is tried.
        refresh.autoLoadMore();
        waitFor(() -> refresh.getChildAt(2).getVisibility() == View.GONE);
        click(report.findViewById(R.id.iv_search_project));
        ((SearchView) report.findViewById(R.id.sv_search)).setQuery("钱江", false);
        // A search for the typed text must narrow the list to the single matching project; cancel
        // then hides the picker.
        waitFor(() -> projects.getAdapter().getItemCount() == 1);
        assertEquals("钱江湾公寓", ((ProjectNameBean) ((BaseQuickAdapter<?, ?>) projects.getAdapter()).getItem(0)).getProjectName());
        click(report.findViewById(R.id.tv_cancel));
        assertEquals(View.GONE, report.findViewById(R.id.frame_project).getVisibility());

        type(report, R.id.et_name, "褚先生");
        type(report, R.id.et_phone, newPhone());
        click(report.findViewById(R.id.btn_submit));
        // A name and phone without a project are refused, and so is a picked project with an empty
        // phone; neither shows the success text.
        assertEquals("请先选择项目", lastToast());

        click(report.findViewById(R.id.tv_project));
        RecyclerView again = report.findViewById(R.id.rv_result);
        waitFor(() -> again.getAdapter().getItemCount() > 0);
        settle();
        click(again.findViewHolderForAdapterPosition(0).itemView);
        type(report, R.id.et_phone, "");
        click(report.findViewById(R.id.btn_submit));
        assertEquals("请填写客户姓名和电话", lastToast());
        assertEquals(View.GONE, report.findViewById(R.id.tv_success).getVisibility());
    }
}
