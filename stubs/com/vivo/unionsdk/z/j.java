// Stand-in for the vivo union SDK's account callback (not the real SDK).
package com.vivo.unionsdk.z;

public interface j {

    void a();

    // Logged in.
    void b(String status, String uid, String authToken);

    void c(int code);
}
