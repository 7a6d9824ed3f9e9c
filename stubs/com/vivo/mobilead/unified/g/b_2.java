// Stand-in for the vivo ad SDK's splash listener (not the real SDK).
package com.vivo.mobilead.unified.g;

import android.view.View;

import androidx.annotation.NonNull;

public interface b_2 {

    // Load failed.
    void a(@NonNull com.vivo.mobilead.unified.d.b_2 error);

    // Clicked.
    void b();

    void onAdReady(@NonNull View view);

    void onAdShow();

    void onAdSkip();

    void onAdTimeOver();
}
