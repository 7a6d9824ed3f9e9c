/*
 * Each of the six overrides is a single verbose Log call. They can fire in any order, any number
 * of times, with no effect beyond the log.
 */
package com.obnorex.merge.agent.vivo;

import android.util.Log;

import com.vivo.mobilead.unified.d.b_2;
import com.vivo.mobilead.unified.d.f.a_2;

/**
 * This video listener only logs under the tag "nativeMessage". It changes no state and forwards
 * nothing.
 */
class MessageVideoListener implements a_2 {

    @Override
    public void a() {
        Log.v("nativeMessage", "onVideoPlay");
    }

    @Override
    public void b(b_2 error) {
        // The error argument is ignored; only the fixed text is logged.
        Log.v("nativeMessage", "onVideoError");
    }


    @Override
    public void k() {
        Log.v("nativeMessage", "onVideoCompletion");
    }

    @Override
    public void onVideoCached() {
        Log.v("nativeMessage", "onVideoCached");
    }

    @Override
    public void onVideoPause() {
        Log.v("nativeMessage", "onVideoPause");
    }

    @Override
    public void onVideoStart() {
        Log.v("nativeMessage", "onVideoStart");
    }
}
