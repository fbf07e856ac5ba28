/*
 * Package manager lookups: this app's version name, and whether another package is installed.
 */
package com.jaldelix.app.kingeconomy.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息工具
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // "0" when the lookup fails.
            return "0";
        }
    }

    /**
     * 是否安装了某应用
     */
    public static boolean isApplicationAvilible(Context context, String pkg) {
        try {
            // Any package info found counts as installed; NameNotFoundException means it is not.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
