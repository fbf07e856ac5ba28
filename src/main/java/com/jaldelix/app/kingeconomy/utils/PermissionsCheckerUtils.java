package com.jaldelix.app.kingeconomy.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 此类用于6.0以上的权限处理
 */
public class PermissionsCheckerUtils {
    /**
     * 判断是否缺少权限
     *
     * @param context     上下文
     * @param permissions 权限
     * @return 判断结果
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        // Returns true at the first denied permission; an empty permission list returns false.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否缺少权限
     *
     * @param context    上下文
     * @param permission 权限
     * @return 判断结果
     */
    public static boolean lacksPermission(Context context, String permission) {
        // Only PERMISSION_DENIED counts as lacking; any other result is treated as granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

}
