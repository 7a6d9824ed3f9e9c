// Stand-in for the vivo union SDK's pay result info (not the real SDK).
package com.vivo.unionsdk.z;

public class e_2 {

    private final String transNo;
    private final String cpOrderNumber;

    public e_2(String transNo, String cpOrderNumber) {
        this.transNo = transNo;
        this.cpOrderNumber = cpOrderNumber;
    }

    // Transaction number.
    public String b() {
        return transNo;
    }

    // The cp order number.
    public String d() {
        return cpOrderNumber;
    }
}
