// Stand-in for the vivo ad SDK's native express listener (not the real SDK).
package com.vivo.mobilead.unified.f;

public interface b_2 {

    // Load failed.
    void a(com.vivo.mobilead.unified.d.b_2 error);

    // Ready.
    void b(c_2 view);

    // Shown.
    void c(c_2 view);

    // Clicked.
    void d(c_2 view);

    // Closed.
    void e(c_2 view);
}
