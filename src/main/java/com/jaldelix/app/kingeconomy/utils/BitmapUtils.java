/*
 * Encodes a bitmap as PNG bytes, optionally recycling it afterwards.
 */
package com.jaldelix.app.kingeconomy.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public class BitmapUtils {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycled only after compress has written the bytes; PNG ignores the quality of 100.
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
