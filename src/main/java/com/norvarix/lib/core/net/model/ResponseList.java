/*
 * Holds an API reply whose payload is a list. success() reads only the success flag, while
 * successV2 treats status 0 or 200 as success, so the two can disagree.
 */
package com.norvarix.lib.core.net.model;

import api.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseList<T> implements Serializable, ApiResult {
    /**
     * 返回的错误码
     */
    public int status;

    /**
     * 返回实体
     */
    public ArrayList<T> data;

    /**
     * 是否请求成功
     */
    public boolean success;

    /**
     * 错误信息，给用户的提示
     */
    public String title;

    public ResponseList() {
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }

    public ArrayList<T> getData() {
        // A missing list is replaced by an empty one and kept, so later getData calls return the
        // same instance. data() still returns the raw field, which can be null.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public String getMessageAndCode() {
        // There is no empty check, so a null title gives text such as "null:404".
        return title + ":" + status;
    }

    @Override
    @Deprecated
    public String message() {
        return title;
    }

    public Object data() {
        return this.data;
    }

    public boolean success() {
        return this.success;
    }

    @Override
    public boolean successV2() {
        return this.status == 0 || this.status == 200;
    }

    @Override
    public int code() {
        return status;
    }
}
