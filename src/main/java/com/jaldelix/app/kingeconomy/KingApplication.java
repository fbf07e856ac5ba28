/*
 * Initialises Realm and the Logger Android adapter once, when the application process starts.
 */
package com.jaldelix.app.kingeconomy;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import io.realm.Realm;

/**
 * 应用入口：初始化 Realm 与日志
 */
public class KingApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Realm needs this context before any Realm instance can be opened.
        Realm.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
