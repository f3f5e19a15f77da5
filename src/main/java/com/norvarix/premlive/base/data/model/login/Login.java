/*
 * Login parameters. The public fields and the constructor carry the credentials, the constants
 * give the allowed authType values, and setExtra stores extra platform data as a JSON string.
 */
package com.norvarix.premlive.base.data.model.login;

import com.norvarix.premlive.base.utils.JSONUtil;

import java.io.Serializable;

/**
 * 登录参数
 */
public class Login implements Serializable {


    private String campaign;

    public String countryCode;

    public String account;

    public String authType;

    public String password;
    /**
     * 扩展平台参数
     */
    private String extra;

    private String login;
    private boolean isVisitor;

    public String getCampaign() {
        return campaign;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setVisitor(boolean visitor) {
        isVisitor = visitor;
    }

    public boolean isVisitor() {
        return isVisitor;
    }

    /**
     * The code argument is stored in account, not in a separate field.
     */
    public Login(String countryCode, String code, String password, String authType) {
        this.countryCode = countryCode;
        this.account = code;
        this.authType = authType;
        this.password = password;
    }

    /* 登录平台 */
    public static final String GOOGLE = "GOOGLE";
    public static final String FACEBOOK = "FACEBOOK";
    public static final String VISITOR = "VISITOR";
    public static final String SMS_CODE = "SMS_CODE";
    public static final String ASYNC_SMS_CODE = "ASYNC_SMS_CODE";

    /**
     * The LoginExtra object is converted to JSON at once, so later changes to it are not reflected
     * in extra.
     */
    public void setExtra(LoginExtra extra) {
        this.extra = JSONUtil.toJson(extra);
    }
}
