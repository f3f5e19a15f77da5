/*
 * Carries a recharge result (status code, message, order id and display user id) in public fields
 * that also have setters, and prints itself as JSON.
 */
package com.norvarix.premlive.base.data.model.pay;

import com.google.gson.Gson;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class RechargeInfo implements Serializable {
    public String displayUserId;
    public String message;
    public int code;

    public String orderId;

    public RechargeInfo(){

    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDisplayUserId(String displayUserId) {
        this.displayUserId = displayUserId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Arguments come in a different order from the fields: message first, display user id last.
     */
    public RechargeInfo(String message, int code,String orderId,String displayUserId) {
        this.displayUserId = displayUserId;
        this.message = message;
        this.code = code;
        this.orderId = orderId;

    }

    @NotNull
    @Override
    public String toString() {
        // Gson writes the four fields; with default settings, null strings are left out of the
        // output.
        return new Gson().toJson(this);
    }
}
