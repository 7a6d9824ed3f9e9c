/*
 * Connects the game to the channel's account, payment and exit flow, and fetches remote switch
 * settings. initSdk fills Config.appId and Config.appKey from the passed config or from the
 * MeSdkConfig.json asset, then calls w.b. login hands w.f a handler whose b() stores the uid in
 * userId, and pay refuses to run until that field is set. A successful payment passes its order id
 * to VivoUnionHelper.reportOrderComplete before the PayCallback runs. requestConfig and
 * fetchConfig request JSON through HttpsGet and deliver it to a ChannelConfigCallBack from a
 * Handler, while exitApp ends the activity and this package's process.
 */
package com.obnorex.merge.agent.vivo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obnorex.merge.ChannelConfigCallBack;
import com.obnorex.merge.LoginCallback;
import com.obnorex.merge.PayCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.ChannelUtil;
import com.obnorex.merge.agent.vivo.util.Config;
import com.obnorex.merge.agent.vivo.util.HttpsGet;
import com.obnorex.merge.agent.vivo.util.OrderBean;
import com.obnorex.merge.agent.vivo.util.RoleInfoBean;
import com.obnorex.merge.agent.vivo.util.VivoSign;
import com.obnorex.merge.agent.vivo.util.VivoUnionHelper;
import com.obnorex.merge.util.LogInfo;
import com.vivo.unionsdk.z.e_2;
import com.vivo.unionsdk.z.j;
import com.vivo.unionsdk.z.n;
import com.vivo.unionsdk.z.o;
import com.vivo.unionsdk.z.q;
import com.vivo.unionsdk.z.w;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelUtilVivo implements ChannelUtil {

    /**
     * Null until the login handler's b() runs; pay returns early while it is empty.
     */
    String userId;

    // Finishes the activity, kills every process of this package and exits the VM
    public static void exitApp(Context context) {
        try {
            List<Integer> procList = getOwnProcessIds(context);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }

            // Each collected process except pid 0 is killed; any exception along the way is
            // ignored, so the method can return normally.
            for (Integer pid : procList) {
                if (pid != 0) {
                    android.os.Process.killProcess(pid);
                }
            }
            System.exit(0);
        } catch (Exception e) {

        }
    }

    /**
     * Joins the asset's lines with \n and drops the final line break. For lines "a" and "b", the
     * loop appends "a", then "\nb", then stops when readLine returns null, giving "a\nb". A
     * missing or unreadable file is only logged and yields whatever was read so far, which is
     * empty when open fails.
     */
    public static String readAssetFile(Context context, String filePath) {
        AssetManager am = context.getAssets();
        InputStream is = null;
        InputStreamReader reader = null;
        BufferedReader br = null;
        StringBuffer buffer = new StringBuffer();
        try {
            is = am.open(filePath);
            reader = new InputStreamReader(is);
            br = new BufferedReader(reader);
            String line = br.readLine();
            while (line != null) {
                buffer.append(line);
                String next = br.readLine();
                if (next == null) {
                    break;
                }
                line = "\n" + next;
            }
            br.close();
            reader.close();
            is.close();
        } catch (IOException e) {
            LogInfo.debug(filePath + " is not exist.");
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (reader != null) {
                    reader.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return buffer.toString();
    }

    private static List<Integer> getOwnProcessIds(Context context) {
        List<Integer> ret = new ArrayList<Integer>();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = getRunningProcesses(context);
        if (iterator != null) {
            String curProcess = context.getPackageName();

            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo proc = iterator.next();
                // Only processes whose name equals the package name exactly are collected; a
                // process named with a suffix after the package name does not match.
                if (proc.processName.equals(curProcess)) {
                    ret.add(proc.pid);
                }
            }
        }

        return ret;
    }

    private static Iterator<ActivityManager.RunningAppProcessInfo> getRunningProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        // Null stands for both a null and an empty process list, and the caller checks for it.
        return procList != null && !procList.isEmpty() ? procList.iterator() : null;
    }

    /**
     * Both predicates return true, so handlePaySuccess always reaches reportOrder.
     */
    private boolean shouldClearState() {
        return true;
    }

    private boolean shouldReportOrder() {
        return true;
    }

    private void reportOrder(String orderId) {
        // A null or empty order id is not reported.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(orderId);
        // The single id is sent as a one-element list with false as the second argument.
        VivoUnionHelper.reportOrderComplete(list, false);
    }

    private void clearState() {

    }

    @Override
    public void login(Activity activity, final LoginCallback loginCallback) {
        // Only the handler's b() acts; a() and c(int) are empty. The handler is passed to w.f
        // before w.d is called with the same activity.
        w.f(activity, new j() {
            @Override
            public void a() {
            }

            @Override
            public void b(String status, String uid, String inField) {
                LogInfo.info("vivo uid:" + uid);
                // This field is what pay checks, and AgentBridge receives the same uid.
                userId = uid;
                AgentBridge.setUserId(uid);
                if (loginCallback != null) {
                    loginCallback.onSuccess(3, uid);
                }
            }

            @Override
            public void c(int i) {

            }
        });
        w.d(activity);
    }

    @Override
    public void requestConfig(final ChannelConfigCallBack callback, final boolean shouldOpen) {
        String appId = SdkManager.getAppId();
        // The open state is read when the request starts, not when the reply arrives.
        final boolean sdkOpen = SdkManager.isSdkOpen();
        String url = "https://api.gameserver.example/sdk/game/switch?appid=" + appId;
        // A Handler built with no Looper binds to the calling thread's Looper, so requestConfig
        // and fetchConfig must be called on a thread that has one, and handleMessage runs on that
        // thread.
        HttpsGet.get(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String result = data.getString("result");
                LogInfo.info("ac result:" + result);
                // An empty or missing result, or a JSONException, ends here without calling the
                // callback.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.optJSONArray("biz");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                // Entries are forced off only when both flags are false; with
                                // sdkOpen false and shouldOpen true, every entry keeps its
                                // switchStatus from the server.
                                if (!sdkOpen && !shouldOpen) {
                                    jsonObj.put("switchStatus", false);
                                }
                            }
                        }
                        // The whole object is delivered even when biz is missing or empty.
                        callback.onConfigReceived(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, url);
    }

    @Override
    public void fetchConfig(final ChannelConfigCallBack callback) {
        String appId = SdkManager.getAppId();
        // The appId is appended directly after the key prefix, with no separator.
        String url = "https://api.gameserver.example/param/get?key=csgl" + appId;
        HttpsGet.get(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String result = data.getString("result");
                LogInfo.info("ac result:" + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        callback.onConfigReceived(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, url);
    }

    @Override
    public void initSdk(Context context, JSONObject config) {
        // A passed config takes precedence and uses the keys appId and appKey; the asset file is
        // read only when config is null, and it uses vivoAppId and vivoAppKey.
        if (config != null) {
            Config.appId = config.optString("appId");
            Config.appKey = config.optString("appKey");
        } else {
            LogInfo.debug("parser from assets config");
            final String filePath = "MeSdkConfig.json";
            String configJson = readAssetFile(context, filePath);
            // An empty or malformed asset leaves Config.appId and Config.appKey as they were.
            if (!TextUtils.isEmpty(configJson)) {
                try {
                    final JSONObject jsonConfig = new JSONObject(configJson);
                    Config.appId = jsonConfig.optString("vivoAppId");
                    Config.appKey = jsonConfig.optString("vivoAppKey");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            LogInfo.debug("vivo appId:" + Config.appId);
            // Only whether a key is present is logged, never its value.
            LogInfo.debug("vivo appKey:" + (TextUtils.isEmpty(Config.appKey) ? "" : "***"));
        }
        // Runs in both branches with whatever Config.appId holds at this point.
        w.b(context, Config.appId, false);
    }

    @Override
    public void showExitDialog(final Activity activity) {
        // Only the handler's b() acts, and it calls exitApp with the same activity; a() does
        // nothing.
        w.a(activity, new n() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
                exitApp(activity);
            }
        });
    }

    @Override
    public void pay(final Activity activity, String orderNo, int totalAmount, String productDes, String productName, String notifyUrl, final PayCallback payCallback) {
        // Without a login, the method returns without calling payCallback at all.
        if (TextUtils.isEmpty(userId)) {
            LogInfo.debug("未登录");
            return;
        }
        // totalAmount becomes a decimal string, so 600 is passed as "600", and buildOrder adds the
        // fixed role info.
        q pInfo = VivoSign.buildOrderRequest(userId, buildOrder(orderNo, productDes, notifyUrl, totalAmount + "", productName));
        LogInfo.info("vivoPayInfo:" + pInfo);
        VivoUnionHelper.pay(activity, pInfo, new o() {
            @Override
            public void a(int i, e_2 payInfo) {
                // Code 0 maps to success, -1 to a cancel message, -100 to an unknown-status
                // message, and any other code to a failure message; each failure passes the code
                // through to onFail.
                if (i == 0) {
                    LogInfo.debug("支付成功");
                    // The order is reported before the game's callback runs.
                    handlePaySuccess(payInfo);
                    if (payCallback != null) {
                        payCallback.onSuccess(i, payInfo.b());
                    }
                } else if (i == -1) {
                    LogInfo.debug("取消支付");
                    if (payCallback != null) {
                        payCallback.onFail(i, "取消支付");
                    }
                } else if (i == -100) {
                    LogInfo.debug("未知状态，请查询订单");
                    if (payCallback != null) {
                        payCallback.onFail(i, "未知状态");
                    }
                } else {
                    LogInfo.debug("支付失败");
                    if (payCallback != null) {
                        payCallback.onFail(i, "支付失败");
                    }
                }
            }
        });
    }

    public void handlePaySuccess(e_2 payInfo) {
        if (shouldClearState()) {
            clearState();
            if (shouldReportOrder()) {
                reportOrder(payInfo.d());
            }
        }
    }

    public OrderBean buildOrder(String orderNo, String productDes, String notifyUrl, String amount, String productName) {
        // productName fills two consecutive constructor arguments.
        return new OrderBean(orderNo, productDes, notifyUrl, amount, productName, productName, buildRoleInfo());
    }

    public RoleInfoBean buildRoleInfo() {
        // The same fixed label strings are sent with every order, not live player data.
        return new RoleInfoBean("用户余额", "用户vip等级", "用户角色等级", "工会", "角色ID", "角色名", "区服信息");
    }
}
