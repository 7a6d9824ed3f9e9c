/*
 * Reports a logout outcome: a code on success, or a code with a message on failure.
 */
package com.obnorex.merge;

public interface LogoutUserCallback {
    void onLogoutSuccess(int code);
    void onFail(int code, String msg);
}
