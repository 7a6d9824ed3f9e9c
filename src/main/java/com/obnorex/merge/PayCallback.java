/*
 * Handed to the channel's pay call together with the order id, amount and product text.
 */
package com.obnorex.merge;

/**
 * Pay outcome: onSuccess with the channel's code and transaction, or onFail with a code and message.
 */
public interface PayCallback {
    void onSuccess(int code, String msg);
    void onFail(int code, String msg);
}
