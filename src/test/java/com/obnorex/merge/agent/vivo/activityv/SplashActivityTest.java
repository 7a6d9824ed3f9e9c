/*
 * Robolectric tests of the splash flow: CacheVivoUtil.showSplash is called from a plain activity
 * with SdkManager initialised, the Intent it starts is captured, and SplashActivity is built from
 * it so the stubbed splash drives it. The checks cover the shown placeholder, the counters AdPrefs
 * keeps, the 5 s time-over, skipping, a time-over while paused and an empty code id.
 */
package com.obnorex.merge.agent.vivo.activityv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.obnorex.merge.R;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.vivo.CacheVivoUtil;
import com.obnorex.merge.prefs.AdPrefs;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.init(game);
    }

    private ActivityController<SplashActivity> start(String codeId) throws Exception {
        // showSplash must start an activity whose intent carries the adSid; that same intent is
        // replayed into SplashActivity so it sees the same extras.
        new CacheVivoUtil().showSplash(new JSONObject().put("appId", "105000000").put("codeId", codeId)
                .put("positionName", "p6").put("adSid", "s6"));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("s6", intent.getStringExtra("adSid"));
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashShowsThenFinishesWhenTimeIsOver() throws Exception {
        SplashActivity splash = start("sp1").get();
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splashContainer)).getChildCount());
        // One show is counted under the adSid key in the frequency preferences and once in the
        // first stored position record.
        assertEquals(1, game.getSharedPreferences(AdPrefs.freqPrefsName, 0).getInt("s6", 0));
        assertEquals(1, AdPrefs.loadAdPositionOperates(game).get(0).showTimes);
        // The stub times out after 5000 ms: at 4000 the splash is still open, and one more second
        // finishes it.
        idleFor(4000);
        assertFalse(splash.isFinishing());
        idleFor(1000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipFinishes() throws Exception {
        SplashActivity splash = start("sp1").get();
        splash.splashAd.listener.onAdSkip();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void timeOverWhilePausedFinishesOnResume() throws Exception {
        ActivityController<SplashActivity> controller = start("sp1");
        // A time-over that lands while paused does not finish the activity; the finish waits for
        // resume.
        controller.pause();
        idleFor(5000);
        assertFalse(controller.get().isFinishing());
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void emptyCodeIdFinishesAtOnce() throws Exception {
        // The stub reports an error for an empty code id, and the activity is already finishing
        // after setup.
        assertTrue(start("").get().isFinishing());
    }
}
