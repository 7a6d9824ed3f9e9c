/*
 * Robolectric tests of message ads from four adapters, shown through SdkManager.showMessage with
 * the fixed position "msg" and a shared MessageCallback that records events in order. Views are
 * reached by walking from a known view up to its parents, so the tests depend on how deeply each
 * adapter nests its layout. setUp creates a fresh activity and clears the static native ad and
 * NativeInterstitialActivity.instance, which would otherwise carry over between tests.
 */
package com.obnorex.merge.agent.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.R;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.vivo.activityv.NativeInterstitialActivity;
import com.obnorex.merge.model.AdPositionOperate;
import com.obnorex.merge.prefs.AdPrefs;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageAdsTest {
    private final List<String> events = new ArrayList<>();
    private final MessageCallback callback = new MessageCallback() {
        public void onAdShow() { events.add("show"); }
        public void onAdClicked() { events.add("click"); }
        public void onAdClosed() { events.add("closed"); }
        // The message is dropped, so tests check only that a failure happened and in which order.
        public void onFail(String msg) { events.add("fail"); }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.init(activity);
        // Both fields are static and outlive a test, so they are cleared before each one.
        CacheVivoNativeUtil.nativeAd = null;
        NativeInterstitialActivity.instance = null;
    }

    private static JSONObject config() throws Exception {
        // The config has no positionName; the position stored in AdPrefs comes from the
        // showMessage argument instead.
        return new JSONObject().put("codeId", "m1").put("adSid", "sid-m");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void expressMessageShowsTapsAndClosesThroughItsCloseButton() throws Exception {
        CacheVivoNativeUtil util = new CacheVivoNativeUtil();
        util.cacheMessage(config());
        idle();
        assertTrue(util.isMessageReady());
        SdkManager.showMessage(util, "msg", callback);
        // After show, the static nativeAd holds the ad view; its parent is the layout and the
        // layout's parent is the slot.
        View adView = CacheVivoNativeUtil.nativeAd;
        ViewGroup layout = (ViewGroup) adView.getParent();
        ViewGroup slot = (ViewGroup) layout.getParent();
        adView.performClick();
        // A click on the layout's first child must close the message, giving show, click, closed.
        layout.getChildAt(0).performClick();
        assertEquals(Arrays.asList("show", "click", "closed"), events);
        assertFalse(util.isMessageReady());
        // Closing must use up the ad and hide the slot, and the stored position must count the
        // click under "msg".
        assertEquals(View.GONE, slot.getVisibility());
        AdPositionOperate position = AdPrefs.loadAdPositionOperates(activity).get(0);
        assertEquals("msg", position.positionName);
        assertEquals(1, position.clickTimes);
    }

    @Test
    public void selfRenderedMessageReportsUnderItsOwnPositionAndClosesWithoutAnInterstitial() throws Exception {
        CacheVivoNativeSelfUtil util = new CacheVivoNativeSelfUtil();
        util.cacheMessage(config());
        // No idle is run between cache and show, so this adapter must load and show without the
        // looper.
        SdkManager.showMessage(util, "msg", callback);
        View root = activity.getWindow().getDecorView();
        // The slot is two levels above the ad container.
        View slot = (View) root.findViewById(R.id.native_ad_container).getParent().getParent();
        assertEquals("Ad title", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        root.findViewById(R.id.native_ad_container).performClick();
        root.findViewById(R.id.btn_close).performClick();
        assertEquals(Arrays.asList("show", "click", "closed"), events);
        assertEquals(View.GONE, slot.getVisibility());
        // The record is stored under "msg", not under an interstitial position.
        assertEquals("msg", AdPrefs.loadAdPositionOperates(activity).get(0).positionName);
    }

    @Test
    public void selfRenderedMessageRendersOneImageThreeImagesOrAVideo() throws Exception {
        CacheVivoNativeSelfUtil util = new CacheVivoNativeSelfUtil();
        util.cacheMessage(config());
        View root = activity.getWindow().getDecorView();

        SdkManager.showMessage(util, "msg", callback);
        idle();
        ViewGroup column = (ViewGroup) root.findViewById(R.id.rl_banner).getParent();
        // With the default material the second child of the column holding rl_banner is a
        // RelativeLayout.
        assertTrue(column.getChildAt(1) instanceof android.widget.RelativeLayout);

        // With three image URLs on the loaded ad, the second child becomes a row holding one view
        // for each image.
        util.messageAd.imgUrls = Arrays.asList("a", "b", "c");
        SdkManager.showMessage(util, "msg", callback);
        column = (ViewGroup) root.findViewById(R.id.rl_banner).getParent();
        LinearLayout row = (LinearLayout) column.getChildAt(1);
        // The row is taken before idling and the width is checked after, so the image widths are
        // only set once the looper runs.
        idle();
        assertEquals(3, row.getChildCount());
        assertTrue(row.getChildAt(0).getLayoutParams().width > 0);

        // Setting materialMode to 4 on the loaded ad must make the second child a NativeVideoView.
        util.messageAd.materialMode = 4;
        SdkManager.showMessage(util, "msg", callback);
        column = (ViewGroup) root.findViewById(R.id.rl_banner).getParent();
        assertTrue(column.getChildAt(1) instanceof NativeVideoView);
    }

    @Test
    public void fakeAndFullTransShowTheAdVisiblyAndATapClosesIt() throws Exception {
        for (CacheAdUtil util : new CacheAdUtil[] {new CacheVivoFakeUtil(), new CacheVivoFullTransUtil()}) {
            // Cleared on each pass, so each adapter's events are checked on their own.
            events.clear();
            util.cacheMessage(config());
            SdkManager.showMessage(util, "msg", callback);
            View root = activity.getWindow().getDecorView();
            View adContainer = root.findViewById(R.id.native_ad_container);
            ViewGroup slot = (ViewGroup) adContainer.getParent().getParent();
            // isShown requires this view and all its ancestors to be visible, so the ad is really
            // on screen.
            assertTrue(adContainer.isShown());
            assertEquals("vivo ad", ((TextView) root.findViewById(R.id.tv_ad_logo)).getText().toString());
            adContainer.performClick();
            assertEquals(Arrays.asList("show", "click", "closed"), events);
            // A tap must close by removing the ad from the slot, which ends up with no children.
            assertEquals(0, slot.getChildCount());
        }
    }

    @Test
    public void showWithNothingLoadedFails() {
        for (CacheAdUtil util : new CacheAdUtil[] {new CacheVivoNativeUtil(), new CacheVivoNativeSelfUtil(),
                new CacheVivoFakeUtil(), new CacheVivoUtil()}) {
            // With nothing cached, each of the four adapters must report exactly one failure.
            SdkManager.showMessage(util, "msg", callback);
        }
        assertEquals(Arrays.asList("fail", "fail", "fail", "fail"), events);
    }
}
