/*
 * Reads a named file from the app's assets and returns its full text as one string. If opening or
 * reading fails, the exception is printed and whatever was read so far is returned, which may be
 * empty.
 */
package com.jaldelix.app.kingeconomy.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * json 工具
 */
public class JsonUtil {

    /**
     * 获取json
     * @param context
     * @param jsonName
     * @return
     */
    public static String getJson(Context context, String jsonName) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            AssetManager manager = context.getAssets();
            reader = new BufferedReader(new InputStreamReader(manager.open(jsonName)));
            String line = null;
            // readLine drops line terminators and none are added back, so a multi-line file is
            // joined into one line.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    // Closing runs whether or not reading succeeded, so the asset stream is not
                    // left open.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }
}
