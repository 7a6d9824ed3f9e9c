// Stand-in for the vivo ad SDK's native ad listener (not the real SDK).
package d.h.a.l;

import java.util.List;

public interface a_2 {

    // No ad.
    void c(d.h.a.k.a_2 error);

    void onADLoaded(List<b_2> list);

    // Shown.
    void a(b_2 response);

    // Clicked.
    void b(b_2 response);
}
