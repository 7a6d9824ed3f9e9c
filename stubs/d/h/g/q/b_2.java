// Stand-in for the vivo ad SDK's native ad loader: answers one response, or an error for an empty code id (not the real SDK).
package d.h.g.q;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    public final d.h.a.l.a_2 listener;
    private final a_2 params;

    public b_2(Context context, a_2 params, d.h.a.l.a_2 listener) {
        this.params = params;
        this.listener = listener;
    }

    // Loads.
    public void a() {
        if (TextUtils.isEmpty(params.getCodeId())) {
            listener.c(new d.h.a.k.a_2(402, "code id is empty"));
            return;
        }
        List<d.h.a.l.b_2> list = new ArrayList<>();
        list.add(new d.h.a.l.b_2(listener));
        listener.onADLoaded(list);
    }
}
