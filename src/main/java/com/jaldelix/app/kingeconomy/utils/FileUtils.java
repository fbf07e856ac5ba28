/*
 * Picks and creates the folder for downloaded files.
 */
package com.jaldelix.app.kingeconomy.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 下载目录：外部私有目录 Download，不可用时为缓存目录下的 download
     */
    public static File getParentFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir gives null when external storage is not available.
        if (dir == null) {
            dir = new File(context.getCacheDir(), "download");
        }
        // Result ignored; it is false also when the folder already exists.
        dir.mkdirs();
        return dir;
    }
}
