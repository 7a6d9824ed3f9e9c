// Stand-in for the vivo ad SDK's reward video listener (not the real SDK).
package com.vivo.mobilead.unified.reward;

public interface b_2 {

    void onAdClose();

    // Load failed.
    void a(com.vivo.mobilead.unified.d.b_2 error);

    // Clicked.
    void b();

    // Ready.
    void c();

    void onAdShow();

    void onRewardVerify();
}
