/*
 * Holds an API reply whose data is one page of results. Result carries the item list, the total,
 * the next page number, a has-next-page flag and lastId. getData and Result.getList each create
 * and keep an empty object when the field is null, so getData().getList() can be chained without
 * null checks. data() returns the raw field unchanged. success() reads only the flag, while
 * successV2 checks for status 0 or 200.
 */
package com.norvarix.lib.core.net.model;

import api.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseResult<T> implements Serializable, ApiResult {
    /**
     * 返回的错误码, status:0/200 表示正常，其他表示异常
     */
    public int status;

    /**
     * 返回实体
     */
    public Result<T> data;

    /**
     * 是否请求成功
     */
    public boolean success;

    /**
     * 错误信息，给用户的提示
     */
    private String title;

    public ResponseResult() {
    }

    public void setData(Result<T> data) {
        this.data = data;
    }

    public Result<T> getData() {
        if (data == null) {
            data = new Result<>();
        }
        return data;
    }

    public String getMessageAndCode() {
        // A null title gives text such as "null:500".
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

    /**
     * Paging state is set only through the setters or by deserialization. Nothing here keeps
     * total, nextPage and hasNextPage consistent with each other.
     */
    public static class Result<T> implements Serializable {
        public String lastId;
        private int total;
        private int nextPage;
        private boolean hasNextPage;
        private List<T> list;

        public Result() {
        }

        public List<T> getList() {
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        public int getNextPage() {
            return nextPage;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Unlike getList, this does not create a list. It reports true for both a null list and an
         * empty one.
         */
        public boolean isEmpty() {
            return this.list == null || this.list.isEmpty();
        }

        public boolean isHasNextPage() {
            return this.hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public void setList(List<T> list) {
            this.list = list;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
