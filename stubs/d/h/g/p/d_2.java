// Stand-in for the vivo ad SDK's location value (not the real SDK).
package d.h.g.p;

public class d_2 {

    public double latitude;
    public double longitude;
}
