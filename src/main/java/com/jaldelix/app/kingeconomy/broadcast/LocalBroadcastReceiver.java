/*
 * Forwards any broadcast it receives to the TestCode service. It starts the service with a new
 * intent that copies only the action, so extras of the incoming intent never reach the service.
 */
package com.jaldelix.app.kingeconomy.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldelix.app.kingeconomy.sevice.TestCode;

/**
 * 本地广播，用于开启测试码服务
 */
public class LocalBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent it = new Intent(context, TestCode.class);
        it.setAction(intent.getAction());
        context.startService(it);
    }
}
