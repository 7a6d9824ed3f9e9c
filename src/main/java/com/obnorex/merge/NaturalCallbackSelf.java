/*
 * Single-method callback that hands back one integer status through onResult.
 */
package com.obnorex.merge;

public interface NaturalCallbackSelf {
    void onResult(int status);
}
