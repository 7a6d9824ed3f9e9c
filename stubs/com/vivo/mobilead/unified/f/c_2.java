// Stand-in for the vivo ad SDK's native express ad view: a visible "Ad" placeholder (not the real SDK).
package com.vivo.mobilead.unified.f;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class c_2 extends FrameLayout {

    public final b_2 listener;
    public com.vivo.mobilead.unified.d.f.a_2 mediaListener;
    private boolean shown;

    public c_2(Context context, b_2 listener) {
        super(context);
        this.listener = listener;
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(Color.DKGRAY);
        label.setMinHeight((int) (200 * context.getResources().getDisplayMetrics().density));
        addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_2.this.listener.d(c_2.this);
            }
        });
    }

    public void setMediaListener(com.vivo.mobilead.unified.d.f.a_2 mediaListener) {
        this.mediaListener = mediaListener;
    }

    // Destroys the view: it leaves its parent.
    public void a() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            listener.c(this);
        }
    }
}
