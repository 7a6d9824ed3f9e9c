// Stand-in for the vivo ad SDK's reward video: loads at once; a show of a loaded ad plays to the end, rewards and closes (not the real SDK).
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class a_2 {

    public final b_2 listener;
    public com.vivo.mobilead.unified.d.f.a_2 mediaListener;
    private final com.vivo.mobilead.unified.d.a_2 params;
    private boolean loaded;

    public a_2(Activity activity, com.vivo.mobilead.unified.d.a_2 params, b_2 listener) {
        this.params = params;
        this.listener = listener;
    }

    // Sets the media listener.
    public void b(com.vivo.mobilead.unified.d.f.a_2 mediaListener) {
        this.mediaListener = mediaListener;
    }

    // Loads.
    public void a() {
        if (TextUtils.isEmpty(params.getCodeId())) {
            listener.a(new com.vivo.mobilead.unified.d.b_2(402, "code id is empty"));
        } else {
            loaded = true;
            listener.c();
        }
    }

    // Shows an ad that loaded (else answers nothing); the viewer watches to the end, is rewarded and closes.
    public void c(Activity activity) {
        if (!loaded) {
            return;
        }
        listener.onAdShow();
        // Unlike the vivo SDK, which plays a video and rewards only a viewer who watches it, this
        // stub displays nothing and always posts the reward and then the close.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                    mediaListener.a();
                    mediaListener.k();
                }
                listener.onRewardVerify();
                listener.onAdClose();
            }
        });
    }
}
