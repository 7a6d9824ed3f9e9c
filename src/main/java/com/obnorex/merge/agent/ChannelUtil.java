/*
 * Contract that lets callers drive a channel's SDK setup, login, payment, exit dialog and
 * configuration through one interface. Every method is void, so results come back only through the
 * callback objects passed in.
 */
package com.obnorex.merge.agent;

import android.app.Activity;
import android.content.Context;

import com.obnorex.merge.ChannelConfigCallBack;
import com.obnorex.merge.LoginCallback;
import com.obnorex.merge.PayCallback;

import org.json.JSONObject;

public interface ChannelUtil {
    void initSdk(Context context, JSONObject config);
    void login(Activity activity, LoginCallback callback);
    void pay(Activity activity, String payType, int amount, String orderDesc, String orderNo, String callBackInfo, PayCallback callback);
    void showExitDialog(Activity activity);
    void fetchConfig(ChannelConfigCallBack callBack);

    void requestConfig(ChannelConfigCallBack callBack, boolean forceRequest);
}
