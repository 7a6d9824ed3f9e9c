/*
 * Produces the order signature. signParams drops empty and signature fields with filterParams,
 * joins the rest sorted by key with buildQueryString, and hashes that string joined to the hash of
 * the secret with md5. The helpers are static and keep no state, and each returns a new value
 * without changing the input map.
 */
package com.obnorex.merge.agent.vivo.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**  
 * @Description: vivo签名生成相关工具类
 */  
public class VivoSignUtils {

    /**
     * Joins entries as key=value separated by &, with no trailing separator. Example: {b=2, a=1}
     * with sort true gives a=1&b=2, and an empty map gives an empty string. If encoding fails, the
     * value is appended unencoded.
     */
    public static String buildQueryString(Map<String, String> params, boolean sort, boolean encode) {
        Set<String> key = params.keySet();
        List<String> keys = new ArrayList<>(key);
        if(sort) {
            Collections.sort(keys);
        }

        StringBuilder sb = new StringBuilder();

        for(int i = 0; i < keys.size(); ++i) {
            String keyStr = keys.get(i);
            String value = params.get(keyStr);
            if(encode) {
                try {
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException ignored) {

                }
            }

            sb.append(keyStr).append("=").append(value);
            if(i != keys.size() - 1) {
                sb.append("&");
            }
        }

        return sb.toString();
    }

    /**
     * Example: params {orderAmount=100, appId=x} become appId=x&orderAmount=100, and the sign is
     * md5 of that string followed by & and md5 of the secret, with values left unencoded.
     */
    public static String signParams(Map<String, String> params, String accessSecret) {
        //去空，去signature、signMethod
        params = VivoSignUtils.filterParams(params);
        //字典序排序后拼接
        String paramsStr = buildQueryString(params, true, false);
        //md5加密得到签名
        return md5(paramsStr + "&" + md5(accessSecret));
    }

    /**
     * Returns null for null input, and returns the input itself if MD5 or UTF-8 is unavailable.
     */
    public static String md5(String plainText) {
        if(plainText == null) {
            return null;
        } else {
            String result = plainText;

            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.reset();
                digest.update(plainText.getBytes("utf-8"));
                //获取加密后的结果
                byte[] bytes = digest.digest();
                StringBuffer hexValue = new StringBuffer();

                for(int i = 0; i < bytes.length; ++i) {
                    // Masking with 255 turns a signed byte into 0..255, and one-digit results get
                    // a leading zero, so each byte becomes two lower-case hex digits: byte -1
                    // gives ff and byte 10 gives 0a, for 32 characters in all.
                    if(Integer.toHexString(255 & bytes[i]).length() == 1) {
                        hexValue.append("0").append(Integer.toHexString(255 & bytes[i]));
                    } else {
                        hexValue.append(Integer.toHexString(255 & bytes[i]));
                    }
                }

                result = hexValue.toString();
            } catch (NoSuchAlgorithmException noAlgorithm) {
            } catch (UnsupportedEncodingException unsupportedEncoding) {
            }

            return result;
        }
    }

    /**
     * A null or empty map gives an empty map. The nested loops act as continue statements: an
     * entry is skipped when its value is null or empty or its key is signature, and signMethod is
     * also left out, both matched ignoring case.
     */
    public static Map<String, String> filterParams(Map<String, String> params) {
        Map<String, String> result = new HashMap<>();
        if(params != null && params.size() > 0) {
            Iterator<String> iterator = params.keySet().iterator();

            while(true) {
                String key;
                String value;
                do {
                    do {
                        do {
                            if(!iterator.hasNext()) {
                                return result;
                            }

                            key = iterator.next();
                            value = params.get(key);
                        } while(value == null);
                    } while(value.equals(""));
                } while(key.equalsIgnoreCase("signature"));

                if(!key.equalsIgnoreCase("signMethod")) {
                    result.put(key, value);
                }
            }
        } else {
            return result;
        }
    }
}
