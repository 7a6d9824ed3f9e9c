// Stand-in for the vivo ad SDK's interstitial: loads at once; a loaded ad shows, then the viewer closes it (not the real SDK).
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class a_2 {

    public final b_2 listener;
    private final com.vivo.mobilead.unified.d.a_2 params;
    private boolean loaded;

    public a_2(Activity activity, com.vivo.mobilead.unified.d.a_2 params, b_2 listener) {
        this.params = params;
        this.listener = listener;
    }

    // Loads a picture interstitial.
    public void a() {
        load();
    }

    // Loads a video interstitial.
    public void b() {
        load();
    }

    // Shows the picture interstitial.
    public void c() {
        show();
    }

    // Shows the video interstitial.
    public void d(Activity activity) {
        show();
    }

    private void load() {
        if (TextUtils.isEmpty(params.getCodeId())) {
            listener.a(new com.vivo.mobilead.unified.d.b_2(402, "code id is empty"));
        } else {
            loaded = true;
            listener.c();
        }
    }

    private void show() {
        if (!loaded) {
            return;
        }
        listener.onAdShow();
        // Unlike the vivo SDK, which displays the ad and waits for the viewer to close it, this
        // stub displays nothing and posts the close at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        });
    }
}
