// Stand-in for the vivo ad SDK's custom controller (privacy answers the app gives the SDK) (not the real SDK).
package d.h.g.p;

public interface c_2 {

    String a();

    d_2 b();

    boolean c();

    boolean d();

    boolean e();

    boolean f();

    boolean g();

    boolean h();

    boolean i();
}
