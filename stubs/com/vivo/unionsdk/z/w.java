// Stand-in for the vivo union SDK's entry point: local login, exit dialog and an unpaid answer to pay (not the real SDK).
package com.vivo.unionsdk.z;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class w {

    // The app id init received.
    public static String appId;
    // What pay answers: -1 (cancelled, unpaid) unless a test sets another code.
    public static int payResult = -1;
    // The orders reported complete.
    public static final List<String> completedOrders = new ArrayList<>();

    private static j accountCallback;

    public static void setPayResult(int result) {
        payResult = result;
    }

    // Init.
    public static void b(Context context, String id, boolean debug) {
        appId = id;
    }

    // Registers the account callback.
    public static void f(Activity activity, j callback) {
        accountCallback = callback;
    }

    // Logs in with a new open id.
    public static void d(Activity activity) {
        if (accountCallback != null) {
            accountCallback.b("0", UUID.randomUUID().toString(), UUID.randomUUID().toString());
        }
    }

    // Shows the exit dialog.
    public static void a(Activity activity, final n callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setCancelable(false)
                .setNegativeButton("Keep playing", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.a();
                    }
                })
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.b();
                    }
                })
                .show();
    }

    // Pays: answers payResult for the order.
    public static void e(Activity activity, q order, o callback) {
        // Unlike the vivo union SDK, which opens its pay screen and answers after the user acts,
        // this stub answers at once on the calling thread, with a random transNo only for code 0.
        String transNo = payResult == 0 ? UUID.randomUUID().toString() : "";
        callback.a(payResult, new e_2(transNo, order.getCpOrderNumber()));
    }

    // Reports orders complete.
    public static void g(List<String> orders, boolean flag) {
        completedOrders.addAll(orders);
    }
}
