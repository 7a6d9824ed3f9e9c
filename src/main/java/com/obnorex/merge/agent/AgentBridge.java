/*
 * Static funnel the adapters call on ad events. Most calls only write a log line, while setUserId
 * and adClicked persist through AdPrefs using SdkInfo's context. bannerClosed routes through
 * SdkManager.
 */
package com.obnorex.merge.agent;

import android.view.View;
import android.view.ViewGroup;

import com.obnorex.merge.SdkManager;
import com.obnorex.merge.prefs.AdPrefs;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

/**
 * Where the adapters report ad events to the rest of the SDK.
 */
public final class AgentBridge {

    public static void setUserId(String userId) {
        AdPrefs.setChannelUserid(SdkInfo.getContext(), userId);
    }

    public static void loadSuccess(String agent, String type) {
        LogInfo.info("ad loaded:" + agent + " " + type);
    }

    public static void loadFailed(String agent, String type) {
        LogInfo.info("ad load failed:" + agent + " " + type);
    }

    public static void adShown(String agent, String type) {
        LogInfo.info("ad shown:" + agent + " " + type);
    }

    public static void adClosed(String type) {
        LogInfo.info("ad closed:" + type);
    }

    public static void fullScreenAdClosed() {
        LogInfo.info("full screen ad closed");
    }

    public static void adClicked() {
        AdPrefs.incrementAdsClickValue(SdkInfo.getContext());
    }

    /**
     * Hides the container the failed banner was placed in. The caller must pass that container,
     * and it must be non-null.
     */
    public static void bannerFailed(String positionName, ViewGroup container) {
        LogInfo.info("banner failed:" + positionName);
        container.setVisibility(View.GONE);
    }

    /**
     * Goes through SdkManager so the remembered banner adapter is destroyed and the slot is hidden
     * together.
     */
    public static void bannerClosed() {
        SdkManager.hideBanner();
    }
}
