/*
 * Lazily created singleton whose public context field SdkManager.init sets to the application
 * context. The field stays null until init runs.
 */
package com.obnorex.merge.manager;

import android.content.Context;

/**
 * Holds the application context that AdPrefs and AdOperateManager store through.
 */
public final class AdManager {
    private static AdManager instance;

    public Context context;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }
}
