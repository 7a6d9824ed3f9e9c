/*
 * Robolectric tests of ChannelUtilVivo's SDK init, login, payment and exit dialog. Before each pay
 * the test sets the payment outcome through static calls on w, and every result reaches the paid
 * list as "ok" or "fail" followed by the code and message. setUp and tearDown both reset that
 * static state, so results and completed orders never carry from one test into the next.
 */
package com.obnorex.merge.agent.vivo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.obnorex.merge.PayCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.vivo.util.Config;
import com.obnorex.merge.prefs.AdPrefs;
import com.vivo.unionsdk.z.w;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilVivoTest {
    private Activity activity;
    private ChannelUtilVivo channel;
    /**
     * PayCallback results in the order they arrive, formatted as "ok code msg" or "fail code msg".
     */
    private final List<String> paid = new ArrayList<>();
    private final PayCallback payCallback = new PayCallback() {
        public void onSuccess(int code, String msg) { paid.add("ok " + code + " " + msg); }
        public void onFail(int code, String msg) { paid.add("fail " + code + " " + msg); }
    };

    @Before
    public void setUp() {
        // The -1 set here is also the outcome any pay gets when a test sets none.
        w.setPayResult(-1);
        w.completedOrders.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.init(activity);
        channel = new ChannelUtilVivo();
    }

    @After
    public void tearDown() {
        w.setPayResult(-1);
        w.completedOrders.clear();
    }

    private String login() {
        final String[] got = new String[2];
        // The callback runs before login returns, since got is read right afterwards; the login
        // type must be 3, and the uid is passed back to the test.
        channel.login(activity, (type, uid) -> { got[0] = type + ""; got[1] = uid; });
        assertEquals("3", got[0]);
        return got[1];
    }

    private void pay() {
        // Every pay uses the same order id, amount 600 and product texts, so the tests differ only
        // in login state and the preset outcome.
        channel.pay(activity, "order-1", 600, "gems", "60 gems", "http://127.0.0.1/notify", payCallback);
    }

    @Test
    public void initSdkTakesKeysFromConfigOrAssets() throws Exception {
        // Keys given in the config are copied into Config and also passed on to w's appId.
        channel.initSdk(activity, new JSONObject("{\"appId\":\"a1\",\"appKey\":\"k1\"}"));
        assertEquals("a1", Config.appId);
        assertEquals("k1", Config.appKey);
        assertEquals("a1", w.appId);

        // A null config must fall back to fixed keys rather than leave them unset.
        channel.initSdk(activity, null);
        assertEquals("105000000", Config.appId);
        assertEquals("demo-vivo-key", Config.appKey);
        assertEquals("105000000", w.appId);

        // An empty JSON object is not handled like null: both keys come out as empty strings.
        channel.initSdk(activity, new JSONObject());
        assertEquals("", Config.appId);
        assertEquals("", Config.appKey);
    }

    @Test
    public void loginStoresUserIdAndCallsBack() {
        String uid = login();
        assertFalse(uid.isEmpty());
        // Login must also store the same uid in AdPrefs.
        assertEquals(uid, AdPrefs.getChannelUserid(activity));
    }

    @Test
    public void payBeforeLoginDoesNothing() {
        // Without a login, pay must give no callback at all, neither success nor failure.
        pay();
        assertTrue(paid.isEmpty());
    }

    @Test
    public void paySuccessReportsOrderComplete() {
        channel.initSdk(activity, null);
        login();
        w.setPayResult(0);
        pay();
        assertEquals(1, paid.size());
        // Exactly one success with code 0 and a message of non-space characters; the message is
        // passed to assertTrue as its failure text.
        assertTrue(paid.get(0), paid.get(0).matches("ok 0 \\S+"));
        assertEquals(Arrays.asList("order-1"), w.completedOrders);
    }

    @Test
    public void payFailuresReachOnFail() {
        // The first pay uses the reset outcome -1, then -100 and -2; each failure keeps its own
        // code and message, and none of them completes an order.
        login();
        pay();
        w.setPayResult(-100);
        pay();
        w.setPayResult(-2);
        pay();
        assertEquals(Arrays.asList("fail -1 取消支付", "fail -100 未知状态", "fail -2 支付失败"), paid);
        assertTrue(w.completedOrders.isEmpty());
    }

    @Test
    public void exitDialogCancelKeepsPlaying() {
        channel.showExitDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button must only dismiss the dialog; the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    @SuppressWarnings("removal")
    public void exitDialogConfirmExitsApp() {
        channel.showExitDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        SecurityManager old = System.getSecurityManager();
        final boolean[] exitCalled = {false};
        // Throwing from checkExit stops System.exit from ending the test JVM and records the call;
        // the empty checkPermission overrides allow every other check so the runner keeps working.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) { }
            public void checkPermission(Permission p, Object c) { }
            public void checkExit(int status) {
                exitCalled[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The old manager is restored in finally, so a failing click cannot leave the
            // replacement installed for later tests.
            System.setSecurityManager(old);
        }
        assertTrue(exitCalled[0]);
        // Confirming must both finish the activity and attempt a process exit.
        assertTrue(activity.isFinishing());
    }
}
