/*
 * Common contract that SdkManager and the run use to drive every ad adapter. Each cached format
 * follows cache, ready check, then show, and SdkManager.showMessage checks message readiness
 * before showing. Banner has no cache step: showBanner loads into the given container and
 * destroyBanner releases it.
 */
package com.obnorex.merge.agent;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;

import org.json.JSONObject;

/**
 * One ad source's adapter: init, then cache and show each ad format it serves. A format it does
 * not serve is left empty.
 */
public interface CacheAdUtil {
    boolean isSupported();
    void init(JSONObject config);

    void setAvailable(boolean support);
    boolean isAvailable();
    void setActive(boolean canPlay);
    boolean isActive();

    void cacheRewardVideo(JSONObject config);
    boolean isRewardVideoReady();
    void showRewardVideo(String positionName, RewardVideoCallback callback);

    void cacheInterstitial(JSONObject config);
    boolean isInterstitialReady();
    void showInterstitial(String positionName, InterstitialCallback callback);

    /**
     * SdkManager passes its banner slot as both container and frameLayout.
     */
    void showBanner(JSONObject config, ViewGroup container, FrameLayout frameLayout);
    void destroyBanner();

    void cacheSplash(JSONObject config);
    void showSplash(JSONObject config);

    void cacheMessage(JSONObject config);
    boolean isMessageReady();
    /**
     * container is SdkManager's shared message slot, for the adapter to fill.
     */
    void showMessage(String positionName, FrameLayout container, MessageCallback callback);
}
