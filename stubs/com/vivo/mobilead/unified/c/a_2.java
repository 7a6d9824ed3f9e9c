// Stand-in for the vivo ad SDK's banner: a visible "Ad" placeholder view (not the real SDK).
package com.vivo.mobilead.unified.c;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class a_2 {

    public final b_2 listener;
    private final Activity activity;
    private final com.vivo.mobilead.unified.d.a_2 params;

    public a_2(Activity activity, com.vivo.mobilead.unified.d.a_2 params, b_2 listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    // Loads and shows the banner.
    public void b() {
        // Only an empty code id fails here, and ready and show come back at once inside b(),
        // unlike the SDK, which loads the ad over the network first.
        if (TextUtils.isEmpty(params.getCodeId())) {
            listener.a(new com.vivo.mobilead.unified.d.b_2(402, "code id is empty"));
            return;
        }
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.b();
            }
        });
        listener.onAdReady(view);
        listener.onAdShow();
    }

    // Destroys the banner; only the player's own close (listener.onAdClose) answers closed.
    public void a() {
    }
}
