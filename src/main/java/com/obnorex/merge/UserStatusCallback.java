/*
 * Callback that hands back one integer status through onStatusChanged.
 */
package com.obnorex.merge;

public interface UserStatusCallback {
    void onStatusChanged(int status);
}
