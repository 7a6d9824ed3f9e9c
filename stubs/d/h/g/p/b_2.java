// Stand-in for the vivo ad SDK's init config and its builder a_2 (not the real SDK).
package d.h.g.p;

public class b_2 {

    private final String appId;
    public final boolean debug;
    public final c_2 customController;

    b_2(a_2 builder) {
        appId = builder.appId;
        debug = builder.debug;
        customController = builder.customController;
    }

    public String getAppId() {
        return appId;
    }

    public static class a_2 {

        private String appId;
        private boolean debug;
        private c_2 customController;

        public a_2 d(String appId) {
            this.appId = appId;
            return this;
        }

        public a_2 c(boolean debug) {
            this.debug = debug;
            return this;
        }

        public a_2 b(c_2 customController) {
            this.customController = customController;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
