/*
 * Keeps the callbacks for one download, keyed by tag, along with its download id and pause flag,
 * and passes download events on to those callbacks. Callbacks arrive through the constructor or
 * addCallback and leave through removeCallback. onError reaches only CommonUtils callbacks,
 * onProgress only ProgressCallback callbacks, and onSuccess reaches every non-null entry. Do not
 * add or remove callbacks while a notification loop is running, because the HashMap iterator fails
 * fast.
 */
package com.norvarix.lib.core.download;

import android.text.TextUtils;

import callback.BaseCallback;
import callback.CommonUtils;
import callback.ProgressCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import logging.CollectionUtils;

public class DownloadManager implements Serializable {

    /**
     * One entry per tag, so adding a callback under a tag that is already used replaces the
     * earlier one. getCallbacks returns this live map, so entries can also come from outside
     * addCallback.
     */
    private final Map<String, BaseCallback<String>> callbacks = new HashMap<>();
    private int downloadId;
    private boolean isPause;

    public DownloadManager(String tag, BaseCallback<String> callback) {
        addCallback(tag, callback);
    }

    public void addCallback(String tag, BaseCallback<String> callback) {
        // An empty or null tag, or a null callback, is dropped without any error. A constructor
        // given either one leaves the map empty.
        if (TextUtils.isEmpty(tag) || callback == null) {
            return;
        }
        callbacks.put(tag, callback);
    }

    public Map<String, BaseCallback<String>> getCallbacks() {
        return callbacks;
    }

    public int getDownloadId() {
        return downloadId;
    }

    /**
     * 是否已暂停
     *
     * @return boolean
     */
    public boolean isPause() {
        return isPause;
    }

    public void onError() {
        if (CollectionUtils.isNotEmpty(callbacks)) {
            for (BaseCallback<String> callback : callbacks.values()) {
                // Callbacks of any other type are skipped, so they never learn about the failure.
                if (callback instanceof CommonUtils) {
                    ((CommonUtils) callback).onError();
                }
            }
        }
    }

    public void onProgress(int progress) {
        if (CollectionUtils.isNotEmpty(callbacks)) {
            for (BaseCallback<String> callback : callbacks.values()) {
                if (callback instanceof ProgressCallback) {
                    ((ProgressCallback) callback).onProgress(progress);
                }
            }
        }
    }

    public void onSuccess(String path) {
        if (CollectionUtils.isNotEmpty(callbacks)) {
            for (BaseCallback<String> callback : callbacks.values()) {
                // This guards against null values put into the map through getCallbacks.
                if (callback != null) {
                    callback.onSuccess(path);
                }
            }
        }
    }

    public void removeCallback(String tag) {
        if (TextUtils.isEmpty(tag) || !callbacks.containsKey(tag)) {
            return;
        }
        callbacks.remove(tag);
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * The flag is only stored here. Nothing in this class reads it except isPause.
     */
    public void setPause(boolean pause) {
        isPause = pause;
    }
}
