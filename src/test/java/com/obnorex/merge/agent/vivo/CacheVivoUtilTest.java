/*
 * Robolectric tests that drive the ad adapters CacheVivoUtil, CacheVivoVUtil, CacheVivoNativeUtil
 * and CacheVivoNativeSelfUtil through init, caching, showing and banners. Work posted to the main
 * looper runs only when idle() is called, so each test caches, idles, then shows. Game-facing
 * callbacks are recorded in order by Rec, and request, fill, show and click counts are read back
 * from AdPrefs through source and position. setUp initialises SdkManager with a fresh activity and
 * clears the static initialized flag, so no test inherits another's state.
 */
package com.obnorex.merge.agent.vivo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.R;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.model.AdPositionOperate;
import com.obnorex.merge.model.AdSourceOperate;
import com.obnorex.merge.prefs.AdPrefs;
import com.vivo.mobilead.unified.interstitial.a_2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CacheVivoUtilTest {
    /**
     * Recreated in setUp for every test; it is also the context AdPrefs is read from.
     */
    private Activity activity;

    /** Records every callback the game gets, in order. */
    static class Rec implements InterstitialCallback, RewardVideoCallback {
        /**
         * Events are appended in arrival order, so a whole sequence is checked with one list
         * equality; a reward entry carries its position, name and amount, for example
         * "reward:p1,reward,1.0".
         */
        final List<String> ev = new ArrayList<>();
        public void onAdShown(double ecpm) { ev.add("shown"); }
        public void onAdClicked() { ev.add("clicked"); }
        public void onAdClosed() { ev.add("closed"); }
        public void onFail(String msg) { ev.add("fail:" + msg); }
        public void onVideoComplete() { ev.add("complete"); }
        public void onReward(String pos, String name, double amount) { ev.add("reward:" + pos + "," + name + "," + amount); }
        public void onVideoError(int code, String msg) { ev.add("error"); }
        public void onAdClose() { ev.add("close"); }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.init(activity);
        // The flag is static and outlives a test, so without this reset an earlier init would make
        // the next test skip initialisation.
        CacheVivoUtil.initialized = false;
    }

    /**
     * Passing null for positionName makes org.json remove the key, so such a config has no
     * positionName entry at all.
     */
    static JSONObject cfg(String codeId, String adSid, String positionName) throws Exception {
        return new JSONObject().put("codeId", codeId).put("adSid", adSid).put("positionName", positionName);
    }

    /**
     * Runs every task already queued on the main looper without moving the clock, so delayed work
     * such as banner refreshes does not run here.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** {request, fill, show, click} of a source, read back from AdPrefs. */
    private int[] source(String sid) {
        // Takes the first stored entry with this source name; when none exists it returns null,
        // and assertArrayEquals then fails on the null.
        for (AdSourceOperate o : AdPrefs.loadAdSourceOperates(activity)) {
            if (o.sourceName.equals(sid)) return new int[] {o.requestTimes, o.fillTimes, o.showTimes, o.clickTimes};
        }
        return null;
    }

    /** {show, click} of a position served by a source, read back from AdPrefs. */
    private int[] position(String pos, String sid) {
        // Both the position name and the source name must match, since one position can be served
        // by several sources.
        for (AdPositionOperate o : AdPrefs.loadAdPositionOperates(activity)) {
            if (o.positionName.equals(pos) && o.sourceName.equals(sid)) return new int[] {o.showTimes, o.clickTimes};
        }
        return null;
    }

    @Test
    public void sdkIsInitialisedOnceAcrossAdapters() throws Exception {
        JSONObject config = new JSONObject().put("appId", "105000000");
        new CacheVivoUtil().init(config);
        idle();
        // The flag is only checked after idling, because initialisation must finish on the looper.
        assertTrue(CacheVivoUtil.initialized);
        new CacheVivoNativeUtil().init(config);
        new CacheVivoVUtil().init(config);
        idle();
        // Three init calls on three adapter types must leave exactly one entry under the SDKInit
        // log tag.
        assertEquals(1, ShadowLog.getLogsForTag("SDKInit").size());
    }

    @Test
    public void rewardVideoPlaysThroughToTheGame() throws Exception {
        CacheVivoUtil util = new CacheVivoUtil();
        util.cacheRewardVideo(cfg("r1", "s1", null));
        idle();
        assertTrue(util.isRewardVideoReady());
        Rec rec = new Rec();
        util.showRewardVideo("p1", rec);
        // Showing uses up the cached video at once, before the looper runs, so readiness drops to
        // false right after the call.
        assertFalse(util.isRewardVideoReady());
        idle();
        assertEquals(Arrays.asList("shown", "complete", "reward:p1,reward,1.0", "close"), rec.ev);
        // One request, one fill and one show are counted; the click count stays 0 because nothing
        // was clicked.
        assertArrayEquals(new int[] {1, 1, 1, 0}, source("s1"));
    }

    @Test
    public void rewardVideoErrorReachesTheGame() throws Exception {
        CacheVivoUtil util = new CacheVivoUtil();
        util.cacheRewardVideo(cfg("r1", "s1", null));
        idle();
        // Keeps a reference to the loaded ad before showing, so its media listener can be called
        // directly afterwards.
        com.vivo.mobilead.unified.reward.a_2 ad = util.rewardAd;
        Rec rec = new Rec();
        util.showRewardVideo("p1", rec);
        // The listener is called synchronously with code 500 and no idle, so "error" must follow
        // "shown" immediately.
        ad.mediaListener.b(new com.vivo.mobilead.unified.d.b_2(500, "decode"));
        assertEquals(Arrays.asList("shown", "error"), rec.ev);
    }

    @Test
    public void interstitialsShowOnceAndAreCounted() throws Exception {
        CacheVivoUtil util = new CacheVivoUtil();
        CacheVivoVUtil vUtil = new CacheVivoVUtil();
        util.cacheInterstitial(cfg("i1", "s2", null));
        // Each adapter keeps its own cached interstitial, so caching both before one idle must
        // leave both ready.
        vUtil.cacheInterstitial(cfg("v1", "s3", null));
        idle();
        showOnce(util, util.interstitialAd, "p2");
        showOnce(vUtil, vUtil.interstitialAd, "p3");
        // Each source shows {request, fill, show, click} = {1, 1, 1, 1} and each position {show,
        // click} = {1, 1}; the two adapters' counts never mix.
        assertArrayEquals(new int[] {1, 1, 1, 1}, source("s2"));
        assertArrayEquals(new int[] {1, 1}, position("p2", "s2"));
        assertArrayEquals(new int[] {1, 1, 1, 1}, source("s3"));
        assertArrayEquals(new int[] {1, 1}, position("p3", "s3"));
    }

    private void showOnce(CacheAdUtil util, a_2 ad, String pos) {
        assertTrue(util.isInterstitialReady());
        Rec rec = new Rec();
        util.showInterstitial(pos, rec);
        // The ad's listener is called directly and the looper is then idled; the game must then
        // have seen shown, clicked and closed, in that order.
        ad.listener.b();
        idle();
        assertEquals(Arrays.asList("shown", "clicked", "closed"), rec.ev);
        assertFalse(util.isInterstitialReady());
        // A second show after the ad is used up must add no event, not even a failure, so the list
        // stays at three entries.
        util.showInterstitial(pos, rec);
        idle();
        assertEquals(3, rec.ev.size());
    }

    @Test
    public void emptyCodeIdFailsCleanlyForEachLoader() throws Exception {
        CacheVivoUtil util = new CacheVivoUtil();
        util.cacheRewardVideo(cfg("r1", "s1", null));
        // Caching again with an empty codeId must leave nothing ready, even though r1 loaded
        // first, and a later show must give no callback at all.
        util.cacheRewardVideo(cfg("", "e", null));
        idle();
        assertFalse(util.isRewardVideoReady());
        Rec unloaded = new Rec();
        util.showRewardVideo("p", unloaded);
        idle();
        assertEquals(Arrays.asList(), unloaded.ev);

        CacheVivoVUtil vUtil = new CacheVivoVUtil();
        for (CacheAdUtil u : new CacheAdUtil[] {util, vUtil}) {
            Rec rec = new Rec();
            // The show comes before the cache call so that a callback is registered; the
            // empty-codeId load must then report "code id is empty" through it.
            u.showInterstitial("p", rec);
            u.cacheInterstitial(cfg("", "e", null));
            idle();
            assertEquals(Arrays.asList("fail:code id is empty"), rec.ev);
            assertFalse(u.isInterstitialReady());
        }

        SdkManager.showBanner(util, cfg("", "e", "pb"));
        // An empty codeId must leave the banner slot hidden rather than showing an empty frame.
        assertEquals(View.GONE, util.bannerLayout.getVisibility());
        CacheVivoNativeSelfUtil nUtil = new CacheVivoNativeSelfUtil();
        SdkManager.showBanner(nUtil, cfg("", "e", "pb"));
        assertEquals(View.GONE, nUtil.bannerFrame.getVisibility());
        // Source e counts five requests and no fills: one reward-video load, two interstitial
        // loads (one per adapter) and two banners.
        assertArrayEquals(new int[] {5, 0, 0, 0}, source("e"));
    }

    @Test
    public void bannerFillsTheSlotAndHides() throws Exception {
        CacheVivoUtil util = new CacheVivoUtil();
        SdkManager.showBanner(util, cfg("b1", "s4", "p4"));
        FrameLayout slot = util.bannerLayout;
        // The banner slot is added directly under the activity's content view.
        assertSame(activity.findViewById(android.R.id.content), slot.getParent());
        assertEquals(View.VISIBLE, slot.getVisibility());
        // A click on the slot's first child must count one show and one click for p4 under s4.
        slot.getChildAt(0).performClick();
        assertArrayEquals(new int[] {1, 1}, position("p4", "s4"));
        SdkManager.hideBanner();
        // hideBanner only hides the slot; the same frame object is still in place.
        assertEquals(View.GONE, slot.getVisibility());
    }

    @Test
    public void nativeBannerRendersRefreshesAndCloses() throws Exception {
        CacheVivoNativeSelfUtil util = new CacheVivoNativeSelfUtil();
        SdkManager.showBanner(util, cfg("n1", "s5", "p5"));
        FrameLayout slot = util.bannerFrame;
        assertNotNull(slot.findViewById(R.id.rl_banner));
        assertEquals("Ad title", ((TextView) slot.findViewById(R.id.tv_title)).getText().toString());
        slot.findViewById(R.id.native_ad_container).performClick();
        assertArrayEquals(new int[] {1, 1}, position("p5", "s5"));

        // Moving the clock 30 seconds triggers one refresh, so the s5 request count goes from 1 to
        // 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(2, source("s5")[0]);

        // A banner of another adapter ends the native banner's refresh and takes the slot.
        SdkManager.showBanner(new CacheVivoUtil(), cfg("b1", "s6", "p6"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // A full 60 seconds more adds no request, so the native banner's refresh has stopped.
        assertEquals(2, source("s5")[0]);
        assertEquals(View.VISIBLE, slot.getVisibility());
        // The same frame stays visible but no longer holds the native layout, which shows the two
        // adapters share one slot.
        assertNull(slot.findViewById(R.id.rl_banner));

        // Shown twice on the same adapter, one refresh loop runs; the player's close ends it.
        SdkManager.showBanner(util, cfg("n1", "s5", "p5"));
        SdkManager.showBanner(util, cfg("n1", "s5", "p5"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // 5 = the 2 earlier requests, plus one for each of the two shows, plus a single refresh in
        // 30 seconds; two refresh loops would give 6.
        assertEquals(5, source("s5")[0]);
        slot.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, slot.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // After the close button, another 60 seconds adds no request, so the close ends the
        // refresh loop.
        assertEquals(5, source("s5")[0]);
    }
}
