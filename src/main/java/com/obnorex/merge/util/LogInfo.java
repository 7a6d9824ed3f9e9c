/*
 * Sends messages to Android's Log at info, debug or error level, all under one fixed tag so they
 * can be filtered together.
 */
package com.obnorex.merge.util;

import android.util.Log;

/**
 * The library's log, under one tag.
 */
public final class LogInfo {
    private static final String TAG = "MergeSdk";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
