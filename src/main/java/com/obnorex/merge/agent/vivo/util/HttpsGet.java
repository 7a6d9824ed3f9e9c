/*
 * Each get call spawns its own thread that runs fetch and posts the result to the caller's
 * handler. The answer therefore arrives on the handler's looper, not on the calling thread. fetch
 * returns either a string or null and does not throw to its caller.
 */
package com.obnorex.merge.agent.vivo.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obnorex.merge.util.LogInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Fetches a URL off the main thread and hands the body to the handler as the Bundle string
 * "result", null when the fetch fails. The system property merge.server, when set (e.g.
 * http://127.0.0.1:8080), replaces the scheme and host of every URL.
 */
public class HttpsGet {

    public static void get(final Handler handler, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle data = new Bundle();
                data.putString("result", fetch(url));
                // obtainMessage ties the message to this handler. Sending it from the worker
                // thread is how the body crosses to the handler's thread.
                Message msg = handler.obtainMessage();
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }).start();
    }

    private static String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            String server = System.getProperty("merge.server");
            if (!TextUtils.isEmpty(server)) {
                URI uri = URI.create(url);
                // Only the path and query survive the rewrite. With the property set to S, a URL
                // with path /config and query a=1 becomes S/config?a=1, and any fragment is
                // dropped.
                url = server + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever the response headers declare.
            return body.toString("UTF-8");
        } catch (Exception e) {
            LogInfo.error("get " + url + " failed:" + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
