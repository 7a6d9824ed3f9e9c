/*
 * JUnit rule that gives each test a temporary folder and a GameServer built on an answers file
 * there, and resets the static switches and counters of NativeInterstitialActivity. before()
 * publishes the value that server.start() returns as the merge.server system property, and after()
 * clears it, stops the server and deletes the folder, so start() and answers() only work inside a
 * test the rule wraps. start() can swap in a packaged MeSdkConfig.json through the static assets
 * field that GameActivity serves, then initialises SdkManager on that activity. await() and
 * answer() drive the Robolectric main looper while replies are posted to it from other threads.
 */
package com.obnorex.merge.agent.vivo.activityv;

import static com.obnorex.merge.agent.vivo.activityv.NativeInterstitialActivity.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.os.Looper;

import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.vivo.CacheVivoNativeSelfUtil;

import gameserver.GameServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The game around the library: its activity, the stand-in server on loopback, waiting for answers. */
public class Game extends ExternalResource {
    TemporaryFolder tmp = new TemporaryFolder();
    public GameServer server;
    File answers;
    /**
     * Static because Robolectric builds GameActivity itself, with no reference to this rule; null
     * means the activity keeps its own assets.
     */
    static AssetManager assets;

    public static class GameActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            return assets == null ? super.getAssets() : assets;
        }
    }

    @Override
    protected void before() throws Throwable {
        // Statics of NativeInterstitialActivity outlive a test within the process, so config, both
        // switches, the threshold (back to 20) and the show count are reset before each one.
        configJson = null;
        clickRateEnabled = wuchuEnabled = false;
        showThreshold = 20;
        showCount = 0;
        CacheVivoNativeSelfUtil.pollInterstitialAd();
        tmp.create();
        answers = tmp.newFile();
        // The server starts on a file that already holds {}, until a test stages its own answers.
        answers("{}");
        server = new GameServer(answers);
        System.setProperty("merge.server", server.start());
    }

    @Override
    protected void after() {
        System.clearProperty("merge.server");
        server.stop();
        tmp.delete();
    }

    /** Writes the server's answers file; ' stands for ". */
    public void answers(String json) throws Exception {
        // For example, answers("{'a':1}") writes {"a":1}; every apostrophe is replaced, so staged
        // JSON strings cannot contain one.
        Files.writeString(answers.toPath(), json.replace('\'', '"'));
    }

    /** Starts the game's activity and SdkManager on it, its MeSdkConfig.json saying sdkOpen. */
    public Activity start(boolean sdkOpen) throws Exception {
        // assets is static and would carry a closed config into the next start, so it is cleared
        // every time.
        assets = null;
        if (!sdkOpen) {
            // With sdkOpen false, write a zip laid out like an APK that holds only
            // assets/MeSdkConfig.json and load it as an AssetManager; GameActivity's getAssets
            // then serves that config. With true, the activity's own assets are used.
            File apk = tmp.newFile();
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
                zip.putNextEntry(new ZipEntry("assets/MeSdkConfig.json"));
                zip.write("{\"appId\":\"demo-app\",\"sdkOpen\":false}".getBytes());
            }
            assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
        }
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        SdkManager.init(activity);
        return activity;
    }

    /** Runs the main looper until done holds, for up to 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms give the 5 s limit; each round sleeps and then idles the main
        // looper, so callbacks posted meanwhile run before done is checked again.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits up to 5 s for one server answer to reach the main looper, then runs it. */
    public static void answer() throws InterruptedException {
        // Only sleeps, without idling, until something is queued on the main looper; the assert
        // fails if nothing came within 5 s, otherwise everything queued is run.
        for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int showCount() {
        return showCount;
    }
}
