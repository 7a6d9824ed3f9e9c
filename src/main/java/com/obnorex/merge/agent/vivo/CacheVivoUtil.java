/*
 * Drives the vivo mobile ad SDK's rewarded video, interstitial, banner and splash formats. Cache
 * calls post to the UI thread of SdkInfo's activity, build an ad object with a listener, report
 * the request to AdOperateManager and call a(). The load listeners set rewardReady or
 * interstitialReady, and the matching ready check and show method both test that flag; the show
 * method clears it, so each load serves one show. Events go to the stored callbacks,
 * AdOperateManager and AgentBridge, and the static initialized flag is shared with
 * CacheVivoNativeUtil.
 */
package com.obnorex.merge.agent.vivo;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.vivo.activityv.SplashActivity;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.vivo.mobilead.unified.c.a_2;
import com.vivo.mobilead.unified.d.a_2.a_3;
import com.vivo.mobilead.unified.reward.b_2;

import d.h.g.p.c_2;
import d.h.g.p.d_2;

import org.json.JSONObject;

public class CacheVivoUtil implements CacheAdUtil {

    /**
     * Only the latest banner is held; showBanner calls a() on the old one before replacing it.
     */
    a_2 bannerAd;
    com.vivo.mobilead.unified.reward.a_2 rewardAd;
    com.vivo.mobilead.unified.interstitial.a_2 interstitialAd;

    /**
     * Both flags are cleared when caching starts and when a show begins, and set only by the load
     * listeners, so true means loaded and not yet shown.
     */
    boolean rewardReady;
    boolean interstitialReady;

    /**
     * Set only by the show methods and null before them, so events from a load that comes before
     * the first show reach only the reporting calls.
     */
    RewardVideoCallback rewardCallback;
    InterstitialCallback interstitialCallback;

    /**
     * Package-visible and static: CacheVivoNativeUtil checks and sets the same flag. Nothing here
     * resets it, so SDK init runs at most once, from whichever class calls init first.
     */
    static boolean initialized;

    /**
     * The container is only handed to AgentBridge.bannerFailed on error; the banner view itself
     * goes into bannerLayout.
     */
    ViewGroup bannerContainer;
    FrameLayout bannerLayout;

    private View bannerView;
    /**
     * True while this class itself causes a close, so onAdClose forwards bannerClosed only when it
     * is false.
     */
    private boolean bannerDestroyed = false;

    private boolean active;
    private boolean available;
    /**
     * Position and sid are shared by every format and overwritten by each cache or show call.
     * Listeners read them when events arrive, so a late event from one format can carry another
     * format's values.
     */
    String positionName;

    String adSid;

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void cacheRewardVideo(JSONObject config) {
        final String codeId = config.optString("codeId");
        adSid = config.optString("adSid");
        // Cleared before the load is posted, so isRewardVideoReady is false for the whole time a
        // new load is in flight.
        rewardReady = false;
        SdkInfo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                a_3 builder = new a_3(codeId);
                LogInfo.info("vivoCodeId" + codeId);
                rewardAd = new com.vivo.mobilead.unified.reward.a_2(SdkInfo.getActivity(), builder.l(), new b_2() {
                    @Override
                    public void onAdClose() {
                        LogInfo.info("VideoAd-onAdClose");
                        AgentBridge.fullScreenAdClosed();
                        AgentBridge.adClosed("RVideo");
                        if (rewardCallback != null) {
                            rewardCallback.onAdClose();
                        }
                    }

                    @Override
                    public void a(com.vivo.mobilead.unified.d.b_2 adError) {
                        // A load failure is only logged and bridged; rewardCallback is not told,
                        // unlike a video error below.
                        LogInfo.error("VideoAd-onAdFailed" + adError.b() + adError.a());
                        AgentBridge.loadFailed("vivo", "RVideo");
                    }

                    @Override
                    public void b() {

                    }

                    @Override
                    public void c() {
                        LogInfo.info("VideoAd-onAdReady");
                        // The only place the reward flag becomes true.
                        rewardReady = true;
                        AdOperateManager.getInstance().reportLoaded(adSid);
                        AgentBridge.loadSuccess("vivo", "RVideo");
                    }

                    @Override
                    public void onAdShow() {
                        LogInfo.info("VideoAd-onAdShow");
                        if (rewardCallback != null) {
                            rewardCallback.onAdShown(0.0);
                        }
                        AdOperateManager.getInstance().reportShow(positionName, adSid);
                    }

                    @Override
                    public void onRewardVerify() {
                        // Completion is sent first, then the reward with the fixed name "reward",
                        // amount 1.0 and the position from the latest show.
                        LogInfo.info("VideoAd-onRewardVerify");
                        if (rewardCallback != null) {
                            rewardCallback.onVideoComplete();
                            rewardCallback.onReward(positionName, "reward", 1.0);
                        }
                    }
                });
                // The request is reported before the video listener is attached and before a() is
                // called.
                AdOperateManager.getInstance().reportRequest(adSid);


                // Attached before a(), so video events from this load reach it.
                rewardAd.b(new com.vivo.mobilead.unified.d.f.a_2() {
                    @Override
                    public void a() {
                        LogInfo.error("VideoAd-onVideoPlay");
                    }

                    @Override
                    public void b(com.vivo.mobilead.unified.d.b_2 error) {
                        // A video error is bridged as a load failure, and the callback gets code 0
                        // with the error's text.
                        LogInfo.error("VideoAd-:onVideoError" + error);
                        AgentBridge.loadFailed("vivo", "RVideo");
                        if (rewardCallback != null) {
                            rewardCallback.onVideoError(0, error.toString());
                        }
                    }

                    @Override
                    public void k() {
                        LogInfo.error("VideoAd-:onVideoCompletion");
                    }

                    @Override
                    public void onVideoCached() {
                        LogInfo.error("VideoAd-:onVideoCached");
                    }

                    @Override
                    public void onVideoPause() {
                        LogInfo.error("VideoAd-onVideoPause");
                    }

                    @Override
                    public void onVideoStart() {
                        LogInfo.error("VideoAd-onVideoStart");
                    }
                });
                rewardAd.a();
            }
        });
    }

    @Override
    public void cacheMessage(JSONObject config) {

    }

    /**
     * Shows only an ad that has loaded. The ad object is dropped after the show call, so
     * isRewardVideoReady is false until the next cacheRewardVideo loads. A second show without
     * recaching does nothing. The callback stays set so the listener's later events still reach it.
     */
    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback callback) {
        LogInfo.info("show vivo reward");
        this.positionName = positionName;
        rewardCallback = callback;
        if (rewardAd != null && rewardReady) {
            rewardReady = false;
            rewardAd.c(SdkInfo.getActivity());
            rewardAd = null;
        }
    }

    @Override
    public void destroyBanner() {
        // bannerDestroyed is set before a(), so an onAdClose that follows is not forwarded as a
        // user close. The flag stays true until the next showBanner, and bannerAd keeps its
        // reference.
        LogInfo.info("destroy mVivoBanner:" + bannerAd);
        if (bannerAd != null) {
            bannerDestroyed = true;
            LogInfo.info("triggerDestroy:" + bannerDestroyed);
            bannerAd.a();
        }
    }


    @Override
    public void init(final JSONObject config) {
        // Same shared-flag guard as in CacheVivoNativeUtil. A failed init is not retried because
        // the flag is already true.
        if (!initialized) {
            initialized = true;

            final String appId = config.optString("appId");
            // Unlike CacheVivoNativeUtil, the builder is also made on the UI thread. The result is
            // only logged, and no later call waits for it.
            SdkInfo.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogInfo.info("vivo init:" + appId);
                    d.h.g.p.b_2.a_2 builder = new d.h.g.p.b_2.a_2();
                    builder.d(appId);
                    builder.c(false);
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
                    final d.h.g.p.b_2 initConfig = builder.a();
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
    }

    @Override
    public void setAvailable(boolean support) {
        available = support;
    }

    @Override
    public void showSplash(JSONObject config) {
        // No ad object is made here. The request is reported, and app id, code id, position and
        // sid go to SplashActivity as the extras app_id, pos_id, positionName and adSid.
        positionName = config.optString("positionName");
        adSid = config.optString("adSid");
        String appId = config.optString("appId");
        String splashCodeId = config.optString("codeId");
        AdOperateManager.getInstance().reportRequest(adSid);
        LogInfo.info("show vivo splash");
        Intent intent = new Intent(SdkInfo.getActivity(), SplashActivity.class);
        intent.putExtra("app_id", appId);
        intent.putExtra("pos_id", splashCodeId);
        intent.putExtra("positionName", positionName);
        intent.putExtra("adSid", adSid);
        SdkInfo.getActivity().startActivity(intent);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void cacheInterstitial(JSONObject config) {
        final String codeId = config.optString("codeId");
        LogInfo.info("cache vivo interstitial");
        adSid = config.optString("adSid");
        // Cleared before the load is posted, so isInterstitialReady is false until this load's
        // ready callback runs.
        interstitialReady = false;
        SdkInfo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                a_3 builder = new a_3(codeId);
                builder.m(new d.h.g.p.a_2("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"));
                interstitialAd = new com.vivo.mobilead.unified.interstitial.a_2(SdkInfo.getActivity(), builder.l(), new com.vivo.mobilead.unified.interstitial.b_2() {
                    @Override
                    public void a(com.vivo.mobilead.unified.d.b_2 adError) {
                        LogInfo.error("vivo interstitial fail:" + adError.a() + " " + adError.b());
                        // The callback is set only by showInterstitial, so a failure during the
                        // first cache usually goes only to the log and AgentBridge.
                        if (interstitialCallback != null) {
                            interstitialCallback.onFail(adError.b());
                        }
                        AgentBridge.loadFailed("vivo", "Interstitial");
                    }

                    @Override
                    public void onAdClose() {
                        AgentBridge.fullScreenAdClosed();
                        AgentBridge.adClosed("Interstitial");
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdShown(0.0);
                        }
                        AdOperateManager.getInstance().reportShow(positionName, adSid);
                    }

                    @Override
                    public void b() {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClicked();
                        }
                        AdOperateManager.getInstance().reportClick(positionName, adSid);
                        AgentBridge.adClicked();
                    }

                    @Override
                    public void c() {
                        // The only place the interstitial flag becomes true.
                        interstitialReady = true;
                        AdOperateManager.getInstance().reportLoaded(adSid);
                        AgentBridge.loadSuccess("vivo", "Interstitial");
                    }
                });
                // Reported before a() is called on the new object.
                AdOperateManager.getInstance().reportRequest(adSid);
                interstitialAd.a();
            }
        });
    }

    @Override
    public boolean isMessageReady() {
        // This class handles no message slot: this check is always false, and cacheMessage and
        // showMessage are empty.
        return false;
    }

    @Override
    public void showBanner(JSONObject config, ViewGroup container, FrameLayout frameLayout) {
        // Cleared first, so a destroyBanner call made before this show no longer hides close
        // reports.
        bannerDestroyed = false;
        LogInfo.info("showBanner triggerDestroy:" + bannerDestroyed);
        bannerContainer = container;
        bannerLayout = frameLayout;
        positionName = config.optString("positionName");
        adSid = config.optString("adSid");
        String codeId = config.optString("codeId");
        AdOperateManager.getInstance().reportRequest(adSid);
        a_3 builder = new a_3(codeId);
        builder.r(30);
        // a() is called on the previous banner before the field is replaced, so only one banner
        // object is tracked at a time. Its close is not forwarded as a user close.
        if (bannerAd != null) {
            bannerDestroyed = true;
            bannerAd.a();
            bannerDestroyed = false;
        }
        bannerAd = new a_2(SdkInfo.getActivity(), builder.l(), new com.vivo.mobilead.unified.c.b_2() {
            @Override
            public void a(@NonNull com.vivo.mobilead.unified.d.b_2 adError) {
                LogInfo.error("vivo banner error:" + adError.a() + " " + adError.b());
                // Failure passes the position and the outer container to AgentBridge; nothing is
                // removed from bannerLayout here.
                AgentBridge.bannerFailed(positionName, bannerContainer);
            }

            @Override
            public void b() {
                // Clicks go only to AdOperateManager, with no AgentBridge or callback call.
                AdOperateManager.getInstance().reportClick(positionName, adSid);
            }

            @Override
            public void onAdShow() {
                AdOperateManager.getInstance().reportShow(positionName, adSid);
                AgentBridge.adShown("vivo", "Banner");
            }

            @Override
            public void onAdClose() {
                LogInfo.info("vivo banner closed");
                if (!bannerDestroyed) {
                    AgentBridge.bannerClosed();
                }
            }

            @Override
            public void onAdReady(@NonNull View view) {
                LogInfo.info("onAdReady");
                bannerView = view;
                AdOperateManager.getInstance().reportLoaded(adSid);
                // Empties the layout passed to the latest showBanner before adding the view. A
                // null view leaves it empty, yet the loaded report has already been sent.
                bannerLayout.removeAllViews();
                if (bannerView != null) {
                    bannerLayout.addView(bannerView);
                }
            }
        });
        bannerAd.b();
    }

    @Override
    public void showInterstitial(String positionName, InterstitialCallback callback) {
        // The callback is stored even when no ad is ready, and the call then does nothing more.
        // Unlike showRewardVideo, the ad object is kept after c(), but the cleared flag keeps
        // isInterstitialReady false until the next load.
        this.positionName = positionName;
        interstitialCallback = callback;
        if (interstitialAd != null && interstitialReady) {
            interstitialReady = false;
            interstitialAd.c();
        }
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
        return rewardAd != null && rewardReady;
    }

    @Override
    public void cacheSplash(JSONObject config) {

    }

    @Override
    public boolean isInterstitialReady() {
        return interstitialAd != null && interstitialReady;
    }

    @Override
    public void showMessage(String positionName, FrameLayout container, MessageCallback callback) {

    }
}
