/*
 * Robolectric tests of the server-backed jobs in ChannelUtilVivo and NativeInterstitialActivity.
 * Each test stages a JSON reply through the Game rule, starts the job, then runs the reply with
 * Game.answer() before checking. Staged replies hold a 'switch' list of switch codes and statuses,
 * and 'param' entries under 'csgldemo-app' for the channel and 'demo-app' for loadParams. The
 * statics of NativeInterstitialActivity are read and set directly, which relies on the rule
 * resetting them before every test.
 */
package com.obnorex.merge.agent.vivo.activityv;

import static com.obnorex.merge.agent.vivo.activityv.NativeInterstitialActivity.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.obnorex.merge.ChannelConfigCallBack;
import com.obnorex.merge.R;
import com.obnorex.merge.agent.vivo.ChannelUtilVivo;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Jobs that ask the game server: channel config, interstitial switches, params, shows, clicks. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    @Rule public Game game = new Game();
    ChannelUtilVivo channel = new ChannelUtilVivo();
    /**
     * Holds the last config the callback got; it stays null when no callback fires.
     */
    JSONObject received;
    ChannelConfigCallBack callback = config -> received = config;

    /**
     * Three entries in fixed order debug, dianjilv, wuchu, written with ' for "; for example
     * switches(true, false, true) read back through statuses gives "true false true ".
     */
    static String switches(boolean debug, boolean clickRate, boolean wuchu) {
        return "{'code':0,'biz':[{'switchCode':'debug','switchStatus':" + debug + "},{'switchCode':'dianjilv','switchStatus':"
                + clickRate + "},{'switchCode':'wuchu','switchStatus':" + wuchu + "}]}";
    }

    void serve(boolean debug, boolean clickRate, boolean wuchu) throws Exception {
        game.answers("{'switch':" + switches(debug, clickRate, wuchu) + "}");
    }

    /**
     * Reads switchStatus of the first three biz entries, each followed by a space.
     */
    static String statuses(JSONObject config) throws Exception {
        String s = "";
        for (int i = 0; i < 3; i++) {
            s += config.getJSONArray("biz").getJSONObject(i).getBoolean("switchStatus") + " ";
        }
        return s;
    }

    @Test
    public void fetchConfigHandsParamsToCallback() throws Exception {
        game.start(true);
        // fetchConfig hands the callback the entry under 'csgldemo-app', so its paramValue "30" is
        // what arrives.
        game.answers("{'param':{'csgldemo-app':{'paramValue':'30'}}}");
        channel.fetchConfig(callback);
        Game.answer();
        assertEquals("30", received.getString("paramValue"));
    }

    @Test
    public void requestConfigLeavesSwitchesAsServedWhenSdkOpen() throws Exception {
        game.start(true);
        serve(true, false, true);
        channel.requestConfig(callback, false);
        Game.answer();
        assertEquals("true false true ", statuses(received));
    }

    @Test
    public void requestConfigTurnsSwitchesOffWhenSdkClosedUnlessForced() throws Exception {
        game.start(false);
        serve(true, false, true);
        // SDK closed and not forced: all three statuses come back false even though debug and
        // wuchu were served true.
        channel.requestConfig(callback, false);
        Game.answer();
        assertEquals("false false false ", statuses(received));
        // Forcing passes the statuses on as served.
        channel.requestConfig(callback, true);
        Game.answer();
        assertEquals("true false true ", statuses(received));
    }

    @Test
    public void emptyOrBrokenAnswerReachesNoCallback() throws Exception {
        game.start(true);
        // '' gives an empty string and 'not json' unparseable text, and each is used for both
        // jobs; Game.answer still needs something posted for each call, yet the callback is never
        // reached.
        for (String body : new String[] {"''", "'not json'"}) {
            game.answers("{'switch':" + body + ",'param':{'csgldemo-app':" + body + "}}");
            channel.requestConfig(callback, true);
            Game.answer();
            channel.fetchConfig(callback);
            Game.answer();
        }
        assertNull(received);
    }

    @Test
    public void loadSwitchesFetchesOnceThenReadsCachedJson() throws Exception {
        game.start(true);
        serve(false, true, false);
        // The first call fetches, turning clickRate on and wuchu off.
        loadSwitches();
        Game.answer();
        assertTrue(clickRateEnabled);
        assertFalse(wuchuEnabled);
        // The server now serves the opposite and the flags are flipped by hand; the second
        // loadSwitches needs no Game.answer and restores the first values, so it parsed the cached
        // configJson instead of asking again.
        serve(false, false, true);
        clickRateEnabled = false;
        wuchuEnabled = true;
        loadSwitches();
        assertTrue(clickRateEnabled);
        assertFalse(wuchuEnabled);
    }

    @Test
    public void switchesStayOffUnlessDebugOrSdkOpen() throws Exception {
        game.start(false);
        serve(false, true, true);
        clickRateEnabled = true;
        wuchuEnabled = true;
        // SDK closed and debug off: the served on-switches are forced off.
        loadSwitches();
        Game.answer();
        assertFalse(clickRateEnabled || wuchuEnabled);
        // A cached config with debug on makes loadSwitches honour both switches without any
        // request.
        configJson = switches(true, true, true).replace('\'', '"');
        loadSwitches();
        assertTrue(clickRateEnabled && wuchuEnabled);
    }

    @Test
    public void loadParamsSetsShowThreshold() throws Exception {
        game.start(true);
        game.answers("{'param':{'demo-app':{'paramValue':'3'}}}");
        // paramValue '3' sets showThreshold to 3.
        loadParams();
        Game.answer();
        assertEquals(3, showThreshold);
        game.answers("{'param':{'demo-app':{'paramValue':'three'}}}");
        // A non-numeric 'three' leaves the earlier 3 in place rather than resetting it.
        loadParams();
        Game.answer();
        assertEquals(3, showThreshold);
    }

    private NativeInterstitialActivity showing() throws Exception {
        game.start(true);
        NativeInterstitialActivity ad = Robolectric.buildActivity(NativeInterstitialActivity.class).setup().get();
        // Lets posted work run over 100 ms of simulated time after setup, before a test reads the
        // buttons.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ad;
    }

    /**
     * R.id.c visible counts as skip and R.id.d as close; both visible would give "skipclose".
     */
    private static String buttons(NativeInterstitialActivity ad) {
        return (ad.findViewById(R.id.c).getVisibility() == View.VISIBLE ? "skip" : "")
                + (ad.findViewById(R.id.d).getVisibility() == View.VISIBLE ? "close" : "");
    }

    @Test
    public void reportShowBelowThresholdSwapsSkipForClose() throws Exception {
        // With clickRate on and the reset threshold 20, the first reportShow makes showCount 1,
        // below 20, so skip is hidden and close shown.
        clickRateEnabled = true;
        NativeInterstitialActivity ad = showing();
        assertEquals("skip", buttons(ad));
        ad.reportShow();
        Game.answer();
        assertEquals(1, showCount);
        assertEquals("close", buttons(ad));
    }

    @Test
    public void reportShowKeepsSkipWithClickRateOffOrAtThreshold() throws Exception {
        // The first show is counted with clickRate off; then with threshold 2 the second show
        // brings the count to 2, the threshold itself, so skip stays.
        NativeInterstitialActivity ad = showing();
        ad.reportShow();
        Game.answer();
        clickRateEnabled = true;
        showThreshold = 2;
        ad.reportShow();
        Game.answer();
        assertEquals(2, showCount);
        assertEquals("skip", buttons(ad));
    }

    @Test
    public void reportClickIsCountedAndCloses() throws Exception {
        NativeInterstitialActivity ad = showing();
        // reportClick finishes the activity at once, before any reply; after its reply is run the
        // server reports one click for demo-app.
        ad.reportClick();
        assertTrue(ad.isFinishing());
        Game.answer();
        assertEquals(1, game.server.clicks("demo-app"));
    }
}
