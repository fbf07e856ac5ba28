/*
 * Handles Alibaba Cloud push callbacks by turning push payloads into in-app actions. Each data
 * message in onMessage triggers a local refresh-notice broadcast and then, depending on the param
 * field of the JSON content parsed into PushBean, may send one more broadcast through
 * LocalBroadcastManager. A tap on a notification in onNotificationOpened parses the fourth
 * argument the same way and starts an activity chosen by param, adding extras for some codes. The
 * remaining notification callbacks only log or defer to the SDK base class, and unknown or missing
 * param values do nothing.
 */
package com.jaldelix.app.kingeconomy.broadcast.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.jaldelix.app.kingeconomy.bean.PushBean;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.view.activity.HomeActivity;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
import com.jaldelix.app.kingeconomy.view.activity.MyStoreActivity;
import com.jaldelix.app.kingeconomy.view.activity.NoticeActivity;
import com.jaldelix.app.kingeconomy.view.activity.OrderActivity;
import com.jaldelix.app.kingeconomy.view.activity.OrderDetailActivity;
import com.jaldelix.app.kingeconomy.view.activity.SettingActivity;
import com.orhanobut.logger.Logger;

import java.util.Map;

/**
 * Receives push messages and notifications from Alibaba cloud push.
 */
public class AliCloudReceiver extends MessageReceiver {

    public static final String REC_TAG = "AliCloudReceiver";
    public static int notifyId = 0;

    @Override
    public void onNotification(Context context, String s, String s1, Map<String, String> map) {
        // Notification arrivals are only logged; any action happens when the user opens one.
        Logger.e("MPS:MessageReceiver", "aliPush收到通知");
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Logger.e("MPS:MessageReceiver", "aliPush收到消息");
        String content = cPushMessage.getContent();
        String messageId = cPushMessage.getMessageId();
        String title = cPushMessage.getTitle();
        String summary = cPushMessage.getTraceInfo();

        // This broadcast is sent before any parsing, so listeners for this action refresh on every
        // message, even one with empty or unparseable content.
        Intent intent = new Intent();
        intent.setAction("com.jaldelix.app.kingeconomy.refresh_notice_action");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        if (!CommonUtils.isNullOrEmpty(content)) {
            // Gson returns null when the text holds no JSON value, such as whitespace only, and
            // the null check below covers that case.
            Gson gson = new Gson();
            PushBean pushBean = gson.fromJson(content, PushBean.class);
            // A switch on a null String throws NullPointerException, so a payload without param is
            // dropped here instead.
            if (pushBean != null && pushBean.getParam() != null) {
                // Only the codes 100, 101 and 106 send an extra broadcast, each with its own
                // action. For example, content {"param":"101"} yields the refresh-notice broadcast
                // followed by the refresh-leader one.
                switch (pushBean.getParam()) {
                    case "100":
                        Intent intent1 = new Intent();
                        intent1.setAction("com.jaldelix.app.kingeconomy.message_received_action");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                        break;
                    case "101":
                        Intent intent2 = new Intent();
                        intent2.setAction("com.jaldelix.app.kingeconomy.refresh_leader_action");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
                        break;
                    case "106":
                        Intent intent3 = new Intent();
                        intent3.setAction("com.jaldelix.app.kingeconomy.refresh_mine_action");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onNotificationOpened(Context context, String s, String s1, String s2) {
        // Uses the same parsing and null guards as onMessage, applied to the fourth callback
        // argument.
        if (!CommonUtils.isNullOrEmpty(s2)) {
            Gson gson = new Gson();
            PushBean pushBean = gson.fromJson(s2, PushBean.class);
            if (pushBean != null && pushBean.getParam() != null) {
                switch (pushBean.getParam()) {
                    case "102":
                        // Passes the payload's additional field as the orderId extra; it may be
                        // null if the payload omits it.
                        Intent intent1 = new Intent(context, OrderDetailActivity.class);
                        String orderId = pushBean.getAdditional();
                        intent1.putExtra("orderId", orderId);
                        // The receiver's context is not an Activity, and Android requires
                        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        break;
                    case "103":
                        Intent intent2 = new Intent(context, MyStoreActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                        break;
                    case "104":
                        Intent intent3 = new Intent(context, SettingActivity.class);
                        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent3);
                        break;
                    case "105":
                        Intent intent4 = new Intent(context, HomeActivity.class);
                        // The id extra is the int 2, not a String, so the receiving activity must
                        // read it with getIntExtra.
                        intent4.putExtra("id", 2);
                        intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent4);
                        break;
                    case "108":
                        Intent intent5 = new Intent(context, NoticeActivity.class);
                        // noticeType is passed as the String "1", not as an int.
                        intent5.putExtra("noticeType", "1");
                        intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent5);
                        break;
                    case "109":
                        Intent intent6 = new Intent(context, OrderActivity.class);
                        intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent6);
                        break;
                    // Handled exactly like 109, opening OrderActivity with no extras.
                    case "110":
                        Intent intent7 = new Intent(context, OrderActivity.class);
                        intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent7);
                        break;
                    case "111":
                        Intent intent8 = new Intent(context, LoginActivity.class);
                        intent8.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent8);
                        break;
                    // Codes outside this list, including 100, 101 and 106 used by onMessage, open
                    // nothing.
                    default:
                        break;
                }
            }
        }

    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String s, String s1, String s2) {
        // These three overrides add nothing and defer entirely to the SDK base class.
        super.onNotificationClickedWithNoAction(context, s, s1, s2);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String s, String s1, Map<String, String> map, int i, String s2, String s3) {
        super.onNotificationReceivedInApp(context, s, s1, map, i, s2, s3);
    }

    @Override
    protected void onNotificationRemoved(Context context, String s) {
        super.onNotificationRemoved(context, s);
    }
}
