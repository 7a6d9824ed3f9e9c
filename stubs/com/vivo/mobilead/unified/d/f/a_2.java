// Stand-in for the vivo ad SDK's video media listener (not the real SDK).
package com.vivo.mobilead.unified.d.f;

public interface a_2 {

    // Video play.
    void a();

    // Video error.
    void b(com.vivo.mobilead.unified.d.b_2 error);

    // Video completion.
    void k();

    void onVideoCached();

    void onVideoPause();

    void onVideoStart();
}
