/*
 * Loads native express ads from the vivo mobile ad SDK for two slots: a message ad placed in a
 * caller's container, and an interstitial shown by starting NativeExpressInterstitialActivity.
 * Each cache call posts to the UI thread of SdkInfo's activity, builds a loader with a listener,
 * calls a() on it and reports the request. The listener keeps the loaded ad in a static field and
 * sends show, click and close events to the current callback, AdOperateManager and AgentBridge.
 * SDK setup shares CacheVivoUtil's static initialized flag, and the reward video, splash and
 * banner methods load nothing.
 */
package com.obnorex.merge.agent.vivo;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.vivo.activityv.NativeExpressInterstitialActivity;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.vivo.mobilead.unified.d.a_2.a_3;
import com.vivo.mobilead.unified.f.a_2;
import com.vivo.mobilead.unified.f.b_2;
import com.vivo.mobilead.unified.f.c_2;

import d.h.g.p.d_2;

import org.json.JSONObject;

public class CacheVivoNativeUtil implements CacheAdUtil {

    /**
     * Written only by setActive and setAvailable and read only by isActive and isAvailable;
     * nothing in this class checks them.
     */
    private boolean active;
    private boolean available;
    /**
     * Position from the latest show call. The listeners read it when they report, so events from
     * an ad loaded earlier are filed under whichever position was set last.
     */
    String positionName;
    /**
     * Set by showMessage and null before it, so a message load failure before the first show
     * reaches only AgentBridge.
     */
    MessageCallback messageCallback;

    /**
     * One id shared by both slots. Every cache or show call overwrites it, and the listeners read
     * it when each event arrives, so a message and an interstitial cached back to back both report
     * the later id.
     */
    String adSid;

    /**
     * The cached message ad. A non-null value is what isMessageReady reports. It is cleared on
     * close, either by the listener's e callback or by the close-button listener in
     * NativeMessageCloseListener.
     */
    static c_2 nativeAd;
    /**
     * Replaced on every cacheMessage call, so only the latest message loader is referenced.
     */
    a_2 messageLoader;

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void cacheRewardVideo(JSONObject config) {

    }

    @Override
    public void cacheMessage(JSONObject config) {
        final String codeId = config.optString("codeId");
        adSid = config.optString("adSid");
        // The loader is built and started on the UI thread. This method returns before that
        // happens, so readiness can only be seen later through isMessageReady.
        SdkInfo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                a_3 builder = new a_3(codeId);
                builder.t(1);
                messageLoader = new a_2(SdkInfo.getActivity(), builder.l(), new b_2() {
                    @Override
                    public void a(com.vivo.mobilead.unified.d.b_2 adError) {
                        // Load failure is logged, sent to AgentBridge under source vivoNative and
                        // slot Msg, and passed to the callback as adError.b() when one is set.
                        LogInfo.error("vivo native interstitial load fail:" + adError.a() + " " + adError.b());
                        AgentBridge.loadFailed("vivoNative", "Msg");
                        if (messageCallback != null) {
                            messageCallback.onFail(adError.b());
                        }
                    }

                    @Override
                    public void b(c_2 nativeResponse) {
                        // A null response leaves any earlier ad in place and reports neither
                        // success nor failure.
                        if (nativeResponse != null) {
                            // Static, so the ad outlives this instance, and a later load replaces
                            // an unshown one without releasing it.
                            nativeAd = nativeResponse;
                            AdOperateManager.getInstance().reportLoaded(adSid);
                            AgentBridge.loadSuccess("vivoNative", "Msg");
                        }
                    }

                    @Override
                    public void c(c_2 ad) {
                        if (messageCallback != null) {
                            messageCallback.onAdShow();
                        }
                        // The show is reported even when no callback is set.
                        AdOperateManager.getInstance().reportShow(positionName, adSid);
                    }

                    @Override
                    public void d(c_2 ad) {
                        if (messageCallback != null) {
                            messageCallback.onAdClicked();
                        }
                        AdOperateManager.getInstance().reportClick(positionName, adSid);
                    }

                    @Override
                    public void e(c_2 ad) {
                        // Close order: the callback is told first, then the cached ad gets a() and
                        // is cleared, so isMessageReady stays false until another load succeeds.
                        // The null check covers an ad already cleared by the close button.
                        if (messageCallback != null) {
                            messageCallback.onAdClosed();
                        }
                        if (nativeAd != null) {
                            nativeAd.a();
                            nativeAd = null;
                        }
                        AgentBridge.adClosed("Msg");
                        SdkManager.hideMessage();
                    }
                });

                // a() is called only after the listener is attached. The request is reported right
                // after that call returns, not after the result arrives.
                messageLoader.a();
                AdOperateManager.getInstance().reportRequest(adSid);
            }
        });

    }

    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback callback) {

    }

    @Override
    public void destroyBanner() {

    }

    @Override
    public void init(final JSONObject config) {
        // The flag is CacheVivoUtil's static, so across both classes only the first init does any
        // work. Later calls, even with another appId, are ignored, and because the flag is set
        // before the SDK answers, a failed init is never retried.
        if (!CacheVivoUtil.initialized) {
            CacheVivoUtil.initialized = true;

            final String appId = config.optString("appId");
            // The builder and its options object are made on the calling thread; only the SDK call
            // is posted to the UI thread.
            d.h.g.p.b_2.a_2 builder = new d.h.g.p.b_2.a_2();
            builder.d(appId);
            builder.c(false);
            builder.b(new d.h.g.p.c_2() {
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
            final d.h.g.p.b_2 initConfig = builder.a();
            SdkInfo.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogInfo.info("vivo native init:" + appId);
                    SdkInfo.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogInfo.info("vivo init:" + appId);
                            // The application object is passed, not the activity. The result is
                            // only logged under the SDKInit tag, so no caller learns whether init
                            // succeeded and no cache call waits for it.
                            com.vivo.mobilead.manager.b_2.a().b(SdkInfo.getActivity().getApplication(), initConfig, new com.vivo.mobilead.manager.a_2() {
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
            });
        }
    }

    @Override
    public void setAvailable(boolean support) {
        available = support;
    }

    @Override
    public void showSplash(JSONObject config) {

    }

    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * Records the sid here; the load itself runs on the UI thread inside loadInterstitial.
     */
    @Override
    public void cacheInterstitial(JSONObject config) {
        final String codeId = config.optString("codeId");
        adSid = config.optString("adSid");
        loadInterstitial(codeId);

    }

    @Override
    public boolean isMessageReady() {
        return nativeAd != null;
    }

    @Override
    public void showBanner(JSONObject config, ViewGroup container, FrameLayout frameLayout) {
        // Only records position and sid; no banner is requested and the container is left
        // untouched.
        positionName = config.optString("positionName");
        adSid = config.optString("adSid");
    }

    @Override
    public void showInterstitial(String positionName, InterstitialCallback callback) {
        LogInfo.info("show vivo native interstitial");
        this.positionName = positionName;
        interstitialCallback = callback;
        Intent intent = new Intent(SdkInfo.getActivity(), NativeExpressInterstitialActivity.class);
        intent.putExtra("positionName", this.positionName);
        intent.putExtra("adSid", adSid);
        SdkInfo.getActivity().startActivity(intent);
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public void setActive(boolean canPlay) {
        active = canPlay;
    }

    @Override
    public boolean isRewardVideoReady() {
        return false;
    }

    @Override
    public void cacheSplash(JSONObject config) {

    }

    @Override
    public boolean isInterstitialReady() {
        return interstitialAd != null;
    }


    /**
     * Static, so takeInterstitialAd can reach it without an instance; only the load listener sets
     * it.
     */
    static c_2 interstitialAd;
    a_2 interstitialLoader;

    /**
     * Static and overwritten by every showInterstitial. The loader listener reads it when events
     * arrive, so a load failure before the first show reaches no callback.
     */
    static InterstitialCallback interstitialCallback;

    /**
     * Hands the loaded ad out once. The field is cleared, so isInterstitialReady turns false and a
     * second take returns null until another load succeeds.
     */
    public static c_2 takeInterstitialAd() {
        c_2 nativeResponse = interstitialAd;
        interstitialAd = null;
        return nativeResponse;
    }

    public static InterstitialCallback getInterstitialCallback() {
        return interstitialCallback;
    }

    /**
     * Follows the same steps as cacheMessage, but fills interstitialAd, reports under slot
     * Interstitial and uses the static interstitialCallback.
     */
    public void loadInterstitial(final String codeId) {
        SdkInfo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                a_3 builder = new a_3(codeId);
                builder.t(1);
                interstitialLoader = new a_2(SdkInfo.getActivity(), builder.l(), new b_2() {
                    @Override
                    public void a(com.vivo.mobilead.unified.d.b_2 adError) {
                        LogInfo.error("vivo native interstitial load fail:" + adError.a() + " " + adError.b());
                        AgentBridge.loadFailed("vivoNative", "Interstitial");
                        if (interstitialCallback != null) {
                            interstitialCallback.onFail(adError.b());
                        }
                    }

                    @Override
                    public void b(c_2 nativeResponse) {
                        if (nativeResponse != null) {
                            interstitialAd = nativeResponse;
                            AdOperateManager.getInstance().reportLoaded(adSid);
                            AgentBridge.loadSuccess("vivoNative", "Interstitial");
                        }
                    }

                    @Override
                    public void c(c_2 ad) {
                        LogInfo.info("vivo native interstitial onAdShow");
                        if (interstitialCallback != null) {
                            // A fixed 0.0 is passed as the shown value.
                            interstitialCallback.onAdShown(0.0);
                        }
                        AdOperateManager.getInstance().reportShow(positionName, adSid);
                    }

                    @Override
                    public void d(c_2 ad) {
                        LogInfo.info("vivo native interstitial onAdClick");
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClicked();
                        }
                        AdOperateManager.getInstance().reportClick(positionName, adSid);
                        // Unlike the message path, a click here is also sent to
                        // AgentBridge.adClicked.
                        AgentBridge.adClicked();
                    }

                    @Override
                    public void e(c_2 ad) {
                        // Unlike the message close, the ad object gets no a() call and no field is
                        // cleared. The bridge hears a full-screen close and a slot close, then
                        // closeInstance is called.
                        LogInfo.info("vivo native interstitial onAdClose");
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClosed();
                        }
                        AgentBridge.fullScreenAdClosed();
                        AgentBridge.adClosed("Interstitial");
                        NativeExpressInterstitialActivity.closeInstance();
                    }
                });

                interstitialLoader.a();
                AdOperateManager.getInstance().reportRequest(adSid);
            }
        });

    }

    /**
     * Puts the loaded express view and a close button (NativeMessageCloseListener) into the container.
     */
    @Override
    public void showMessage(String positionName, FrameLayout container, MessageCallback callback) {
        // nativeAd is dereferenced with no null check, so call this only while isMessageReady is
        // true.
        this.positionName = positionName;
        messageCallback = callback;
        LinearLayout layout = new LinearLayout(SdkInfo.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(SdkInfo.getContext());
        close.setText("Close");
        // The listener gets this layout and this instance, so pressing the button can act on both
        // the shown layout and the cached ad.
        NativeMessageCloseListener closeListener = new NativeMessageCloseListener();
        closeListener.container = layout;
        closeListener.util = this;
        close.setOnClickListener(closeListener);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity.END puts the button at the trailing edge, above the ad.
        closeParams.gravity = Gravity.END;
        layout.addView(close, closeParams);
        // A view may have only one parent. Detaching the ad from an earlier layout lets the same
        // cached ad be shown again instead of addView throwing IllegalStateException.
        if (nativeAd.getParent() != null) {
            ((ViewGroup) nativeAd.getParent()).removeView(nativeAd);
        }
        layout.addView(nativeAd);
        // Anything already in the container is replaced by the new vertical layout.
        container.removeAllViews();
        container.addView(layout);
    }
}
