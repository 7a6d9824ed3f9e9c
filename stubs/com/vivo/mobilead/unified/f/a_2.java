// Stand-in for the vivo ad SDK's native express loader (not the real SDK).
package com.vivo.mobilead.unified.f;

import android.app.Activity;
import android.text.TextUtils;

public class a_2 {

    public final b_2 listener;
    private final Activity activity;
    private final com.vivo.mobilead.unified.d.a_2 params;

    public a_2(Activity activity, com.vivo.mobilead.unified.d.a_2 params, b_2 listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    // Loads one express ad view.
    public void a() {
        // No request is made: ready comes at once with a new placeholder view.
        if (TextUtils.isEmpty(params.getCodeId())) {
            listener.a(new com.vivo.mobilead.unified.d.b_2(402, "code id is empty"));
        } else {
            listener.b(new c_2(activity, listener));
        }
    }
}
