/*
 * Checks the vivo payment signature: parameters sorted by name, with empty, null, signature and
 * signMethod entries dropped, joined as a query string and followed by the MD5 of the key, then
 * the whole string MD5-hashed. Orders are signed with Config's static appId and appKey, which
 * tearDown resets after every test.
 */
package com.obnorex.merge.agent.vivo.util;

import static org.junit.Assert.assertEquals;

import com.vivo.unionsdk.z.q;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VivoSignTest {

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // %032x pads with leading zeros, so the lowercase hex is always 32 characters.
        return String.format("%032x", new BigInteger(1, d));
    }

    @After
    public void tearDown() {
        Config.appId = "";
        Config.appKey = "";
    }

    @Test
    public void signsSortedFilteredQueryWithHashedKey() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("empty", "");
        params.put("none", null);
        params.put("signature", "old");
        params.put("signMethod", "MD5");
        // Hashed input is "a=1&b=2&" plus md5("key"): b sorts after a despite insertion order, and
        // empty, none, signature and signMethod are left out.
        assertEquals(md5("a=1&b=2&" + md5("key")), VivoSignUtils.signParams(params, "key"));
    }

    @Test
    public void orderRequestIsSignedWithConfigKeys() throws Exception {
        Config.appId = "app1";
        Config.appKey = "secret";
        // Empty order fields, including every role field, are left out, so only the six filled
        // fields and appId appear, in name order.
        RoleInfoBean role = new RoleInfoBean("", "", "", "", "", "", "");
        OrderBean order = new OrderBean("o1", "", "u", "100", "d", "n", role);
        String expected = md5("appId=app1&cpOrderNumber=o1&notifyUrl=u&orderAmount=100&productDesc=d&productName=n&"
                + md5("secret"));
        assertEquals(expected, VivoSign.buildSignString(order));

        // The request built from a token and the order must carry Config.appId and the very
        // signature buildSignString gives.
        q request = VivoSign.buildOrderRequest("token", order);
        assertEquals("app1", request.getAppId());
        assertEquals(expected, request.getSignature());
    }
}
