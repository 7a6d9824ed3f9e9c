/*
 * Loads one native message ad and shows it in a caller's container, while the other ad formats
 * here have empty bodies or return false. cacheMessage builds request parameters from the codeId,
 * starts the load and reports the request. The anonymous listener then keeps the first loaded ad
 * in nativeAd, which makes isMessageReady true, and tells AgentBridge whether the load succeeded.
 * showMessage should follow a successful load: it stores the placement, container and callback
 * that the listener's show and click handlers read later, then hands drawing to
 * CacheVivoNativeSelfUtil.renderMessage.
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

public class CacheVivoFakeUtil implements CacheAdUtil {

    /**
     * Assigned only in onADLoaded, to the first non-null entry; isMessageReady depends on it and nothing
     * here clears it.
     */
    b_2 nativeAd;
    /**
     * Taken from params in cacheMessage and attached to the request, loaded, show and click
     * reports.
     */
    String adSid;
    /**
     * Set only by showMessage, so it is null in any report made before the first show.
     */
    String adPlacement;
    /**
     * Container from the latest showMessage; the click handler empties it, and skips that step
     * while it is still null.
     */
    FrameLayout adContainer;

    /**
     * Callback from the latest showMessage; a load failure during cacheMessage reaches it only if
     * an earlier showMessage already set it.
     */
    MessageCallback callback;

    @Override
    public boolean isInterstitialReady() {
        return false;
    }

    @Override
    public boolean isMessageReady() {
        return nativeAd != null;
    }

    /**
     * Stored for callers through the setters; nothing else in this class reads these flags.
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
        // optString gives an empty string for a missing key, so the request is still built and
        // sent without a codeId.
        String codeId = params.optString("codeId");
        adSid = params.optString("adSid");
        a_2.a_3 builder = new a_2.a_3(codeId);
        builder.l(1);
        builder.n(false);
        a_2 adParams = builder.k();
        // The listener holds no state of its own and reads callback, adContainer and adPlacement
        // when each event fires, so it sees whatever the latest showMessage stored.
        d.h.g.q.b_2 nativeManager = new d.h.g.q.b_2(SdkInfo.getContext(), adParams, new d.h.a.l.a_2() {
            // ad shown
            @Override
            public void a(b_2 nativeInfo) {
                LogInfo.info("native self message fa onAdShow");
                if (callback != null) {
                    callback.onAdShow();
                }
                AdOperateManager.getInstance().reportShow(adPlacement, adSid);

            }

            // ad clicked: the ad is closed right after the click
            @Override
            public void b(b_2 nativeInfo) {
                LogInfo.info("native self message fa onClick");
                if (callback != null) {
                    callback.onAdClicked();
                }

                if (adContainer != null) {
                    adContainer.removeAllViews();
                }

                // A click counts as a full close: the container is emptied, and both AgentBridge
                // and the callback hear of the close before the click is reported.
                AgentBridge.fullScreenAdClosed();
                if (callback != null) {
                    callback.onAdClosed();
                }
                AdOperateManager.getInstance().reportClick(adPlacement, adSid);

            }

            // no ad available
            @Override
            public void c(d.h.a.k.a_2 error) {
                // The error's c() value is both logged and handed to onFail.
                LogInfo.error("native self message fa onNoAD:" + error.c() + " " + error.b());
                // AgentBridge learns of the failure even when no callback has been set yet.
                AgentBridge.loadFailed("vivoFake", "Msg");
                if (callback != null) {
                    callback.onFail(error.c());
                }
            }

            @Override
            public void onADLoaded(List<b_2> list) {
                LogInfo.info("native self message fa onADLoaded");
                // A null list, an empty list or a null first entry all count as failure; only
                // index 0 is kept, so a list of three ads keeps one and drops two.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    nativeAd = list.get(0);
                    AdOperateManager.getInstance().reportLoaded(adSid);

                    AgentBridge.loadSuccess("vivoFake", "Msg");
                } else {
                    AgentBridge.loadFailed("vivoFake", "Msg");
                    if (callback != null) {
                        callback.onFail("fa ad list is null");
                    }
                }
            }
        });
        // reportRequest runs after the load is started, so if a() throws, no request is reported.
        nativeManager.a();
        AdOperateManager.getInstance().reportRequest(adSid);
    }

    @Override
    public void init(JSONObject params) {

    }


    @Override
    public boolean isSupported() {
        // Always false, whether or not a message ad has loaded.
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
        // nativeAd is passed as it stands, which is null if no load has succeeded; isMessageReady
        // reports whether it is set.
        CacheVivoNativeSelfUtil.renderMessage(nativeAd, container, null);
    }
}
