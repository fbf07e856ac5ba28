/*
 * Registers a saved JPEG image or MP4 video with the system media store, so galleries list it,
 * building the row from the file on disk.
 */
package com.jaldelix.app.kingeconomy.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 把文件登记到系统相册
 */
public class AlbumNotifyHelper {

    public static void insertImageToMediaStore(Context context, String filePath, long createTime) {
        ContentValues values = values(filePath, createTime, "image/jpeg");
        insert(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void insertVideoToMediaStore(Context context, String filePath, long createTime, long duration) {
        ContentValues values = values(filePath, createTime, "video/mp4");
        // Only video rows get a duration, as the caller passes it.
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        insert(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * createTime is in milliseconds, and 0 or less means now. The date columns take seconds:
     * 1700000123456 ms becomes 1700000123.
     */
    private static ContentValues values(String filePath, long createTime, String mimeType) {
        File file = new File(filePath);
        if (createTime <= 0) {
            createTime = System.currentTimeMillis();
        }
        ContentValues values = new ContentValues();
        // Title and display name are both the file name, e.g. "a.jpg" for a path ending in /a.jpg.
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, createTime / 1000);
        values.put(MediaStore.MediaColumns.DATE_ADDED, createTime / 1000);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.DATA, filePath);
        // Size is 0 when the file does not exist, as File.length reports.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return values;
    }

    private static void insert(Context context, Uri uri, ContentValues values) {
        try {
            // Any failure is only printed, so callers cannot tell whether the row was added.
            context.getContentResolver().insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
