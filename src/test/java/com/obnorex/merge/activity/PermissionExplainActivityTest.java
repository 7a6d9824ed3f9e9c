/*
 * Robolectric tests of PermissionExplainActivity: the two text views show the permission_title and
 * permission_desc extras, missing extras give empty text, the window is pinned to the top, and
 * only a touch outside the window finishes the activity. Each test builds a fresh activity from
 * its own intent through start.
 */
package com.obnorex.merge.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.obnorex.merge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionExplainActivityTest {

    /**
     * setup() brings the activity to resumed, so its views and window attributes are in place
     * before any assertion.
     */
    private static PermissionExplainActivity start(Intent intent) {
        return Robolectric.buildActivity(PermissionExplainActivity.class, intent).setup().get();
    }

    private static String text(PermissionExplainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTitleAndDescPinnedToTop() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionExplainActivity.class)
                .putExtra("permission_title", "Storage").putExtra("permission_desc", "To save progress");
        PermissionExplainActivity a = start(intent);
        assertEquals("Storage", text(a, R.id.w));
        assertEquals("To save progress", text(a, R.id.u));
        // Masking with VERTICAL_GRAVITY_MASK drops the horizontal bits, so the check holds
        // whatever horizontal gravity the window has.
        assertEquals(Gravity.TOP, a.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK);
    }

    @Test
    public void withoutExtrasShowsEmptyText() {
        // An intent with no extras at all must still give empty strings, not a crash or null text.
        PermissionExplainActivity a = start(new Intent());
        assertEquals("", text(a, R.id.w));
        assertEquals("", text(a, R.id.u));
    }

    @Test
    public void onlyOutsideTouchFinishes() {
        PermissionExplainActivity a = start(new Intent());
        // A down event at (1,1) must leave the activity running; only the ACTION_OUTSIDE event
        // that follows may finish it.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(a.isFinishing());
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 1, 1, 0));
        assertTrue(a.isFinishing());
    }
}
