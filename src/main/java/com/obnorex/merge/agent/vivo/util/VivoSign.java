/*
 * Builds a signed payment order. buildSignString gathers the app id and every order and role field
 * into a map and signs it through VivoSignUtils with Config.appKey. buildOrderRequest then copies
 * the same fields, that signature and the access key into a q.a_2 builder. Both methods read
 * getRoleInfo() without a null check, so an order must carry role info.
 */
package com.obnorex.merge.agent.vivo.util;

import com.vivo.unionsdk.z.q;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 接入代码
 */
public class VivoSign {
    /**
     * The signature is computed from the bean before the builder is filled; the access key goes
     * into the request but not into the signed map, so changing it does not change the signature.
     */
    public static q buildOrderRequest(String accessKey, OrderBean orderBean) {
        String signature = VivoSign.buildSignString(orderBean);

        q.a_2 builder = new q.a_2();
        builder.c(Config.appId);//应用id
        builder.e(orderBean.getCpOrderNumber());//cp订单号
        builder.g(orderBean.getExtInfo());//透传信息
        builder.i(orderBean.getNotifyUrl());//订单回调地址
        builder.j(orderBean.getOrderAmount());//订单金额
        builder.l(orderBean.getProductDesc());//商品描述
        builder.m(orderBean.getProductName());//商品名称
        builder.d(orderBean.getRoleInfo().getBalance());//用户余额
        builder.r(orderBean.getRoleInfo().getVip());//用户vip信息
        builder.o(orderBean.getRoleInfo().getLevel());//用户等级
        builder.k(orderBean.getRoleInfo().getParty());//用户所属单位名称
        builder.n(orderBean.getRoleInfo().getRoleId());//角色id
        builder.p(orderBean.getRoleInfo().getRoleName());//角色名称
        builder.q(orderBean.getRoleInfo().getServerName());//服务器名称
        builder.s(signature);//签名
        builder.h(accessKey);//accessKey
        return builder.b();
    }

    public static String buildSignString(OrderBean orderBean) {
        // The key names are part of the signed string, so renaming one changes every signature;
        // null or empty values are dropped later by filterParams and are never signed.
        Map<String, String> map = new HashMap<>();
        map.put("appId", Config.appId);
        map.put("cpOrderNumber", orderBean.getCpOrderNumber());
        map.put("extInfo", orderBean.getExtInfo());
        map.put("notifyUrl", orderBean.getNotifyUrl());
        map.put("orderAmount", orderBean.getOrderAmount());
        map.put("productDesc", orderBean.getProductDesc());
        map.put("productName", orderBean.getProductName());
        map.put("balance", orderBean.getRoleInfo().getBalance());
        map.put("vip", orderBean.getRoleInfo().getVip());
        map.put("level", orderBean.getRoleInfo().getLevel());
        map.put("party", orderBean.getRoleInfo().getParty());
        map.put("roleId", orderBean.getRoleInfo().getRoleId());
        map.put("roleName", orderBean.getRoleInfo().getRoleName());
        map.put("serverName", orderBean.getRoleInfo().getServerName());

        //生成签名
        return VivoSignUtils.signParams(map, Config.appKey);
    }

}
