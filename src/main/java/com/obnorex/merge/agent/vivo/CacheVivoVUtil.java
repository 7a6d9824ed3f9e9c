/*
 * Loads and shows one interstitial ad at a time for the CacheAdUtil contract, while every other ad
 * type is a no-op or reports not ready. init configures the shared ad SDK once and posts its start
 * to the UI thread. cacheInterstitial then posts the creation of an a_2 with a listener and calls
 * b() on it. The listener's c() sets adReady, which isInterstitialReady and showInterstitial
 * check. showInterstitial stores the positionName and callback that the listener's show, click and
 * close handlers use later, and it clears adReady so each loaded ad is shown at most once.
 */
package com.obnorex.merge.agent.vivo;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.vivo.mobilead.unified.interstitial.a_2;

import d.h.g.p.b_2;
import d.h.g.p.c_2;
import d.h.g.p.d_2;

import org.json.JSONObject;

public class CacheVivoVUtil implements CacheAdUtil {

    /**
     * Taken from each cacheInterstitial request and sent with every AdOperateManager report, so a
     * newer cache call changes the id reported for later events of the listener.
     */
    String adSid;
    /**
     * Set only by showInterstitial, so any report the listener sends before the first show carries
     * null.
     */
    String positionName;

    a_2 interstitialAd;
    InterstitialCallback callback;
    /**
     * True only from the listener's c() until the next cacheInterstitial or showInterstitial
     * clears it.
     */
    boolean adReady;
    /**
     * available and active are only stored and returned; nothing in this class reads them.
     */
    private boolean available;
    private boolean active;

    @Override
    public void setAvailable(boolean available) {
        this.available = available;
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isSupported() {
        // Answers true unconditionally, although only interstitials are implemented here.
        return true;
    }

    @Override
    public void cacheSplash(JSONObject json) {

    }

    @Override
    public void init(JSONObject json) {
        // The ad SDK is shared with CacheVivoUtil, so it is initialized only once
        if (!CacheVivoUtil.initialized) {
            // The flag is set before the SDK call is even posted, so later calls skip init whether
            // that call succeeds or fails.
            CacheVivoUtil.initialized = true;
            final String appId = json.optString("appId");
            b_2.a_2 builder = new b_2.a_2();
            builder.d(appId);
            builder.c(false);
            // This c_2 implementation returns null from a() and b() and true from all seven
            // boolean methods.
            builder.b(new c_2() {
                @Override
                public String a() {
                    return null;
                }

                @Override
                public d_2 b() {
                    return null;
                }

                @Override
                public boolean c() {
                    return true;
                }

                @Override
                public boolean d() {
                    return true;
                }

                @Override
                public boolean e() {
                    return true;
                }

                @Override
                public boolean f() {
                    return true;
                }

                @Override
                public boolean g() {
                    return true;
                }

                @Override
                public boolean h() {
                    return true;
                }

                @Override
                public boolean i() {
                    return true;
                }
            });
            final b_2 sdkConfig = builder.a();
            // Needs SdkInfo.getActivity() to be non-null; because the runnable is posted, init
            // returns before the SDK call runs.
            SdkInfo.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogInfo.info("vivo init:" + appId);
                    // Success and failure are only logged and change no state, so
                    // cacheInterstitial does not wait for them.
                    com.vivo.mobilead.manager.b_2.a().b(SdkInfo.getActivity().getApplication(), sdkConfig, new com.vivo.mobilead.manager.a_2() {
                        @Override
                        public void a() {
                            Log.d("SDKInit", "suceess");
                        }

                        @Override
                        public void b(@NonNull com.vivo.mobilead.unified.d.b_2 error) {
                            Log.e("SDKInit", "failed: " + error.toString());
                        }
                    });
                }
            });
        }
    }

    @Override
    public void showSplash(JSONObject json) {

    }

    @Override
    public void cacheRewardVideo(JSONObject json) {

    }

    @Override
    public void cacheInterstitial(JSONObject json) {
        final String codeId = json.optString("codeId");
        LogInfo.info("cache vivov interstitial:" + codeId);
        adSid = json.optString("adSid");
        // Cleared on the calling thread before the runnable runs, so an older ad never reads as
        // ready while the new one is being built.
        adReady = false;
        SdkInfo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.vivo.mobilead.unified.d.a_2.a_3 interstitialBuilder = new com.vivo.mobilead.unified.d.a_2.a_3(codeId);
                interstitialBuilder.m(new d.h.g.p.a_2("vivobrowser://browser.vivo.com", "test"));
                // interstitialAd is replaced only inside this runnable, so until it runs
                // isInterstitialReady still sees the old object, but with adReady false. callback
                // may still be null here, which is why each handler checks it.
                interstitialAd = new a_2(SdkInfo.getActivity(), interstitialBuilder.l(), new com.vivo.mobilead.unified.interstitial.b_2() {
                    @Override
                    public void a(com.vivo.mobilead.unified.d.b_2 adError) {
                        LogInfo.debug("vivov interstitial fail:" + adError.a() + " " + adError.b());
                        if (callback != null) {
                            callback.onFail(adError.b());
                        }
                        // Failure leaves adReady false, as it was set before the request.
                        AgentBridge.loadFailed("vivoV", "Interstitial");
                    }

                    @Override
                    public void b() {
                        if (callback != null) {
                            callback.onAdClicked();
                        }
                        // Click and show reports use the positionName of the latest
                        // showInterstitial.
                        AdOperateManager.getInstance().reportClick(positionName, adSid);
                        AgentBridge.adClicked();
                    }

                    @Override
                    public void c() {
                        LogInfo.info("vivov interstitial ready");
                        adReady = true;
                        AdOperateManager.getInstance().reportLoaded(adSid);
                        AgentBridge.loadSuccess("vivoV", "Interstitial");
                    }

                    @Override
                    public void onAdClose() {
                        // AgentBridge is told of the close before the game's callback runs.
                        AgentBridge.fullScreenAdClosed();
                        AgentBridge.adClosed("Interstitial");
                        if (callback != null) {
                            callback.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (callback != null) {
                            // The shown value is always 0.0.
                            callback.onAdShown(0.0);
                        }
                        AdOperateManager.getInstance().reportShow(positionName, adSid);
                    }
                });
                // The request is reported after the listener is attached and just before b() is
                // called on the new object.
                AdOperateManager.getInstance().reportRequest(adSid);
                interstitialAd.b();
            }
        });
    }

    @Override
    public void showRewardVideo(String positionName, final RewardVideoCallback callback) {

    }

    @Override
    public boolean isRewardVideoReady() {
        return false;
    }

    @Override
    public void showBanner(JSONObject json, ViewGroup bottomLayout, FrameLayout topLayout) {

    }

    @Override
    public boolean isMessageReady() {
        return false;
    }

    @Override
    public void cacheMessage(JSONObject jsonConfig) {

    }

    @Override
    public void destroyBanner() {

    }

    @Override
    public boolean isInterstitialReady() {
        // Both checks are needed: before the first cacheInterstitial runnable runs, interstitialAd
        // is null, and after a show, adReady is false.
        return interstitialAd != null && adReady;
    }

    @Override
    public void showInterstitial(String positionName, InterstitialCallback callback) {
        this.positionName = positionName;
        this.callback = callback;
        // When nothing is ready, the call only stores positionName and callback, and the callback
        // gets no failure.
        if (interstitialAd != null && adReady) {
            // Cleared before d() so a second call cannot reach the same ad; the caller must run
            // cacheInterstitial again.
            adReady = false;
            interstitialAd.d(SdkInfo.getActivity());
        }
    }

    @Override
    public void showMessage(String positionName, FrameLayout container, MessageCallback callback) {

    }
}
