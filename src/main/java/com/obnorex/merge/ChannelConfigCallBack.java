/*
 * Delivers a channel configuration, as a JSON object, through one callback.
 */
package com.obnorex.merge;

import org.json.JSONObject;

public interface ChannelConfigCallBack {
    void onConfigReceived(JSONObject response);

}
