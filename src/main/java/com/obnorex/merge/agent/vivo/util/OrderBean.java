/*
 * Immutable value holder. The constructor takes all seven order fields, with the amount as a
 * string, and the getters return them unchanged. roleInfo links the order to the paying role's
 * RoleInfoBean.
 */
package com.obnorex.merge.agent.vivo.util;

/**
 * One order as VivoSign signs it.
 */
public class OrderBean {
    private final String cpOrderNumber;
    private final String extInfo;
    private final String notifyUrl;
    private final String orderAmount;
    private final String productDesc;
    private final String productName;
    private final RoleInfoBean roleInfo;

    /**
     * All parameters but roleInfo are strings, so two swapped arguments still compile. The order
     * is cpOrderNumber, extInfo, notifyUrl, orderAmount, productDesc, productName.
     */
    public OrderBean(String cpOrderNumber, String extInfo, String notifyUrl, String orderAmount,
                     String productDesc, String productName, RoleInfoBean roleInfo) {
        this.cpOrderNumber = cpOrderNumber;
        this.extInfo = extInfo;
        this.notifyUrl = notifyUrl;
        this.orderAmount = orderAmount;
        this.productDesc = productDesc;
        this.productName = productName;
        this.roleInfo = roleInfo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public RoleInfoBean getRoleInfo() {
        return roleInfo;
    }
}
