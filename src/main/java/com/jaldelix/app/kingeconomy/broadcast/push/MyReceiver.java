/*
 * Handles the JPush SDK's broadcasts according to their action. Registration, connection,
 * notification-received and rich-push callbacks are only logged. A custom message sends an in-app
 * refresh broadcast and then, from the JSON in its extras, one more app-local broadcast chosen by
 * the push parameter. Tapping a notification opens HomeActivity. All app-local broadcasts go
 * through LocalBroadcastManager, so only receivers registered with it inside this process see
 * them. Any exception thrown while handling is caught and logged rather than escaping onReceive.
 */
package com.jaldelix.app.kingeconomy.broadcast.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jaldelix.app.kingeconomy.bean.PushBean;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.view.activity.HomeActivity;
import com.orhanobut.logger.Logger;

public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "JIGUANG";

    @Override
    public void onReceive(Context context, Intent intent) {
        // intent.getExtras() can return null; the first bundle access then throws
        // NullPointerException, which the catch at the end logs.
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                final String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.e("ACTION_REGISTRATION_ID" + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.e("ACTION_MESSAGE_RECEIVED");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                final String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                final String msg = bundle.getString("cn.jpush.android.ALERT");
                final String extras = bundle.getString("cn.jpush.android.EXTRA");
                Intent refreshIntent = new Intent();//广播发送终端
                refreshIntent.setAction("com.jaldelix.app.kingeconomy.refresh_notice_action");//声明Action标识。广播接收终端根据action判断目标广播
                // This is sent for every custom message, before and regardless of the extras, so
                // listeners of refresh_notice_action refresh even when the payload is empty or
                // cannot be parsed.
                LocalBroadcastManager.getInstance(context).sendBroadcast(refreshIntent);
                if (!CommonUtils.isNullOrEmpty(extras)) {
                    // Malformed JSON makes Gson throw, which lands in the catch after the notice
                    // broadcast has already gone out. A literal JSON null yields a null bean,
                    // which the check below skips.
                    PushBean bean = new Gson().fromJson(extras, PushBean.class);
                    if (bean != null) {
                        // 按推送参数分发对应的本地广播
                        switch (bean.getParam()) {
                            // A null param makes this string switch throw NullPointerException,
                            // which is caught below. Code "100" sends message_received_action,
                            // "101" sends refresh_leader_action, and both "106" and "107" send
                            // refresh_mine_action. "102" to "105" and any other code send nothing.
                            case "100":
                                Intent messageIntent = new Intent();//广播发送终端
                                messageIntent.setAction("com.jaldelix.app.kingeconomy.message_received_action");//声明Action标识。广播接收终端根据action判断目标广播
                                LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent);
                                break;
                            case "101":
                                Intent leaderIntent = new Intent();//广播发送终端
                                leaderIntent.setAction("com.jaldelix.app.kingeconomy.refresh_leader_action");//声明Action标识。广播接收终端根据action判断目标广播
                                LocalBroadcastManager.getInstance(context).sendBroadcast(leaderIntent);
                                break;
                            case "102":
                                break;
                            case "103":
                                break;
                            case "104":
                                break;
                            case "105":
                                break;
                            case "106":
                                Intent mineRefreshIntent = new Intent();//广播发送终端
                                mineRefreshIntent.setAction("com.jaldelix.app.kingeconomy.refresh_mine_action");//声明Action标识。广播接收终端根据action判断目标广播
                                LocalBroadcastManager.getInstance(context).sendBroadcast(mineRefreshIntent);
                                break;
                            case "107":
                                Intent newsRefreshIntent = new Intent();//广播发送终端
                                newsRefreshIntent.setAction("com.jaldelix.app.kingeconomy.refresh_mine_action");//声明Action标识。广播接收终端根据action判断目标广播
                                LocalBroadcastManager.getInstance(context).sendBroadcast(newsRefreshIntent);
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.e("ACTION_NOTIFICATION_RECEIVED");
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Intent mIntent = new Intent(context, HomeActivity.class);
                // The receiver's context is not an Activity, and starting an activity from such a
                // context without FLAG_ACTIVITY_NEW_TASK throws an AndroidRuntimeException.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.e("ACTION_RICHPUSH_CALLBACK");
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.e("ACTION_CONNECTION_CHANGE.");
            }
        } catch (Exception e) {
            Logger.e("推送异常", e);
        }

    }

}
