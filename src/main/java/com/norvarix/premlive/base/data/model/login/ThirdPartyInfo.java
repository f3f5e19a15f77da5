/*
 * Plain holder for the profile and token data returned by a third-party login. Every field is null
 * until its setter is called, and the setters return nothing, so they cannot be chained.
 */
package com.norvarix.premlive.base.data.model.login;

import java.io.Serializable;

/**
 * 第三方登录参数
 */
public class ThirdPartyInfo implements Serializable {
    /**
     * 第三方登录获取到的用户名
     */
    private String name;

    /**
     * 第三方登录获取到的头像
     */
    private String headImgFileUrl;

    /**
     * 第三方登录获取到的openid
     */
    private String openId;

    /**
     * 第三方登录获取到的accessToken
     */
    private String accessToken;

    /**
     * The ID token from the third-party login, kept next to accessToken. Either one can be set
     * without the other.
     */
    private String idToken;


    public void setName(String name) {
        this.name = name;
    }

    public void setHeadImgFileUrl(String headImgFileUrl) {
        this.headImgFileUrl = headImgFileUrl;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getName() {
        return name;
    }

    public String getHeadImgFileUrl() {
        return headImgFileUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
