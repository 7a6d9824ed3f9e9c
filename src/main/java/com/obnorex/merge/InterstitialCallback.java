/*
 * Callback an adapter's showInterstitial reports to. onAdShown passes the ecpm as a double.
 */
package com.obnorex.merge;

/**
 * Events of one interstitial show; onFail carries the load error's message.
 */
public interface InterstitialCallback {
    void onAdShown(double ecpm);
    void onAdClicked();
    void onAdClosed();
    void onFail(String msg);
}
