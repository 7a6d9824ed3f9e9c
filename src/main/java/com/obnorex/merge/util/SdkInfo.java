/*
 * Keeps one activity in a static field; getContext returns that same activity, so both getters
 * return null until setActivity runs.
 */
package com.obnorex.merge.util;

import android.app.Activity;
import android.content.Context;

/**
 * The game's activity, set by SdkManager.init.
 */
public final class SdkInfo {
    private static Activity activity;

    public static void setActivity(Activity gameActivity) {
        activity = gameActivity;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        return activity;
    }
}
