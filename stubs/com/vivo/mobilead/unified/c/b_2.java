// Stand-in for the vivo ad SDK's banner listener (not the real SDK).
package com.vivo.mobilead.unified.c;

import android.view.View;

import androidx.annotation.NonNull;

public interface b_2 {

    // Load failed.
    void a(@NonNull com.vivo.mobilead.unified.d.b_2 error);

    // Clicked.
    void b();

    void onAdShow();

    void onAdClose();

    void onAdReady(@NonNull View view);
}
