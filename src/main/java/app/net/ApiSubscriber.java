/*
 * Reactive-stream subscriber that turns each API result and each stream error into callbacks.
 * onNext passes results through deliverResult, which checks the ApiResult code, while onError maps
 * the exception type to a Response. Both failure paths end in handleHttpError, which reaches the
 * callback only when it is a ResponseObserver. A callback that is only a ResultCallback receives
 * successes and never hears of failures.
 */
package app.net;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norvarix.lib.core.net.model.Response;
import com.norvarix.premlive.base.support.AppController;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.HttpException;

import logging.LogUtils;

import api.ApiResult;

import errors.ErrorResponses;

public class ApiSubscriber<T> extends io.reactivex.subscribers.DisposableSubscriber<T> {

    protected final ResultCallback<T> callback;
    /**
     * Number of items requested from upstream in onStart; it is fixed at 1 here, so only the first
     * emission is asked for.
     */
    private int retryCount = 1;

    public ApiSubscriber(ResultCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * Failures reach the callback only when it also implements ResponseObserver; the throwable is
     * logged in every case, even when the callback is null.
     */
    private void handleError(Response response, Throwable e) {
        if (callback != null && callback instanceof ResponseObserver) {
            handleHttpError(response);
        }
        LogUtils.logThrowableWithFlags("请求响应", e, false, false);
    }

    protected void deliverResult(T result) {
        if (callback != null) {
            // The cast assumes T is an ApiResult; any other result type throws ClassCastException
            // here.
            ApiResult apiResult = (ApiResult) result;
            if (apiResult == null) {
                // A null result is sent through onError, where a plain Exception falls into the
                // unknown-error branch.
                onError(new Exception("网络返回的数据 为 null"));
            } else if (apiResult.code() != 200) {
                if (callback instanceof ResponseObserver) {
                    Response<?> error = new Response<>();
                    error.setMessage(apiResult.message());
                    error.status = apiResult.code();
                    handleHttpError(error);
                }
            } else {
                callback.onNext(result);
            }
        }
    }

    /**
     * 错误处理 Throwable
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof JsonSyntaxException) {
            handleError(ErrorResponses.parseError(), e);
        } else if (e instanceof ConnectTimeoutException) {
            handleError(ErrorResponses.connectTimeout(), e);
        } else if (e instanceof SocketTimeoutException) {
            handleError(ErrorResponses.socketTimeout(), e);
        } else if (e instanceof retrofit2.HttpException) {
            try {
                // The error body is decoded as UTF-8 and parsed as Response JSON; an empty body
                // makes Gson return null, so a fresh Response is used, and it still gets the HTTP
                // status.
                ResponseBody errorBody = ((HttpException) e).response().errorBody();
                String result = new String(errorBody.bytes(), Charset.forName("utf-8"));
                Response response = new Gson().fromJson(result, Response.class);
                if (response == null) {
                    response = new Response<>();
                }
                response.status = ((HttpException) e).code();
                handleError(response, e);
            } catch (IOException | JsonSyntaxException e1) {
                e1.printStackTrace();
                // If the body cannot be read or parsed, the callback gets a generic unknown error instead.
                handleError(ErrorResponses.unknownError(), e);
            }
        } else if (e instanceof com.jakewharton.retrofit2.adapter.rxjava2.HttpException) {
            try {
                ResponseBody errorBody = ((com.jakewharton.retrofit2.adapter.rxjava2.HttpException) e).response().errorBody();
                String result = new String(errorBody.bytes(), Charset.forName("utf-8"));
                Response response = new Gson().fromJson(result, Response.class);
                if (response == null) {
                    response = new Response<>();
                }
                response.status = ((com.jakewharton.retrofit2.adapter.rxjava2.HttpException) e).code();
                handleError(response, e);
            } catch (IOException | JsonSyntaxException e1) {
                e1.printStackTrace();
                handleError(ErrorResponses.unknownError(), e);
            }
        } else {
            handleError(ErrorResponses.unknownError(), e);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T result) {
        deliverResult(result);
    }

    @Override
    protected void onStart() {
        // Backpressure request that asks upstream for getRetryCount() items, which is one by
        // default.
        request(getRetryCount());
    }

    /**
     * 请求次数
     *
     * @return 请求次数
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * handle a http Error Response
     */
    protected void handleHttpError(Response error) {
        // Precondition: callback is a ResponseObserver, which both callers check; the cast at the
        // end throws otherwise.
        LogUtils.logWarn("HttpError", "请求异常：" + error.getMessageAndCode());
        // The status code is passed to AppController before the callback runs.
        AppController.instance.setTabIndex(error.status);
        int status = error.status;
        // 这些状态码不显示错误信息
        if (status == 40051 || status == 30104 || status == 30019) {
            error.setMessage("");
        }
        ((ResponseObserver<?>) callback).onFailure(error);
    }
}
