/*
 * Drives the library end to end inside Robolectric. A game activity runs SdkManager.init, then the
 * vivo channel jobs run in order: init, login, pay, the exit dialog and two config fetches. After
 * that, each ad adapter goes through a cache-then-show cycle, and every callback prints one line
 * and bumps a counter. Robolectric keeps the main looper paused, so each step that posts work is
 * followed by idle(...) to drain it before the next check. Activities the library launches are
 * taken from the shadow's started-intent queue and built here.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.PayCallback;
import com.obnorex.merge.R;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.vivo.CacheVivoFakeUtil;
import com.obnorex.merge.agent.vivo.CacheVivoFullTransUtil;
import com.obnorex.merge.agent.vivo.CacheVivoNativeSelfUtil;
import com.obnorex.merge.agent.vivo.CacheVivoNativeUtil;
import com.obnorex.merge.agent.vivo.CacheVivoUtil;
import com.obnorex.merge.agent.vivo.CacheVivoVUtil;
import com.obnorex.merge.agent.vivo.ChannelUtilVivo;
import com.obnorex.merge.agent.vivo.util.Config;
import com.obnorex.merge.model.AdSourceOperate;
import com.obnorex.merge.prefs.AdPrefs;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

/**
 * The host's part: a game activity that starts the library, then runs each channel job and each
 * ad format through the library's own classes on the stand-ins, printing one line per outcome.
 * Robolectric is the Android host; the game server stand-in answers on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /** The game's activity: it starts the library. */
    public static class GameActivity extends Activity {
        /**
         * super.onCreate must run first. init then hands this activity to SdkInfo, and showSlot
         * later adds banner and message slots to whatever SdkInfo.getActivity returns.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            SdkManager.init(this);
        }
    }

    /**
     * Count of printed lines. awaitAnswers compares it against a target, so every callback must
     * report through print for the wait to end early.
     */
    private int answers;

    private void print(String line) {
        System.out.println(line);
        answers++;
    }

    /**
     * Advances the paused main looper's clock by millis and runs whatever falls due. idle(0) runs
     * only tasks that are already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the game server's answers, which arrive on the main looper. */
    private void awaitAnswers(int count) throws InterruptedException {
        // Runs up to 250 rounds of a 20 ms sleep, about five seconds, then returns even if the
        // count was not reached. Each round first drains the looper, so handler messages posted
        // from worker threads reach their callbacks.
        for (int i = 0; i < 250 && answers < count; i++) {
            idle(0);
            Thread.sleep(20);
        }
    }

    /**
     * Builds an ad config whose adSid is codeId plus "-sid". For example, ad("banner", "bottom")
     * gives banner-sid, the name the count loop further down looks up.
     */
    private static JSONObject ad(String codeId, String positionName) throws Exception {
        return new JSONObject().put("codeId", codeId).put("adSid", codeId + "-sid").put("positionName", positionName);
    }

    /**
     * Prints each interstitial event prefixed with name, so one helper serves every adapter and
     * every event bumps the counter.
     */
    private InterstitialCallback interstitial(final String name) {
        return new InterstitialCallback() {
            public void onAdShown(double ecpm) { print(name + ": shown"); }
            public void onAdClicked() { print(name + ": clicked"); }
            public void onAdClosed() { print(name + ": closed"); }
            public void onFail(String msg) { print(name + ": failed " + msg); }
        };
    }

    /**
     * Message-ad counterpart of interstitial(), prefixing each event with name.
     */
    private MessageCallback message(final String name) {
        return new MessageCallback() {
            public void onAdShow() { print(name + ": shown"); }
            public void onAdClicked() { print(name + ": clicked"); }
            public void onAdClosed() { print(name + ": closed"); }
            public void onFail(String msg) { print(name + ": failed " + msg); }
        };
    }

    /**
     * Pops the next intent that from launched and builds that activity through its full lifecycle.
     * Each call consumes one intent, so calls must follow the launch that produced it, in the same
     * order.
     */
    private <T extends Activity> T start(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void run() throws Exception {
        // The server starts before the game activity. Its address is published as merge.server,
        // which HttpsGet reads to redirect every fetch to it.
        GameServer server = new GameServer(new File("stubs/gameserver/answers.json"));
        System.setProperty("merge.server", server.start());
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Prints the values init read from the config asset, or the empty and false defaults if it
        // was unreadable.
        print("start: appId " + SdkManager.getAppId() + ", sdkOpen " + SdkManager.isSdkOpen());

        ChannelUtilVivo channel = new ChannelUtilVivo();
        channel.initSdk(game, null);
        print("channel init: vivo app id " + Config.appId);
        channel.login(game, (type, uid) -> print("login: type " + type + ", open id " + uid));
        channel.pay(game, "order-1", 600, "60 gems", "gems", "https://example.invalid/notify", new PayCallback() {
            public void onSuccess(int code, String msg) { print("pay: paid " + msg); }
            public void onFail(int code, String msg) { print("pay: not paid (" + code + " " + msg + ")"); }
        });
        channel.showExitDialog(game);
        // Clicks the negative button of the most recent dialog. The next line prints whether the
        // activity began finishing after that choice.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        print("exit dialog: kept playing, finishing " + game.isFinishing());
        // Count before the two config requests, so awaitAnswers waits for exactly their two
        // answers.
        int sent = answers;
        channel.fetchConfig(json -> print("fetchConfig: " + json));
        channel.requestConfig(json -> print("requestConfig: " + json), false);
        awaitAnswers(sent + 2);

        CacheVivoUtil vivo = new CacheVivoUtil();
        // The ad util is given the app id that the channel init just set.
        vivo.init(new JSONObject().put("appId", Config.appId));
        vivo.cacheRewardVideo(ad("reward", "level_end"));
        // Drains the main looper so any load callback posted there has run before readiness is
        // read.
        idle(0);
        print("reward video: ready " + vivo.isRewardVideoReady());
        vivo.showRewardVideo("level_end", new RewardVideoCallback() {
            public void onAdShown(double ecpm) { print("reward video: shown"); }
            public void onVideoComplete() { print("reward video: watched to the end"); }
            public void onReward(String position, String name, double amount) { print("reward video: reward " + name + " x" + amount + " at " + position); }
            public void onVideoError(int code, String msg) { print("reward video: error " + msg); }
            public void onAdClose() { print("reward video: closed"); }
        });
        idle(0);

        vivo.cacheInterstitial(ad("interstitial", "pause"));
        idle(0);
        vivo.showInterstitial("pause", interstitial("interstitial"));
        idle(0);
        CacheVivoVUtil video = new CacheVivoVUtil();
        video.cacheInterstitial(ad("video-interstitial", "pause"));
        idle(0);
        video.showInterstitial("pause", interstitial("video interstitial"));
        idle(0);

        // Show followed by hide runs the vivo banner through a full show and destroy. The native
        // banner then reuses the same slot, because the activity is unchanged.
        SdkManager.showBanner(vivo, ad("banner", "bottom"));
        SdkManager.hideBanner();
        CacheVivoNativeSelfUtil self = new CacheVivoNativeSelfUtil();
        SdkManager.showBanner(self, ad("native-banner", "bottom"));
        print("native banner: showing " + game.findViewById(R.id.rl_banner).isShown());
        // After clicking btn_close, the next line prints whether the banner layout is still shown.
        game.findViewById(R.id.btn_close).performClick();
        print("native banner: closed, showing " + game.findViewById(R.id.rl_banner).isShown());
        // Reads back the counts AdOperateManager kept in AdPrefs for the two banner sources. The
        // list is loaded once per sid, and only the matching entry is printed.
        for (String sid : new String[] {"banner-sid", "native-banner-sid"}) {
            for (AdSourceOperate source : AdPrefs.loadAdSourceOperates(game)) {
                if (source.sourceName.equals(sid)) {
                    print("banner " + sid + ": requests " + source.requestTimes + ", shows " + source.showTimes);
                }
            }
        }

        vivo.showSplash(ad("splash", "launch"));
        // The splash activity is built from the intent showSplash launched. idle(5000) then moves
        // the looper clock five seconds so its timers run, and the next line prints whether it
        // finished.
        Activity splash = start(com.obnorex.merge.agent.vivo.activityv.SplashActivity.class, game);
        print("splash: showing " + splash.findViewById(R.id.splashContainer).isShown());
        idle(5000);
        print("splash: time over, finished " + splash.isFinishing());

        CacheVivoNativeUtil express = new CacheVivoNativeUtil();
        express.cacheInterstitial(ad("express", "pause"));
        idle(0);
        express.showInterstitial("pause", interstitial("express interstitial"));
        // The express interstitial shows in its own activity, built here from the launched intent.
        // idle(100) lets its layout and posted work run before the view with id e is clicked.
        Activity expressActivity = start(com.obnorex.merge.agent.vivo.activityv.NativeExpressInterstitialActivity.class, game);
        idle(100);
        expressActivity.findViewById(R.id.e).performClick();

        self.cacheInterstitial(ad("native-interstitial", "pause"));
        self.showInterstitial("pause", interstitial("native interstitial"));
        // Same pattern for the self-rendered interstitial, whose activity is clicked through the
        // view with id c.
        Activity nativeActivity = start(com.obnorex.merge.agent.vivo.activityv.NativeInterstitialActivity.class, game);
        idle(100);
        nativeActivity.findViewById(R.id.c).performClick();

        // The same message flow runs over four adapters: cache, drain the looper, show through
        // SdkManager, drain again. SdkManager.showMessage reports onFail itself when an adapter is
        // not ready.
        CacheAdUtil[] messages = {express, self, new CacheVivoFakeUtil(), new CacheVivoFullTransUtil()};
        for (CacheAdUtil util : messages) {
            String name = util.getClass().getSimpleName() + " message";
            util.cacheMessage(ad("message", "feed"));
            idle(0);
            SdkManager.showMessage(util, "feed", message(name));
            idle(0);
        }
        // A single hide at the end is enough, since every showMessage reuses the one shared
        // message slot.
        SdkManager.hideMessage();

        server.stop();
        // Cleared after stopping the server, so later HttpsGet calls in the same JVM use their own
        // URLs again.
        System.clearProperty("merge.server");
    }
}
