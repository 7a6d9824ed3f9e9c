// Stand-in for the vivo ad SDK's init listener (not the real SDK).
package com.vivo.mobilead.manager;

import androidx.annotation.NonNull;

public interface a_2 {

    // Init succeeded.
    void a();

    // Init failed.
    void b(@NonNull com.vivo.mobilead.unified.d.b_2 error);
}
