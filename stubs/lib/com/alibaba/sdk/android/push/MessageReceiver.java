// Stand-in for com.alibaba.sdk.android.push.MessageReceiver (Alibaba cloud push), which no
// registry serves; push is a service, so this only turns intents into the callbacks:
//  - action "com.alibaba.sdk.android.push.RECEIVE", extra "type" = "message": onMessage with a
//    CPushMessage of the String extras "messageId", "title", "content", "traceInfo";
//  - the same action with any other "type": onNotification(title, summary, extraMap) from the
//    String extras "title", "summary" and "extraMap" (a JSON object of strings, read into a Map);
//  - action "com.alibaba.push2.action.NOTIFICATION_OPENED": onNotificationOpened(title, summary,
//    extraMap) with the "extraMap" text as it is;
//  - action "com.alibaba.push2.action.NOTIFICATION_REMOVED": onNotificationRemoved(messageId).
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extraMap = intent.getStringExtra("extraMap");
        String messageId = intent.getStringExtra("messageId");
        switch (String.valueOf(intent.getAction())) {
            case "com.alibaba.sdk.android.push.RECEIVE":
                if ("message".equals(intent.getStringExtra("type"))) {
                    onMessage(context, new CPushMessage(messageId, title, intent.getStringExtra("content"), intent.getStringExtra("traceInfo")));
                } else {
                    onNotification(context, title, summary, toMap(extraMap));
                }
                break;
            case "com.alibaba.push2.action.NOTIFICATION_OPENED":
                onNotificationOpened(context, title, summary, extraMap);
                break;
            case "com.alibaba.push2.action.NOTIFICATION_REMOVED":
                onNotificationRemoved(context, messageId);
                break;
            default:
                break;
        }
    }

    /** The string pairs of a JSON object; empty for none or bad JSON. */
    static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json == null ? "{}" : json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException ignored) {
            // not a JSON object: no extras
        }
        return map;
    }

    public abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    public abstract void onMessage(Context context, CPushMessage message);

    public abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected void onNotificationRemoved(Context context, String messageId) {
    }

    /** Hooks of the real service this stand-in never calls (no notification is shown here). */
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
    }
}
