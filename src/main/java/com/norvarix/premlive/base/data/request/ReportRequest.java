/*
 * Serializable bean for a report that holds a numeric code and level, a type, data, info and an
 * error URL. Only comeFrom and createTime get starting values. All other fields stay null or 0
 * until set.
 */
package com.norvarix.premlive.base.data.request;

import java.io.Serializable;

public class ReportRequest implements Serializable {
    private int code;
    /**
     * Every new instance starts at 2, and setComeFrom overrides it.
     */
    private int comeFrom = 2;
    private int level;
    private String type;
    private String data;
    private String info;
    private String errorUrl;
    /**
     * Stamped with the wall-clock time in milliseconds when the object is built, not when it is
     * sent. Call setCreateTime to use another moment.
     */
    private long createTime = System.currentTimeMillis();


    public int getCode() {
        return code;
    }

    public int getComeFrom() {
        return comeFrom;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getData() {
        return data;
    }

    public String getErrorUrl() {
        return errorUrl;
    }

    public String getInfo() {
        return info;
    }

    public int getLevel() {
        return level;
    }

    public String getType() {
        return type;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setType(String type) {
        this.type = type;
    }
}
