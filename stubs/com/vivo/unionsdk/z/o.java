// Stand-in for the vivo union SDK's pay callback (not the real SDK).
package com.vivo.unionsdk.z;

public interface o {

    void a(int code, e_2 info);
}
