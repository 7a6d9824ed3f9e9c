// Stand-in for the vivo ad SDK's native video view: no video, it only reports a start (not the real SDK).
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeVideoView extends View {

    public com.vivo.mobilead.unified.d.f.a_2 mediaListener;

    public NativeVideoView(Context context) {
        super(context);
    }

    public NativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaListener(com.vivo.mobilead.unified.d.f.a_2 mediaListener) {
        this.mediaListener = mediaListener;
    }

    // Starts playback.
    public void b() {
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.a();
        }
    }
}
