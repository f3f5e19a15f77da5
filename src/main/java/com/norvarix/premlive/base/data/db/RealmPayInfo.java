/*
 * Serializable holder for one purchase record, filled through setters and read back through
 * getters. Some accessors use different names from the fields they touch: the user id is kept in
 * login, and the purchase token is kept in receipt.
 */
package com.norvarix.premlive.base.data.db;

import com.norvarix.premlive.base.data.model.pay.Feature;

import java.io.Serializable;

public class RealmPayInfo implements Serializable {


    private String payMoney;

    private String packageName;

    private Feature feature;

    private String orderNo;

    private String actualCurrency;

    private String actualPrice;

    private long price;

    private String productId;

    /**
     * Defaults to "GOOGLE" unless overwritten; the shown class has no accessor for it.
     */
    @SuppressWarnings("all")
    private String payChannel = "GOOGLE";


    private String login;

    private String receipt;

    /**
     * Defaults to "APP"; like payChannel, it has no getter or setter here.
     */
    private String payType = "APP";


    /**
     * Returns the same receipt field as getReceipt, so setReceipt also changes the purchase token.
     */
    public String getPurchaseToken() {
        return receipt;
    }

    public String getUserId() {
        return login;
    }

    public String getActualCurrency() {
        return actualCurrency;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPackageName() {
        return packageName;
    }

    public Feature getFeature() {
        return feature;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    /**
     * A whole number, unlike actualPrice and payMoney, which are kept as text.
     */
    public long getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }


    public void setActualCurrency(String actualCurrency) {
        this.actualCurrency = actualCurrency;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setFeature(Feature feature) {
        this.feature = feature;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    private String transactionId;

    /**
     * Writes to the login field, which getUserId reads back.
     */
    public void setUserId(String userId) {
        this.login = userId;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }



    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;

    }

    public String getReceipt() {
        return receipt;
    }
}
