/*
 * An unbound service that, each time it is started, runs a VerifyCodeTimer built with 10000L,
 * 1000L and the Handler stored through setHandler.
 */
package com.jaldelix.app.kingeconomy.sevice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.jaldelix.app.kingeconomy.time.VerifyCodeTimer;

public class VerifyCodeService extends Service {
    /**
     * Static, so each start replaces the single timer reference shared by all instances.
     */
    private static VerifyCodeTimer mVerifyCodeTimer;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is only ever started.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // The handler is read at this moment, so setHandler must be called before the service
        // starts or the timer gets null.
        mVerifyCodeTimer = new VerifyCodeTimer(10000L, 1000L, mHandler);
        mVerifyCodeTimer.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default implementation forwards to onStart, which is where the timer is created.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private static Handler mHandler;

    public static void setHandler(Handler handler) {
        mHandler = handler;
    }
}
