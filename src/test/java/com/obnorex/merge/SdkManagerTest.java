/*
 * Runs SdkManager.init with a Robolectric activity, then checks the app id and the open switch
 * that SdkManager reports afterwards.
 */
package com.obnorex.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    @Test
    public void initReadsAppIdAndSwitchFromAssets() {
        // setup() drives the activity through create, start and resume, so init receives a live,
        // resumed activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.init(activity);
        assertEquals("demo-app", SdkManager.getAppId());
        assertTrue(SdkManager.isSdkOpen());
    }
}
