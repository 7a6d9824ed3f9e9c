// Stand-in for the vivo ad SDK's native ad error: b() code, c() message (not the real SDK).
package d.h.a.k;

public class a_2 {

    private final int code;
    private final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int b() {
        return code;
    }

    public String c() {
        return message;
    }
}
