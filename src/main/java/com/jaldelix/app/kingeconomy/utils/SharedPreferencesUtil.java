/*
 * Wraps Android SharedPreferences with typed put and get calls on a single named preferences file.
 * The file name is set by the constructor or later by change. Every call looks the file up again
 * through the application context using the current name, so switching the name redirects all
 * later calls on this instance. The put methods write with apply, while clear and remove write
 * with commit.
 */
package com.jaldelix.app.kingeconomy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Set;

/**
 * SharedPreferences 工具
 */
public class SharedPreferencesUtil {

    /**
     * Used as a literal preferences file name. It is not the default file that PreferenceManager
     * returns.
     */
    private static final String DEFAULT_NAME = "default";
    /**
     * The stored context is only used to reach the application context, which performs every
     * lookup.
     */
    private Context mContext;
    /**
     * Both constructors overwrite this initial value. It alone decides which file each call reads
     * or writes.
     */
    private String mName = DEFAULT_NAME;

    public SharedPreferencesUtil(Context context) {
        this(context, DEFAULT_NAME);
    }

    public SharedPreferencesUtil(Context context, String spName) {
        mContext = context;
        mName = spName;
    }

    /**
     * 更换文件
     *
     * @param name
     * @return
     */
    public SharedPreferencesUtil change(String name) {
        // Mutates this instance rather than returning a new one, so anything sharing the instance
        // also switches files. Returning this allows chaining, e.g. change("a").putInt("k", 1).
        mName = name;
        return this;
    }


    // -------------------------- set -----------------------------

    /**
     * 存储一个可为空的字符串
     *
     * @param key
     * @param value
     */
    public void putString(@NonNull String key, @Nullable String value) {
        // A fresh editor is opened per call on the file named by mName at that moment.
        // MODE_PRIVATE limits access to this app.
        SharedPreferences.Editor editor = mContext.getApplicationContext()
                .getSharedPreferences(mName, Context.MODE_PRIVATE).edit();
        // Putting a null string removes the key, so a later getString returns its default.
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background. A get
        // right after therefore already sees the new value.
        editor.apply();
    }

    public void putStringSet(@NonNull String key, @Nullable Set<String> values) {
        SharedPreferences.Editor editor = mContext.getApplicationContext()
                .getSharedPreferences(mName, Context.MODE_PRIVATE).edit();
        // As with putString, a null set removes the key.
        editor.putStringSet(key, values);
        editor.apply();
    }

    /**
     * 存储一个int类型
     *
     * @param key
     * @param value
     */
    public void putInt(@NonNull String key, int value) {
        SharedPreferences.Editor editor = mContext.getApplicationContext()
                .getSharedPreferences(mName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 存储一个long
     *
     * @param key
     * @param value
     */
    public void putLong(@NonNull String key, long value) {
        SharedPreferences.Editor editor = mContext.getApplicationContext()
                .getSharedPreferences(mName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 存储一个浮点数据
     *
     * @param key
     * @param value
     */
    public void putFloat(@NonNull String key, float value) {
        SharedPreferences.Editor editor = mContext.getApplicationContext()
                .getSharedPreferences(mName, Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * 存储一个boolean类型数据
     *
     * @param key
     * @param value
     */
    public void putBoolean(@NonNull String key, boolean value) {
        SharedPreferences.Editor editor = mContext.getApplicationContext()
                .getSharedPreferences(mName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    // --------------------------get ------------------------------------

    /**
     * 获取一个可能为空的字符串，传递一个默认值；
     *
     * @param key
     * @param defValue
     * @return
     */
    public String getString(@NonNull String key, @Nullable String defValue) {
        SharedPreferences prefs = mContext.getApplicationContext()
                .getSharedPreferences(mName, Context.MODE_PRIVATE);
        // defValue is returned only when the key is absent.
        return prefs.getString(key, defValue);
    }

    public Set<String> getStringSet(@NonNull String key, @Nullable Set<String> defValues) {
        SharedPreferences prefs = mContext.getApplicationContext()
                .getSharedPreferences(mName, Context.MODE_PRIVATE);
        // The returned set is the stored instance and should not be modified by the caller.
        return prefs.getStringSet(key, defValues);
    }
    /**
     * 获取int类型数据
     *
     * @param key
     * @param defValue
     * @return
     */
    public int getInt(@NonNull String key, int defValue) {
        SharedPreferences prefs = mContext.getApplicationContext()
                .getSharedPreferences(mName, Context.MODE_PRIVATE);
        // Throws ClassCastException if the key holds another type, for example a value stored with
        // putLong.
        return prefs.getInt(key, defValue);
    }

    /**
     * 获取一个long数据
     *
     * @param key
     * @param defValue
     * @return
     */
    public long getLong(@NonNull String key, long defValue) {
        SharedPreferences prefs = mContext.getApplicationContext()
                .getSharedPreferences(mName, Context.MODE_PRIVATE);
        return prefs.getLong(key, defValue);
    }

    /**
     * 获取一个浮点类型数据
     *
     * @param key
     * @param defValue
     * @return
     */
    public float getFloat(@NonNull String key, float defValue) {
        SharedPreferences prefs = mContext.getApplicationContext()
                .getSharedPreferences(mName, Context.MODE_PRIVATE);
        return prefs.getFloat(key, defValue);
    }

    /**
     * 获取boolean数据
     *
     * @param key
     * @param defValue
     * @return
     */
    public boolean getBoolean(@NonNull String key, boolean defValue) {
        SharedPreferences prefs = mContext.getApplicationContext()
                .getSharedPreferences(mName, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

    /**
     * 清除数据
     */
    public void clear() {
        SharedPreferences.Editor preferences = mContext.getApplicationContext()
                .getSharedPreferences(mName, Context.MODE_PRIVATE).edit();
        preferences.clear();
        // commit blocks until the write finishes. The boolean it returns is ignored here.
        preferences.commit();
    }

    public void remove(String key) {
        SharedPreferences.Editor preferences = mContext.getApplicationContext()
                .getSharedPreferences(mName, Context.MODE_PRIVATE).edit();
        preferences.remove(key);
        // Removing an absent key leaves the file unchanged and still commits synchronously.
        preferences.commit();
    }

}
