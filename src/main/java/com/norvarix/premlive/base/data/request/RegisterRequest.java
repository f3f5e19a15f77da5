/*
 * Serializable bean that carries the fields sent with a registration: a phone number with its
 * region code and English region name, a verification code, a password, an environment number and
 * a campaign id. It has no logic of its own. Each getter returns the field as it was set, or null
 * or 0 when it was never set.
 */
package com.norvarix.premlive.base.data.request;

import java.io.Serializable;

public class RegisterRequest implements Serializable {

    private String phoneNo;
    private String regionCode;
    private String regionNameEn;
    private String code; //验证码
    private String password;

    /**
     * A primitive, so it reads 0 when never set rather than null.
     */
    private int environment;

    /**
     * 活动的 ID
     */
    private String campaign;

    public String getCampaign() {
        return campaign;
    }

    public String getCode() {
        return code;
    }

    public int getEnvironment() {
        return environment;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionNameEn() {
        return regionNameEn;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionNameEn(String regionNameEn) {
        this.regionNameEn = regionNameEn;
    }
}
