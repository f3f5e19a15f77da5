/*
 * Holds one API reply: a numeric status, a payload of type T, a server success flag, a user-facing
 * message kept in title, and a report flag. Success holds when the flag is set or when the status
 * is 0 or 200. The two getMessageAndCode methods format the message and status as "message:code".
 */
package com.norvarix.lib.core.net.model;

import android.text.TextUtils;

import api.ApiResult;

import java.io.Serializable;

public class Response<T> implements Serializable, ApiResult {
    /**
     * 返回的错误码
     */
    public int status;

    /**
     * 返回实体
     */
    public T data;

    /**
     * 是否请求成功
     */
    private boolean success;

    /**
     * 错误信息，给用户的提示
     */
    private String title;

    private boolean isReport;

    public Response() {
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public String getMessageAndCode() {
        // Both branches give the decimal status, so for example status 404 with title "Not found"
        // gives "Not found:404", and an empty title gives just "404".
        String codeText = status != 0 ? String.valueOf(status) : "0";
        if (TextUtils.isEmpty(title)) {
            return codeText;
        }
        return title + ":" + codeText;
    }

    public String getMessageAndCodeWithEmpty() {
        String codeText = status != 0 ? String.valueOf(status) : "0";
        // Unlike getMessageAndCode, this returns "" whenever the title is empty, even for a
        // non-zero status such as 500.
        return TextUtils.isEmpty(title) ? "" : title + ":" + codeText;
    }

    public void setMessage(String message) {
        this.title = message;
    }

    public boolean success() {
        // A status of 0 or 200 counts as success even when the success flag is false.
        return this.success || successV2();
    }

    @Override
    public boolean successV2() {
        return this.status == 0 || this.status == 200;
    }

    @Override
    public int code() {
        return status;
    }

    public boolean isReport() {
        return isReport;
    }

    public void setReport(boolean report) {
        isReport = report;
    }

    @Override
    public String message() {
        return title;
    }

    public Object data() {
        return this.data;
    }

    @Override
    public String toString() {
        return "Response{" +
                "status=" + status +
                ", data=" + data +
                ", success=" + success +
                ", message='" + title + '\'' +
                ", isReport=" + isReport +
                '}';
    }
}
