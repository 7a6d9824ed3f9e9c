// Stand-in for the vivo union SDK's exit callback (not the real SDK).
package com.vivo.unionsdk.z;

public interface n {

    // Cancel: keep playing.
    void a();

    // Confirm exit.
    void b();
}
