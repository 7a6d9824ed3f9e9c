/*
 * Click handler that tears down an express message ad. It depends on the owner setting container
 * and util, and on the static nativeAd field shared across CacheVivoNativeUtil instances.
 */
package com.obnorex.merge.agent.vivo;

import android.view.View;
import android.widget.LinearLayout;

import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;

/**
 * Close-button handler for the message ad. It releases and clears the shared cached ad, then
 * reports the close even when none was cached.
 */
class NativeMessageCloseListener implements View.OnClickListener {

    LinearLayout container;
    CacheVivoNativeUtil util;

    @Override
    public void onClick(View v) {
        // The static field is cleared after release, so a second click skips the release and the
        // view removal and only repeats the close reports.
        if (CacheVivoNativeUtil.nativeAd != null) {
            CacheVivoNativeUtil.nativeAd.a();
            CacheVivoNativeUtil.nativeAd = null;
            container.removeAllViews();
        }
        if (util.messageCallback != null) {
            util.messageCallback.onAdClosed();
        }
        AgentBridge.adClosed("Msg");
        SdkManager.hideMessage();
    }

}
