/*
 * Static entry point that holds library-wide state. init stores the activity and application
 * context and loads appId and sdkOpen from the MeSdkConfig.json asset. The banner and message
 * calls each lay one shared slot over the current activity and hand it to an adapter. init must
 * run first, because showSlot takes its activity from SdkInfo. Only one banner adapter is
 * remembered, so showing a new banner destroys the previous adapter's banner first.
 */
package com.obnorex.merge;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.vivo.ChannelUtilVivo;
import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library's start: init(Activity) with the game's activity, then the banner and message slots
 * that the adapters fill.
 */
public final class SdkManager {
    /**
     * appId and sdkOpen keep their defaults, empty and false, when the config asset cannot be
     * parsed.
     */
    private static String appId = "";
    private static boolean sdkOpen;

    /**
     * Each slot is created lazily by showSlot and recreated when the current activity changes.
     * bannerUtil is the adapter whose banner occupies the banner slot.
     */
    private static FrameLayout bannerSlot;
    private static CacheAdUtil bannerUtil;
    private static FrameLayout messageSlot;

    public static void init(Activity activity) {
        SdkInfo.setActivity(activity);
        AdManager.getInstance().context = activity.getApplicationContext();
        try {
            // optString and optBoolean return empty and false for missing keys, so only malformed
            // JSON reaches the catch.
            JSONObject config = new JSONObject(ChannelUtilVivo.readAssetFile(activity, "MeSdkConfig.json"));
            appId = config.optString("appId");
            sdkOpen = config.optBoolean("sdkOpen");
        } catch (JSONException e) {
            LogInfo.error("MeSdkConfig.json unreadable:" + e.getMessage());
        }
    }

    public static String getAppId() {
        return appId;
    }

    public static boolean isSdkOpen() {
        return sdkOpen;
    }

    public static void showBanner(CacheAdUtil util, JSONObject config) {
        if (bannerUtil != null) {
            bannerUtil.destroyBanner();
        }
        bannerUtil = util;
        bannerSlot = showSlot(bannerSlot, Gravity.BOTTOM);
        // The same banner slot is passed as both the container and the frameLayout argument.
        util.showBanner(config, bannerSlot, bannerSlot);
    }

    public static void hideBanner() {
        if (bannerUtil != null) {
            bannerUtil.destroyBanner();
        }
        if (bannerSlot != null) {
            bannerSlot.setVisibility(View.GONE);
        }
    }

    public static void showMessage(CacheAdUtil util, String positionName, MessageCallback callback) {
        // The ready check lives here, so an adapter's showMessage is only reached when it reports
        // a cached ad. On failure the slot is left untouched.
        if (!util.isMessageReady()) {
            callback.onFail("message ad not ready");
            return;
        }
        messageSlot = showSlot(messageSlot, Gravity.CENTER);
        util.showMessage(positionName, messageSlot, callback);
    }

    public static void hideMessage() {
        if (messageSlot != null) {
            messageSlot.setVisibility(View.GONE);
        }
    }

    /**
     * Lays the slot over the activity's content once per activity and makes it visible.
     */
    private static FrameLayout showSlot(FrameLayout slot, int gravity) {
        Activity activity = SdkInfo.getActivity();
        // A slot whose context is not the current activity belongs to an earlier screen, so a
        // fresh one is built and added to the current content view.
        if (slot == null || slot.getContext() != activity) {
            slot = new FrameLayout(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            activity.addContentView(slot, params);
        }
        slot.setVisibility(View.VISIBLE);
        return slot;
    }
}
