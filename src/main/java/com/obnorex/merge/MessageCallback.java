/*
 * Passed through SdkManager.showMessage to the adapter; close listeners call onAdClosed.
 */
package com.obnorex.merge;

/**
 * Events of one message (in-feed) ad show.
 */
public interface MessageCallback {
    void onAdShow();
    void onAdClicked();
    void onAdClosed();
    void onFail(String msg);
}
