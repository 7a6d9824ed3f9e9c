/*
 * Callback with one method, taking no arguments, that signals a granted permission.
 */
package com.obnorex.merge;

public interface PermissionCallback {
    void onGranted();
}
