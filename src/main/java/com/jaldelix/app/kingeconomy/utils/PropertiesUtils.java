/*
 * Loads the app's config.properties asset into a Properties object.
 */
package com.jaldelix.app.kingeconomy.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 assets/config.properties
 */
public class PropertiesUtils {

    public static Properties getProperties(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // An unreadable asset is printed, and the caller gets the keys loaded so far, or none
            // if the file could not be opened, never null.
            e.printStackTrace();
        }
        return properties;
    }
}
