/*
 * Defines login type codes, maps them to channel numbers and source names, and carries the data
 * for one third-party login request.
 */
package com.norvarix.premlive.base.data.model.login;

import java.io.Serializable;

public class ThirdLoginRequest implements Serializable {

    /**
     * 登录取消的返回code
     */
    public static final int LOGIN_CANCEL_CODE = 10000;

    /**
     * 手机号登录类型
     */
    public static final int LOGIN_TYPE_PHONE = 100;

    /**
     * 访客登录类型
     */
    public static final int LOGIN_TYPE_GUEST = 101;

    /**
     * 第三方登录类型，0 google 1 facebook
     */
    public static final int LOGIN_TYPE_GOOGLE = 0;
    public static final int LOGIN_TYPE_FACEBOOK = 1;

    /**
     * Maps a login type to a channel number. For example, LOGIN_TYPE_GOOGLE (0) gives 2,
     * LOGIN_TYPE_FACEBOOK (1) gives 1, phone (100) gives 4 and guest (101) gives 5. Any other type
     * falls back to 0.
     */
    public static int getChannel(int type) {
        int channel = 0;
        switch (type) {
            case LOGIN_TYPE_FACEBOOK:
                channel = 1;
                break;
            case LOGIN_TYPE_GOOGLE:
                channel = 2;
                break;
            case LOGIN_TYPE_PHONE:
                channel = 4;
                break;
            case LOGIN_TYPE_GUEST:
                channel = 5;
                break;
            default:
                break;
        }
        return channel;
    }

    /**
     * 注册账户平台来源
     */
    public static String getSource(int type) {
        // Guest and any unknown type both fall through to Login.VISITOR. Phone returns the
        // lowercase "phone", which is not one of the Login constants.
        switch (type) {
            case LOGIN_TYPE_FACEBOOK:
                return Login.FACEBOOK;
            case LOGIN_TYPE_GOOGLE:
                return Login.GOOGLE;
            case LOGIN_TYPE_PHONE:
                return "phone";
            default:
                return Login.VISITOR;
        }
    }

    /**
     * 注册来源
     */
    public static final String REGISTER_SOURCE = "register_source";

    private int environment;
    private ThirdPartyInfo thirdPartyInfo;
    private int accountType;

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setThirdPartyInfo(ThirdPartyInfo thirdPartyInfo) {
        this.thirdPartyInfo = thirdPartyInfo;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    /**
     * Creates the object on first access and keeps it, so this getter never returns null. A caller
     * can fill in fields on the result directly, without calling setThirdPartyInfo first.
     */
    public ThirdPartyInfo getThirdPartyInfo() {
        if (thirdPartyInfo == null) {
            thirdPartyInfo = new ThirdPartyInfo();
        }
        return thirdPartyInfo;
    }

    public int getEnvironment() {
        return environment;
    }

}
