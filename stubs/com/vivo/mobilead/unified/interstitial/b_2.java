// Stand-in for the vivo ad SDK's interstitial listener (not the real SDK).
package com.vivo.mobilead.unified.interstitial;

public interface b_2 {

    // Load failed.
    void a(com.vivo.mobilead.unified.d.b_2 error);

    // Clicked.
    void b();

    // Ready.
    void c();

    void onAdClose();

    void onAdShow();
}
