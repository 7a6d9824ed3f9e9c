/*
 * Close click handler for the self-rendered message ad. owner must be set before the listener is
 * attached, because onClick reads its messageCallback.
 */
package com.obnorex.merge.agent.vivo;

import android.view.View;

import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;

/**
 * The order is: notify the message callback if one is set, then the bridge, then hide the message.
 */
class NativeSelfMessageCloseListener implements View.OnClickListener {

    CacheVivoNativeSelfUtil owner;
    @Override
    public void onClick(View v) {
        if (owner.messageCallback != null) {
            owner.messageCallback.onAdClosed();
        }
        AgentBridge.adClosed("Msg");
        SdkManager.hideMessage();
    }
}
