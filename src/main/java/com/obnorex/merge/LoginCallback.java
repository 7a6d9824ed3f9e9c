/*
 * Passed to the channel's login, and the run prints both values it receives.
 */
package com.obnorex.merge;

/**
 * Login outcome: the channel's login type and the user id it gave.
 */
public interface LoginCallback {
    void onSuccess(int type, String userId);
}
