/*
 * Shows a strip pinned to the top of the screen, full width and as tall as its content, holding a
 * title and a description read from the intent extras "permission_title" and "permission_desc".
 * The window flags let touches outside it reach whatever lies behind, and dispatchTouchEvent
 * closes the activity when an outside touch is reported. Callers start it with both extras set to
 * show text.
 */
package com.obnorex.merge.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obnorex.merge.R;

public class PermissionExplainActivity extends Activity {
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only an outside touch finishes the activity, and the event is still passed on to the
        // default dispatch afterwards.
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NOT_TOUCH_MODAL passes outside touches to windows behind, WATCH_OUTSIDE_TOUCH asks for
        // ACTION_OUTSIDE about them, and NOT_TOUCHABLE stops this window taking touches itself.
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
        WindowManager.LayoutParams wParam = this.getWindow().getAttributes();
        wParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        wParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(wParam);

        setContentView(R.layout.m);

        // A missing extra yields null, which TextView shows as empty text.
        String title = getIntent().getStringExtra("permission_title");
        String desc = getIntent().getStringExtra("permission_desc");

        TextView titleTv = findViewById(R.id.w);
        TextView descTv = findViewById(R.id.u);

        titleTv.setText(title);
        descTv.setText(desc);
    }
}
