// Stand-in for the vivo union SDK's order params and their builder a_2 (not the real SDK).
package com.vivo.unionsdk.z;

import java.util.LinkedHashMap;
import java.util.Map;

public class q {

    private final Map<String, String> params;

    q(Map<String, String> params) {
        this.params = new LinkedHashMap<>(params);
    }

    public String getAppId() {
        return params.get("appId");
    }

    public String getCpOrderNumber() {
        return params.get("cpOrderNumber");
    }

    public String getSignature() {
        return params.get("signature");
    }

    @Override
    public String toString() {
        return "OrderParams" + params;
    }

    public static class a_2 {

        private final Map<String, String> params = new LinkedHashMap<>();

        private a_2 put(String key, String value) {
            params.put(key, value);
            return this;
        }

        public a_2 c(String appId) {
            return put("appId", appId);
        }

        public a_2 e(String cpOrderNumber) {
            return put("cpOrderNumber", cpOrderNumber);
        }

        public a_2 g(String extInfo) {
            return put("extInfo", extInfo);
        }

        public a_2 i(String notifyUrl) {
            return put("notifyUrl", notifyUrl);
        }

        public a_2 j(String orderAmount) {
            return put("orderAmount", orderAmount);
        }

        public a_2 l(String productDesc) {
            return put("productDesc", productDesc);
        }

        public a_2 m(String productName) {
            return put("productName", productName);
        }

        public a_2 d(String balance) {
            return put("balance", balance);
        }

        public a_2 r(String vip) {
            return put("vip", vip);
        }

        public a_2 o(String level) {
            return put("level", level);
        }

        public a_2 k(String party) {
            return put("party", party);
        }

        public a_2 n(String roleId) {
            return put("roleId", roleId);
        }

        public a_2 p(String roleName) {
            return put("roleName", roleName);
        }

        public a_2 q(String serverName) {
            return put("serverName", serverName);
        }

        public a_2 s(String signature) {
            return put("signature", signature);
        }

        public a_2 h(String accessKey) {
            return put("accessKey", accessKey);
        }

        public q b() {
            return new q(params);
        }
    }
}
