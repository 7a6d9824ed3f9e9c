// Stand-in for the vivo ad SDK's native ad params and their builder a_3 (not the real SDK).
package d.h.g.q;

public class a_2 {

    private final String codeId;
    public final int adCount;
    public final boolean flag;

    a_2(a_3 builder) {
        codeId = builder.codeId;
        adCount = builder.adCount;
        flag = builder.flag;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class a_3 {

        private final String codeId;
        private int adCount = 1;
        private boolean flag;

        public a_3(String codeId) {
            this.codeId = codeId;
        }

        public a_3 l(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public a_3 n(boolean flag) {
            this.flag = flag;
            return this;
        }

        public a_2 k() {
            return new a_2(this);
        }
    }
}
