/*
 * Holds the data returned for an object-storage upload, along with string constants for storage
 * path prefixes. The data covers a temporary access key pair, a security token with its expiry
 * values, the bucket, endpoint, host and domains, the object name and the resulting URLs. Each
 * private field has a plain getter and setter that store or return it unchanged, so nothing here
 * validates, derives or links values.
 */
package com.norvarix.premlive.base.data.model.oss;

import java.io.Serializable;

/**
 * 获取OSS返回信息实体
 */
public class AliOSS implements Serializable {

    /**
     * Storage path prefixes. Only some of them end with a slash, so code that joins one to a file
     * name must add the separator for the others.
     */
    public static final String TYPE_MEDIUMS="mediums/";
    public static final String TYPE_FEEDBACK="feedback";
    public static final String TYPE_USER_VIDEO="resources/user/video/";
    public static final String TYPE_USER_PHOTO="resources/user/photo/";
    public static final String TYPE_HEAD="head";
    public static final String TYPE_LOGS="client-logs";
    public static final String OSS_CDN = "http://cdn.liveapp.example/";
    public static final String TYPE_CHAT_VOICE="chat/voice/";
    public static final String TYPE_CHAT_IMAGE="chat/image/";

    /**
     * Public field with no accessor; it starts as an empty string, not null.
     */
    public String clientCompleteUrlType = "";

    /**
     * Read through getAliOSSHost but written through setaLiYunHost, so the two accessor names
     * match neither each other nor the field.
     */
    private String aLiYunHost;
    private String cdnDomain;
    private String imageDomain;
    /**
     * Two separate expiry values are kept, this one and tokenExpireTime; nothing in this class
     * relates them or fixes their unit.
     */
    private long expireAt;
    private String requestId;
    private String accessKeyId;
    private String accessKeySecret;
    private String bucketName;
    private String endpoint;
    private String objectName;
    private String securityToken;
    private long tokenExpireTime;
    /**
     * url and ossUrl are stored independently; neither is built from the other or from the domain
     * fields.
     */
    private String url;
    private String ossUrl;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getAliOSSHost() {
        return aLiYunHost;
    }

    public void setaLiYunHost(String aLiYunHost) {
        this.aLiYunHost = aLiYunHost;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getCdnDomain() {
        return cdnDomain;
    }

    public void setCdnDomain(String cdnDomain) {
        this.cdnDomain = cdnDomain;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public long getTokenExpireTime() {
        return tokenExpireTime;
    }

    public void setTokenExpireTime(long tokenExpireTime) {
        this.tokenExpireTime = tokenExpireTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
