/*
 * Requests one native message ad and displays it inside a caller-supplied container, while its
 * banner, interstitial, reward video and splash methods do nothing or return false. cacheMessage
 * reads codeId and adSid, builds the request, starts it and reports it. The listener stores the
 * first ad it receives in nativeAd, which flips isMessageReady to true, and reports the outcome to
 * AgentBridge under this class's own name. showMessage records the placement, container and
 * callback that the show and click handlers use later, then passes drawing to
 * CacheVivoNativeSelfUtil.renderMessage, so it belongs after a successful load.
 */
package com.obnorex.merge.agent.vivo;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import d.h.a.l.b_2;
import d.h.g.q.a_2;

import java.util.List;

import org.json.JSONObject;

public class CacheVivoFullTransUtil implements CacheAdUtil {

    /**
     * Set only by onADLoaded to the first non-null entry; isMessageReady reads it and nothing here
     * resets it.
     */
    b_2 nativeAd;
    /**
     * Read from params on each cacheMessage; every request, loaded, show and click report carries
     * it.
     */
    String adSid;
    /**
     * Stays null until showMessage runs, so any show or click reported earlier has no placement.
     */
    String adPlacement;
    /**
     * Remembered from showMessage so that a click can clear the container; it is left untouched
     * while null.
     */
    FrameLayout adContainer;

    /**
     * Replaced on each showMessage; load errors raised before any show find it null and reach only
     * AgentBridge.
     */
    MessageCallback callback;

    @Override
    public boolean isMessageReady() {
        return nativeAd != null;
    }

    @Override
    public boolean isInterstitialReady() {
        return false;
    }

    /**
     * Setter-backed flags for outside callers; the loading and showing code here never consults
     * them.
     */
    private boolean available;
    private boolean active;


    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public void setAvailable(boolean available) {
        this.available = available;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void cacheMessage(JSONObject params) {
        // A missing codeId becomes an empty string rather than null, and the request proceeds with
        // it.
        String codeId = params.optString("codeId");
        adSid = params.optString("adSid");
        a_2.a_3 builder = new a_2.a_3(codeId);
        builder.l(1);
        builder.n(false);
        a_2 adParams = builder.k();
        // Handlers read the shared fields at event time, not at creation, so a later showMessage
        // changes which callback and container they act on.
        d.h.g.q.b_2 nativeManager = new d.h.g.q.b_2(SdkInfo.getContext(), adParams, new d.h.a.l.a_2() {
            // ad shown
            @Override
            public void a(b_2 nativeInfo) {
                LogInfo.info("native self message full onAdShow");
                if (callback != null) {
                    callback.onAdShow();
                }
                AdOperateManager.getInstance().reportShow(adPlacement, adSid);

            }

            // ad clicked: the ad is closed right after the click
            @Override
            public void b(b_2 nativeInfo) {
                LogInfo.info("native self message full onClick");
                if (callback != null) {
                    callback.onAdClicked();
                }

                if (adContainer != null) {
                    adContainer.removeAllViews();
                }

                // Clicking ends the ad: views are removed, then AgentBridge and the callback are
                // told it closed, and only then is the click reported.
                AgentBridge.fullScreenAdClosed();
                if (callback != null) {
                    callback.onAdClosed();
                }
                AdOperateManager.getInstance().reportClick(adPlacement, adSid);

            }

            // no ad available
            @Override
            public void c(d.h.a.k.a_2 error) {
                // The error's c() value is logged here and also passed to onFail.
                LogInfo.error("native self message full onNoAD:" + error.c() + " " + error.b());
                // The failure reaches AgentBridge whether or not a callback exists.
                AgentBridge.loadFailed("vivoFullTrans", "Msg");
                if (callback != null) {
                    callback.onFail(error.c());
                }
            }

            @Override
            public void onADLoaded(List<b_2> list) {
                LogInfo.info("native self message full onADLoaded");
                // Failure covers a null list, a zero-length list or a null first element; only the
                // first ad is kept, so with two ads one is kept and one ignored.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    nativeAd = list.get(0);
                    AdOperateManager.getInstance().reportLoaded(adSid);

                    AgentBridge.loadSuccess("vivoFullTrans", "Msg");
                } else {
                    AgentBridge.loadFailed("vivoFullTrans", "Msg");
                    if (callback != null) {
                        callback.onFail("full ad list is null");
                    }
                }
            }
        });
        // The request is reported only after a() returns; an exception there skips the report.
        nativeManager.a();
        AdOperateManager.getInstance().reportRequest(adSid);
    }

    @Override
    public void init(JSONObject params) {

    }


    @Override
    public boolean isSupported() {
        // Returns false regardless of whether nativeAd has been loaded.
        return false;
    }

    @Override
    public boolean isRewardVideoReady() {
        return false;
    }

    @Override
    public void showBanner(JSONObject config, ViewGroup container, FrameLayout adWrapperView) {

    }

    @Override
    public void destroyBanner() {

    }

    @Override
    public void showInterstitial(String positionName, InterstitialCallback callback) {

    }

    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback callback) {

    }

    @Override
    public void showSplash(JSONObject config) {

    }

    @Override
    public void cacheInterstitial(JSONObject config) {

    }

    @Override
    public void cacheRewardVideo(JSONObject config) {

    }

    @Override
    public void cacheSplash(JSONObject config) {

    }

    /**
     * Shows the loaded ad in the container, labelled as an ad; a click on it closes it.
     */
    @Override
    public void showMessage(String positionName, FrameLayout container, MessageCallback callback) {
        adPlacement = positionName;
        adContainer = container;
        this.callback = callback;
        // Hands over nativeAd unchecked; with no successful load that is null, and isMessageReady
        // is the check for it.
        CacheVivoNativeSelfUtil.renderMessage(nativeAd, container, null);
    }
}
