/*
 * Robolectric tests of native interstitials that open in their own activities. The Game rule
 * supplies the starting activity, canned answers and waiting helpers; setUp clears the static init
 * flag and the static interstitial ad and callback, so no test inherits another's ad. A test shows
 * through an adapter, then started() takes the intent the game activity launched, checks its class
 * and builds that activity from it. The shared callback records shown, clicked and closed, or the
 * failure message itself.
 */
package com.obnorex.merge.agent.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.R;
import com.obnorex.merge.agent.vivo.activityv.Game;
import com.obnorex.merge.agent.vivo.activityv.NativeExpressInterstitialActivity;
import com.obnorex.merge.agent.vivo.activityv.NativeInterstitialActivity;
import com.obnorex.merge.prefs.AdPrefs;
import com.vivo.mobilead.unified.f.c_2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Native interstitials shown through their adapters, in their own activities. */
@RunWith(RobolectricTestRunner.class)
public class NativeInterstitialActivitiesTest {
    @Rule public Game game = new Game();
    Activity activity;
    JSONObject config;
    List<String> events = new ArrayList<>();
    InterstitialCallback callback = new InterstitialCallback() {
        public void onAdShown(double ecpm) { events.add("shown"); }
        public void onAdClicked() { events.add("clicked"); }
        public void onAdClosed() { events.add("closed"); }
        // The failure message itself is stored, so a failure appears in the list by its text.
        public void onFail(String msg) { events.add(msg); }
    };

    @Before
    public void setUp() throws Exception {
        activity = game.start(true);
        // The answers are set after start and before any adapter call.
        game.answers("{'switch':'','param':{'demo-app':''}}");
        CacheVivoUtil.initialized = false;
        CacheVivoNativeUtil.interstitialAd = null;
        CacheVivoNativeUtil.interstitialCallback = null;
        config = new JSONObject().put("codeId", "x").put("adSid", "s");
    }

    private <T extends Activity> T started(Class<T> type) {
        // getNextStartedActivity removes the intent it returns; if nothing was started it returns
        // null and the test errors on getComponent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T shown = Robolectric.buildActivity(type, intent).setup().get();
        // Running the looper for 100 ms lets delayed work posted during setup run before the test
        // inspects the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shown;
    }

    private static ViewGroup container(Activity shown) {
        return shown.findViewById(R.id.g);
    }

    @Test
    public void expressInterstitialShowsTheAdOnceAndItsCloseEndsIt() throws Exception {
        CacheVivoNativeUtil util = new CacheVivoNativeUtil();
        // init runs before caching here, and one idle finishes both.
        util.init(new JSONObject().put("appId", "a"));
        util.cacheInterstitial(config);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(util.isInterstitialReady());
        util.showInterstitial("pos", callback);
        NativeExpressInterstitialActivity shown = started(NativeExpressInterstitialActivity.class);
        // Showing uses up the cached ad as soon as the activity is started.
        assertFalse(util.isInterstitialReady());
        c_2 ad = (c_2) container(shown).getChildAt(0);
        ad.performClick();
        // After a click, calling the listener's e with the same view must give shown, clicked,
        // closed and finish the activity.
        ad.listener.e(ad);
        assertEquals(List.of("shown", "clicked", "closed"), events);
        assertTrue(shown.isFinishing());
    }

    @Test
    public void expressCloseImageEndsIt() {
        // No ad was cached, yet the activity still starts, and the close view alone must give
        // "closed".
        new CacheVivoNativeUtil().showInterstitial("pos", callback);
        NativeExpressInterstitialActivity shown = started(NativeExpressInterstitialActivity.class);
        shown.findViewById(R.id.e).performClick();
        assertEquals(List.of("closed"), events);
        assertTrue(shown.isFinishing());
    }

    @Test
    public void selfInterstitialRendersImageAdCountsAndClosesOnClick() throws Exception {
        CacheVivoNativeSelfUtil util = new CacheVivoNativeSelfUtil();
        util.cacheInterstitial(config);
        // This adapter must be ready right after caching, without an idle.
        assertTrue(util.isInterstitialReady());
        util.showInterstitial("pos", callback);
        NativeInterstitialActivity shown = started(NativeInterstitialActivity.class);
        assertFalse(util.isInterstitialReady());
        View ad = container(shown).getChildAt(0);
        assertEquals("Ad title", ((TextView) ad.findViewById(R.id.q)).getText().toString());
        assertEquals("vivo ad", ((TextView) ad.findViewById(R.id.p)).getText().toString());
        // Waits until Game.showCount() reaches 1 before clicking.
        Game.await(() -> Game.showCount() == 1);
        ad.performClick();
        assertEquals(List.of("shown", "clicked", "closed"), events);
        assertTrue(shown.isFinishing());
        var source = AdPrefs.loadAdSourceOperates(activity).get(0);
        var position = AdPrefs.loadAdPositionOperates(activity).get(0);
        // Source s and position pos must each show one show and one click; one string comparison
        // shows all six values if it fails.
        assertEquals("s 1 1, pos 1 1", source.sourceName + " " + source.showTimes + " " + source.clickTimes + ", "
                + position.positionName + " " + position.showTimes + " " + position.clickTimes);
        Game.await(() -> game.server.clicks("demo-app") == 1);
    }

    @Test
    public void selfInterstitialRendersVideoAd() throws Exception {
        CacheVivoNativeSelfUtil util = new CacheVivoNativeSelfUtil();
        util.cacheInterstitial(config);
        // Setting materialMode to 5 on the static cached ad before showing must select the video
        // layout.
        CacheVivoNativeSelfUtil.cachedInterstitialAd.materialMode = 5;
        util.showInterstitial("pos", callback);
        View ad = container(started(NativeInterstitialActivity.class)).getChildAt(0);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.o).getVisibility());
        assertEquals("Ad title", ((TextView) ad.findViewById(R.id.s)).getText().toString());
        // Only "shown" is expected; nothing is clicked or closed in this test.
        assertEquals(List.of("shown"), events);
        Game.await(() -> Game.showCount() == 1);
    }

    @Test
    public void selfInterstitialWithNothingCachedShowsNoAdAndSkipCloses() {
        new CacheVivoNativeSelfUtil().showInterstitial("pos", callback);
        NativeInterstitialActivity shown = started(NativeInterstitialActivity.class);
        // With nothing cached the activity must still open, with an empty container, and its skip
        // view must close it.
        assertEquals(0, container(shown).getChildCount());
        shown.findViewById(R.id.c).performClick();
        assertEquals(List.of("closed"), events);
        assertTrue(shown.isFinishing());
    }
}
