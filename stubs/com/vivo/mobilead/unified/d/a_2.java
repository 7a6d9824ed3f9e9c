// Stand-in for the vivo ad SDK's ad request params and their builder a_3 (not the real SDK).
package com.vivo.mobilead.unified.d;

public class a_2 {

    private final String codeId;
    public final d.h.g.p.a_2 backUrlInfo;
    public final int refreshSeconds;
    public final int adCount;
    public final int fetchTimeoutMs;
    public final int orientation;

    a_2(a_3 builder) {
        codeId = builder.codeId;
        backUrlInfo = builder.backUrlInfo;
        refreshSeconds = builder.refreshSeconds;
        adCount = builder.adCount;
        fetchTimeoutMs = builder.fetchTimeoutMs;
        orientation = builder.orientation;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class a_3 {

        private final String codeId;
        private d.h.g.p.a_2 backUrlInfo;
        private int refreshSeconds;
        private int adCount = 1;
        private int fetchTimeoutMs;
        private int orientation;

        public a_3(String codeId) {
            this.codeId = codeId;
        }

        public a_3 m(d.h.g.p.a_2 backUrlInfo) {
            this.backUrlInfo = backUrlInfo;
            return this;
        }

        public a_3 r(int refreshSeconds) {
            this.refreshSeconds = refreshSeconds;
            return this;
        }

        public a_3 t(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public a_3 n(int fetchTimeoutMs) {
            this.fetchTimeoutMs = fetchTimeoutMs;
            return this;
        }

        public a_3 s(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public a_2 l() {
            return new a_2(this);
        }
    }
}
