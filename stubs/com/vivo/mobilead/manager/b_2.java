// Stand-in for the vivo ad SDK's manager singleton: init succeeds unless the app id is empty (not the real SDK).
package com.vivo.mobilead.manager;

import android.app.Application;
import android.text.TextUtils;

public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public void b(Application app, d.h.g.p.b_2 config, a_2 listener) {
        if (config == null || TextUtils.isEmpty(config.getAppId())) {
            listener.b(new com.vivo.mobilead.unified.d.b_2(402, "app id is empty"));
        } else {
            listener.a();
        }
    }
}
