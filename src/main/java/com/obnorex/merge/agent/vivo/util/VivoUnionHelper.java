/*
 * Static pass-throughs that forward payment and order-completion reporting to w without adding any
 * logic.
 */
package com.obnorex.merge.agent.vivo.util;

import android.app.Activity;

import com.vivo.unionsdk.z.o;
import com.vivo.unionsdk.z.q;
import com.vivo.unionsdk.z.w;

import java.util.List;

/**
 * @Description: vivo联运调用
 */
public class VivoUnionHelper {

    /**
     * The arguments go through unchanged, such as an order built by VivoSign.buildOrderRequest.
     */
    public static void pay(Activity activity, q orderParams, o payCallbackListener) {
        w.e(activity, orderParams, payCallbackListener);
    }

    public static void reportOrderComplete(List<String> orderIds, boolean excluded) {
        w.g(orderIds, excluded);
    }
}
