/*
 * Holds at most one callback per file name and broadcasts error, progress and success events to
 * all stored callbacks at once. Each event is sent only to callbacks of the matching kind:
 * ResponseObserver for errors and ProgressCallback for progress. Success goes to every non-null
 * callback.
 */
package com.norvarix.premlive.base.utils.oss;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.norvarix.lib.core.net.model.Response;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import logging.CollectionUtils;
import app.net.ProgressCallback;
import app.net.ResponseObserver;
import app.net.ResultCallback;

public class UploadManager implements Serializable {
    /**
     * Keyed by file name: adding a second callback under the same name replaces the first.
     */
    private final Map<String, ResultCallback<String>> callbacks = new HashMap<>();
    public OSSAsyncTask<PutObjectResult> uploadTask;

    public UploadManager(String fileName, ResultCallback<String> callback) {
        addCallback(fileName, callback);
    }

    public void addCallback(String fileName, ResultCallback<String> callback) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        if (callback == null) {
            return;
        }
        callbacks.put(fileName, callback);
    }

    public Map<String, ResultCallback<String>> getCallbacks() {
        return callbacks;
    }

    /**
     * The events ignore the file name keys, so every stored callback gets them, whatever name it
     * was added under.
     */
    public void onError(final Response<Object> response) {
        if (CollectionUtils.isNotEmpty(callbacks)) {
            Collection<ResultCallback<String>> callbackList = callbacks.values();
            for (ResultCallback<String> callback : callbackList) {
                if (callback instanceof ResponseObserver) {
                    ((ResponseObserver<String>) callback).onFailure(response);
                }
            }
        }
    }

    /**
     * Callbacks that are not ProgressCallback are skipped, so plain result callbacks see only
     * success or failure.
     */
    public void onProgress(int progress) {
        if (CollectionUtils.isNotEmpty(callbacks)) {
            Collection<ResultCallback<String>> callbackList = callbacks.values();
            for (ResultCallback<String> callback : callbackList) {
                if (callback instanceof ProgressCallback) {
                    ((ProgressCallback) callback).onProgress(progress);
                }
            }
        }
    }

    /**
     * Callbacks stay stored after success; removeCallback is the only way to drop one.
     */
    public void onSuccess(String url) {
        if (CollectionUtils.isNotEmpty(callbacks)) {
            Collection<ResultCallback<String>> callbackList = callbacks.values();
            for (ResultCallback<String> callback : callbackList) {
                if (callback != null) {
                    callback.onNext(url);
                }
            }
        }
    }

    /**
     * Empty names are ignored, and unknown names leave the map unchanged.
     */
    public void removeCallback(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        if (callbacks.containsKey(fileName)) {
            callbacks.remove(fileName);
        }
    }
}
