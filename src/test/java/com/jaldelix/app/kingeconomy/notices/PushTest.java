/*
 * Tests the app's push handling by sending broadcasts shaped like Ali push and JPush intents, then
 * draining the main looper. Each test then reads one of four results: the activity started for a
 * "param" value, the local broadcasts heard, a toast together with the QR and order-list state, or
 * the home badge. PopupPushActivity is checked to route every param the same way as an Ali
 * notification tap. It reuses NoticesTest's newUser, home and unread helpers, so the badge test
 * runs against a freshly registered agent.
 */
package com.jaldelix.app.kingeconomy.notices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldelix.app.kingeconomy.AppTestBase;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.OrderBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.model.impl.DataModelImpl;
import com.jaldelix.app.kingeconomy.view.activity.HomeActivity;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
import com.jaldelix.app.kingeconomy.view.activity.MyStoreActivity;
import com.jaldelix.app.kingeconomy.view.activity.NoticeActivity;
import com.jaldelix.app.kingeconomy.view.activity.OrderActivity;
import com.jaldelix.app.kingeconomy.view.activity.OrderDetailActivity;
import com.jaldelix.app.kingeconomy.view.activity.PopupPushActivity;
import com.jaldelix.app.kingeconomy.view.activity.SettingActivity;
import com.jaldelix.app.kingeconomy.view.fragment.QrCodeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Pushes: Ali push receiver and popup screen, JPush receiver. */
public class PushTest extends AppTestBase {

    /**
     * The app's local broadcast actions share this prefix; the receiver below strips it, so the
     * heard list holds only the short names.
     */
    private static final String P = "com.jaldelix.app.kingeconomy.";

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity and returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** An Ali push message, as the push service hands it to the app's receiver. */
    private static void aliMessage(String content) {
        // Only the content varies between calls; it carries the JSON whose "param" decides what
        // the receiver does.
        app().sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").putExtra("type", "message")
                .putExtra("messageId", "m1").putExtra("title", "消息").putExtra("content", content));
        idle();
    }

    /** A tap on an Ali push notification. */
    private static void aliOpened(String extraMap) {
        app().sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED").putExtra("title", "通知")
                .putExtra("summary", "摘要").putExtra("extraMap", extraMap));
        idle();
    }

    /** A JPush custom message. */
    private static void jpushMessage(String extras) {
        // JPush broadcasts carry the app's package as a category; the JSON payload goes in the
        // EXTRA key.
        app().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app().getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "消息").putExtra("cn.jpush.android.EXTRA", extras));
        idle();
    }

    /** The texts of the shown badges under view. */
    private static String badge(View view) {
        // Badge views are recognised by the simple class name "BadgeTextView". A visible badge
        // gives its text and a hidden one gives "". The texts are joined in child order, so two
        // visible badges "3" and "1" would give "31"; the callers parse the result as one number.
        if (view.getClass().getSimpleName().equals("BadgeTextView")) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        String text = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += badge(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    /** A finger tap (order rows take taps through a touch listener). */
    private static void tap(OrderActivity activity, View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        // Centre of the view in screen coordinates. Both events go to the decor view with a time
        // of 0, so a DOWN and UP at one point reach the rows' touch listener as a tap.
        float x = xy[0] + view.getWidth() / 2f, y = xy[1] + view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        idle();
    }

    private static Fragment qr(OrderActivity orders) {
        // Returns the first QrCodeFragment still held by the fragment manager, or null once it has
        // been dismissed and removed.
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QrCodeFragment) return fragment;
        }
        return null;
    }

    @Test
    public void aliMessageRefreshesTheHomeBadge() {
        UserInfoBean user = NoticesTest.newUser();
        HomeActivity home = NoticesTest.home();
        View bar = home.findViewById(R.id.bottom_navigation_bar);
        // The badge fills only after the server answers, so the test waits for it to show some
        // text.
        waitFor(() -> !badge(bar).isEmpty());
        // Expected value once the announcements are read: for example, a badge of "5" with "2"
        // unread announcements gives 3.
        int unread = Integer.parseInt(badge(bar)) - Integer.parseInt(NoticesTest.unread(user, "2"));
        // the announcements are read elsewhere; the push makes the home screen ask again
        new DataModelImpl(new BaseHttpImpl()).readAll(user.getUuid(), "2").compose(ResponseTransformer.handleResult()).blockingFirst();
        // Nothing on screen changes from the server-side readAll alone; the message with param
        // "105" is what makes the home screen ask for counts again, so the badge is polled until
        // it shows the new sum.
        aliMessage("{\"param\":\"105\"}");
        waitFor(() -> String.valueOf(unread).equals(badge(bar)));
    }

    @Test
    public void jpushNotificationTapOpensHome() {
        app().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"param\":\"102\"}"));
        idle();
        Intent intent = started();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The visit-confirmed push ("100") closes the visit QR the agent shows and reloads the four order lists. */
    @Test
    public void visitConfirmedPushClosesTheQrAndRebuildsTheOrderLists() {
        login();
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        ViewPager pager = orders.findViewById(R.id.vp_content);
        // The first page of the pager, kept so the test can later check that a different fragment
        // instance is shown.
        Fragment waiting = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView list = waiting.getView().findViewById(R.id.rv_list);
        // the seeded order reported two hours ago may show its visit QR
        waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                Object order = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(i);
                if ("钱先生".equals(((OrderBean) order).getClientName()) && list.findViewHolderForAdapterPosition(i) != null) {
                    tap(orders, list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_order_operate));
                    return true;
                }
            }
            return false;
        });
        idle();
        assertTrue(qr(orders).isVisible());
        // A JPush message with param "100" must show the toast, remove the QR fragment, and leave
        // a new fragment instance, still added, at the current pager position, which shows the
        // lists were rebuilt.
        jpushMessage("{\"param\":\"100\"}");
        assertEquals("上客成功", lastToast());
        assertNull(qr(orders));
        Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        assertTrue(shown != waiting && shown.isAdded());
    }

    /** A tap on an Ali notification and the popup screen of the vendor channel. */
    @Test
    public void notificationsOpenTheScreenOfTheirParam() {
        // Each row pairs a param with the screen it must open; "999" and a missing param open
        // nothing from the Ali receiver.
        Object[][] routes = {{"102", OrderDetailActivity.class}, {"103", MyStoreActivity.class}, {"104", SettingActivity.class},
                {"105", HomeActivity.class}, {"108", NoticeActivity.class}, {"109", OrderActivity.class}, {"110", OrderActivity.class},
                {"111", LoginActivity.class}, {"999", null}, {null, null}};
        for (Object[] route : routes) {
            // Every payload carries additional "2", the same value the 102 route must pass as
            // orderId and the 105 route as id.
            String extraMap = route[0] == null ? "{\"additional\":\"2\"}" : "{\"param\":\"" + route[0] + "\",\"additional\":\"2\"}";
            aliOpened(extraMap);
            Intent ali = started();
            Intent popup = new Intent(app(), PopupPushActivity.class).putExtra("extraMap", extraMap);
            // The popup screen is given the same extraMap; the intent read right after it is the
            // one it started.
            Robolectric.buildActivity(PopupPushActivity.class, popup).setup();
            Intent shown = started();
            // For an unknown or missing param, the popup screen still starts HomeActivity with id
            // 0, while the Ali receiver starts nothing.
            if (route[1] == null) {
                assertNull(ali);
                assertEquals(HomeActivity.class.getName(), shown.getComponent().getClassName());
                assertEquals(0, shown.getIntExtra("id", -1));
                continue;
            }
            for (Intent intent : new Intent[]{ali, shown}) {
                assertEquals(((Class<?>) route[1]).getName(), intent.getComponent().getClassName());
                assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
                // The route's extras: orderId "2" only for "102", id 2 only for "105", and
                // noticeType "1" only for "108"; every other route carries none of them.
                assertEquals("102".equals(route[0]) ? "2" : null, intent.getStringExtra("orderId"));
                assertEquals("105".equals(route[0]) ? 2 : -1, intent.getIntExtra("id", -1));
                assertEquals("108".equals(route[0]) ? "1" : null, intent.getStringExtra("noticeType"));
            }
        }
    }

    @Test
    public void messagesSendTheLocalBroadcastsOfTheirParam() {
        List<String> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"refresh_notice_action", "message_received_action", "refresh_leader_action", "refresh_mine_action"}) {
            filter.addAction(P + action);
        }
        // Registers for the four short actions under the prefix; LocalBroadcastManager delivers
        // them through the main looper, which the idle call in each send helper runs.
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction().substring(P.length()));
            }
        }, filter);
        // Every message first sends refresh_notice_action, then at most one more action chosen by
        // its param. "100", "101" and "106" each add one, while "107", "102" and a missing param
        // add none through Ali.
        String[][] cases = {{"100", "message_received_action"}, {"101", "refresh_leader_action"}, {"106", "refresh_mine_action"},
                {"107", null}, {"102", null}, {null, null}};
        for (String[] c : cases) {
            String content = c[0] == null ? "{}" : "{\"param\":\"" + c[0] + "\"}";
            // Cleared before each send, so each assertion sees only the broadcasts of one message.
            heard.clear();
            aliMessage(content);
            assertEquals(c[1] == null ? "[refresh_notice_action]" : "[refresh_notice_action, " + c[1] + "]", heard.toString());
            heard.clear();
            jpushMessage(content);
            // JPush also refreshes the Mine page on "107"
            String jpush = "107".equals(c[0]) ? "refresh_mine_action" : c[1];
            assertEquals(jpush == null ? "[refresh_notice_action]" : "[refresh_notice_action, " + jpush + "]", heard.toString());
        }
    }
}
