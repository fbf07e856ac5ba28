/*
 * Process-wide list of live screens, filled and emptied by BaseActivity's onCreate and onDestroy,
 * and used to close one kind of screen or all of them.
 */
package com.jaldelix.app.kingeconomy.library.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, oldest first.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManager getAppInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void finishActivity(Class<?> clazz) {
        // Iterates over a copy so removals cannot break the loop; it matches the exact class, not
        // subclasses.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass().equals(clazz)) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        // Emptied at once; the removeActivity calls that the finishing screens make later find
        // nothing.
        mActivities.clear();
    }
}
