// Stand-in for the vivo ad SDK's back-url info (not the real SDK).
package d.h.g.p;

public class a_2 {

    public final String url;
    public final String btnName;

    public a_2(String url, String btnName) {
        this.url = url;
        this.btnName = btnName;
    }
}
