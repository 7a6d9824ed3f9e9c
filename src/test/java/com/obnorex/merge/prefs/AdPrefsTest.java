/*
 * Robolectric tests of AdPrefs against its two SharedPreferences files, adListInfoData and
 * sdk_freq_data_limit, which the tests seed and read directly. Dates are stored as yyyy-MM-dd
 * strings, so daysAgo produces stored values for today, yesterday or earlier to drive the
 * day-based rules: the daily reset of frequency counters, the next-day window after a second save,
 * and counts valid only today. Other tests cover the OAID fallback, one-way flags, list round
 * trips, and a null context that writes nothing and reads defaults.
 */
package com.obnorex.merge.prefs;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.obnorex.merge.model.AdPositionOperate;
import com.obnorex.merge.model.AdSourceOperate;
import com.obnorex.merge.model.RecommendLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdPrefsTest {
    private Context ctx;
    private SharedPreferences main;
    private SharedPreferences freq;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        main = ctx.getSharedPreferences("adListInfoData", Context.MODE_PRIVATE);
        freq = ctx.getSharedPreferences("sdk_freq_data_limit", Context.MODE_PRIVATE);
    }

    /**
     * Local date moved back by whole days in the format AdPrefs stores, e.g. daysAgo(0) is today
     * and daysAgo(1) yesterday.
     */
    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void clearOnNewDayWipesCountersOncePerDay() {
        // A stored date of yesterday makes clearOnNewDay drop the counter and store today's date.
        freq.edit().putString("current_save_datetime", daysAgo(1)).commit();
        AdPrefs.incrementFreqLimit(ctx, "sid");
        AdPrefs.clearOnNewDay(ctx);
        assertFalse(freq.contains("sid"));
        assertEquals(daysAgo(0), freq.getString("current_save_datetime", ""));

        // Same day now, so a second clear keeps the count of 2.
        AdPrefs.incrementFreqLimit(ctx, "sid");
        AdPrefs.incrementFreqLimit(ctx, "sid");
        AdPrefs.clearOnNewDay(ctx);
        assertEquals(2, freq.getInt("sid", 0));
    }

    @Test
    public void secondSaveWindowIsTheDayAfter() {
        // With no date stored the window is closed; it is open only when the stored date is
        // exactly yesterday, not two days back, and saving now stores today, which closes it
        // again.
        assertFalse(AdPrefs.isSecondSaveOneDayAgo(ctx));
        main.edit().putString("second_save_datetime", daysAgo(1)).commit();
        assertTrue(AdPrefs.isSecondSaveOneDayAgo(ctx));
        main.edit().putString("second_save_datetime", daysAgo(2)).commit();
        assertFalse(AdPrefs.isSecondSaveOneDayAgo(ctx));
        AdPrefs.saveSecondSaveDatetime(ctx);
        assertFalse(AdPrefs.isSecondSaveOneDayAgo(ctx));
    }

    @Test
    public void todayCountsOnlyCountToday() {
        // Counts dated today come back as stored; once dated yesterday they read as 0.
        main.edit().putInt("reward_video_times_today", 5).putString("reward_video_times_today_datetime", daysAgo(0))
                .putInt("interstitial_times_today", 3).putString("interstitial_times_today_datetime", daysAgo(0)).commit();
        assertEquals(5, AdPrefs.getRewardVideoTimesToday(ctx));
        assertEquals(3, AdPrefs.getInterstitialTimesToday(ctx));

        main.edit().putString("reward_video_times_today_datetime", daysAgo(1))
                .putString("interstitial_times_today_datetime", daysAgo(1)).commit();
        assertEquals(0, AdPrefs.getRewardVideoTimesToday(ctx));
        assertEquals(0, AdPrefs.getInterstitialTimesToday(ctx));
    }

    @Test
    public void oaidFallsBackWithoutStoringTheFallback() {
        // With no OAID stored the getter returns 123456789, while gene_OAID then holds an empty
        // string, not that fallback.
        assertEquals("123456789", AdPrefs.getOaid(ctx));
        assertEquals("", main.getString("gene_OAID", null));
        main.edit().putString("gene_OAID", "real-oaid").commit();
        assertEquals("real-oaid", AdPrefs.getOaid(ctx));
    }

    @Test
    public void oneWayFlagsStaySetAndApart() {
        // Marking twice leaves the flag set, and setting one flag leaves the others false.
        assertFalse(AdPrefs.isKsEvent0(ctx));
        AdPrefs.markKsEvent0(ctx);
        AdPrefs.markKsEvent0(ctx);
        assertTrue(AdPrefs.isKsEvent0(ctx));
        assertFalse(AdPrefs.isKsEvent1(ctx));
        AdPrefs.setNewUserRewardVideo10(ctx);
        assertTrue(AdPrefs.isNewUserRewardVideo10(ctx));
        assertFalse(AdPrefs.isNewUserRewardEvent7(ctx));
    }

    @Test
    public void operateAndRecommendListsRoundTrip() {
        AdSourceOperate s = new AdSourceOperate();
        s.sourceName = "sid"; s.requestTimes = 4; s.fillTimes = 3; s.showTimes = 2; s.clickTimes = 1;
        ArrayList<AdSourceOperate> sources = new ArrayList<>();
        sources.add(s);
        AdPrefs.saveAdSourceOperates(ctx, sources);
        // All five AdSourceOperate fields survive a save and load.
        AdSourceOperate s2 = AdPrefs.loadAdSourceOperates(ctx).get(0);
        assertEquals("sid 4 3 2 1", s2.sourceName + " " + s2.requestTimes + " " + s2.fillTimes + " " + s2.showTimes + " " + s2.clickTimes);

        AdPositionOperate p = new AdPositionOperate();
        p.positionName = "pos"; p.sourceName = "sid"; p.showTimes = 7; p.clickTimes = 6;
        ArrayList<AdPositionOperate> positions = new ArrayList<>();
        positions.add(p);
        AdPrefs.saveAdPositionOperates(ctx, positions);
        AdPositionOperate p2 = AdPrefs.loadAdPositionOperates(ctx).get(0);
        assertEquals("pos sid 7 6", p2.positionName + " " + p2.sourceName + " " + p2.showTimes + " " + p2.clickTimes);

        RecommendLog r = new RecommendLog();
        r.moduleId = 1; r.itemId = 2; r.views = 3; r.clicks = 4; r.impressions = 5;
        ArrayList<RecommendLog> logs = new ArrayList<>();
        logs.add(r);
        // A default RecommendLog is stored too, so two entries come back.
        logs.add(new RecommendLog());
        AdPrefs.saveRecommendLogs(ctx, logs);
        ArrayList<RecommendLog> back = AdPrefs.getRecommendLogs(ctx);
        RecommendLog r2 = back.get(0);
        assertEquals(2, back.size());
        assertEquals("1 2 3 4 5", r2.moduleId + " " + r2.itemId + " " + r2.views + " " + r2.clicks + " " + r2.impressions);

        // Saving empty lists makes each load return null, not an empty list, so callers must check
        // for null.
        AdPrefs.saveAdSourceOperates(ctx, new ArrayList<>());
        AdPrefs.saveAdPositionOperates(ctx, new ArrayList<>());
        AdPrefs.saveRecommendLogs(ctx, new ArrayList<>());
        assertNull(AdPrefs.loadAdSourceOperates(ctx));
        assertNull(AdPrefs.loadAdPositionOperates(ctx));
        assertNull(AdPrefs.getRecommendLogs(ctx));
    }

    @Test
    public void nullContextDropsWritesAndGivesDefaults() {
        // Writes with a null context are dropped without throwing, and getters give fixed
        // defaults: null userid, false flags, 1 for cache times and for last cache start, 0
        // rewards today, and the OAID fallback.
        AdPrefs.setChannelUserid(null, "u1");
        AdPrefs.markKsEvent0(null);
        AdPrefs.incrementFreqLimit(null, "sid");
        AdPrefs.clearOnNewDay(null);
        assertNull(AdPrefs.getChannelUserid(null));
        // The real context shows the userid as empty, so the null-context write stored nothing.
        assertEquals("", AdPrefs.getChannelUserid(ctx));
        assertFalse(AdPrefs.isKsEvent0(null));
        assertEquals(1, AdPrefs.getCacheAdTimes(null));
        assertEquals(1L, AdPrefs.getLastCacheAdStartTime(null));
        assertEquals(0, AdPrefs.getRewardVideoTimesToday(null));
        assertFalse(AdPrefs.isSecondSaveOneDayAgo(null));
        assertEquals("123456789", AdPrefs.getOaid(null));
    }
}
