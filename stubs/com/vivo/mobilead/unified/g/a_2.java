// Stand-in for the vivo ad SDK's splash: a visible "Ad" placeholder that times out after 5 s (not the real SDK).
package com.vivo.mobilead.unified.g;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class a_2 {

    public final b_2 listener;
    private final Activity activity;
    private final com.vivo.mobilead.unified.d.a_2 params;

    public a_2(Activity activity, b_2 listener, com.vivo.mobilead.unified.d.a_2 params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    // Loads and shows the splash.
    public void a() {
        // Only an empty code id fails; no ad is fetched, and the view is built in place where the
        // SDK would load one over the network.
        if (TextUtils.isEmpty(params.getCodeId())) {
            listener.a(new com.vivo.mobilead.unified.d.b_2(402, "code id is empty"));
            return;
        }
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.b();
            }
        });
        listener.onAdReady(view);
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdTimeOver();
            }
        }, 5000);
    }
}
