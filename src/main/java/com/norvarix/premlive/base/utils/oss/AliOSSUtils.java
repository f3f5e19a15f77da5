/*
 * Uploads local files to Alibaba Cloud OSS and reports the outcome to per-file callbacks, keyed by
 * the file path. A public entry point registers the caller's callback and requests temporary STS
 * credentials from a token URL. On the response, the endpoint and federation token are stored, the
 * file is checked, and an async put request is started on a lazily built OSSClient. Success or
 * failure fans out to every callback registered for that path, and removeUpload then clears that
 * path from every per-path map. The object name, URL and progress listeners are all keyed by the
 * same path string, so callers must pass it unchanged.
 */
package com.norvarix.premlive.base.utils.oss;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.norvarix.lib.core.net.model.Response;
import com.norvarix.premlive.base.data.model.oss.AliOSS;
import com.norvarix.premlive.base.interfaces.DownloadProgressCallback;
import com.norvarix.premlive.base.net.ApiClient;
import com.norvarix.premlive.base.rx.RxUtils;
import com.norvarix.premlive.base.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import errors.ErrorResponses;
import io.reactivex.disposables.CompositeDisposable;
import logging.AppContextHolder;
import logging.FileUtils;
import logging.HashUtil;
import logging.LogUtils;
import app.net.ResponseObserver;
import app.net.ResultCallback;

public class AliOSSUtils {
    private static AliOSSUtils instance;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Running put tasks per file path; a null value is a placeholder that reserves the path while
     * the STS token is still being fetched.
     */
    private final Map<String, OSSAsyncTask<PutObjectResult>> uploadTasks = new HashMap<>();
    /**
     * Every callback waiting on a file path; several callers may share one upload of the same
     * path.
     */
    private final Map<String, List<ResultCallback<String>>> callbacks = new HashMap<>();
    private final Map<String, List<DownloadProgressCallback>> progressListeners = new HashMap<>();
    private final Map<String, OSSAsyncTask<ResumableUploadResult>> resumableTasks = new HashMap<>();
    private FederationTokenProvider credentialProvider;
    private ClientConfiguration clientConfiguration;
    private String endpoint;
    private OSSClient ossClient;
    private String clientId = FileUtils.getCacheDirPath();

    private AliOSSUtils() {
    }

    /**
     * Lazily creates the single shared instance, with a second null check inside the class lock so
     * two racing first calls create only one object.
     */
    public static AliOSSUtils getInstance() {
        if (instance == null) {
            synchronized (AliOSSUtils.class) {
                if (instance == null) {
                    instance = new AliOSSUtils();
                }
            }
        }
        return instance;
    }

    /**
     * One provider is created and reused; each STS response replaces its token, so the client
     * keeps signing with the newest credentials.
     */
    private synchronized FederationTokenProvider getCredentialProvider() {
        if (credentialProvider == null) {
            credentialProvider = new FederationTokenProvider();
        }
        return credentialProvider;
    }

    /**
     * Needs a non-empty bucket, object name prefix and path, and an existing file; otherwise every
     * registered failure observer for the path is notified and the path is cleared without any
     * request being sent.
     */
    private synchronized void checkAndUpload(AliOSS ossModel, String fileName, String ossSuffix, ResultCallback<String> callback) {
        if (!TextUtils.isEmpty(ossModel.getBucketName()) && !TextUtils.isEmpty(ossModel.getObjectName()) && !TextUtils.isEmpty(fileName)) {
            File file = new File(fileName);
            if (!file.exists()) {
                dispatchResponse(fileName, ErrorResponses.defaultError());
            } else {
                doUpload(ossModel, fileName, ossSuffix, callback);
            }
        } else {
            dispatchResponse(fileName, ErrorResponses.defaultError());
        }
    }

    /**
     * Percent is truncated to an int: 512 of 2048 bytes gives 512 * 100.0 / 2048 = 25. Only
     * listeners registered under the same path are told.
     */
    private void notifyProgress(String fileName, final PutObjectRequest ignored, long currentSize, long totalSize) {
        if (progressListeners.containsKey(fileName)) {
            List<DownloadProgressCallback> callbacks = progressListeners.get(fileName);
            for (DownloadProgressCallback callback : callbacks) {
                int progress = (int) (currentSize * 100.0f / totalSize);
                callback.onProgress(progress);
            }
        }
    }

    /**
     * The client is built once, with the endpoint and provider held at that moment; later STS
     * responses change the token but not an existing client.
     */
    private synchronized OSSClient getOssClient() {
        if (ossClient == null) {
            initOssClient();
        }
        return ossClient;
    }

    /**
     * Builds the object key and public URL from the STS model plus a suffix, then starts an async
     * put and stores the task so removeUpload or release can cancel it.
     */
    private synchronized void doUpload(AliOSS aliOSS, String filePath, String suffix, ResultCallback<String> callback) {
        File file = new File(filePath);
        // With no suffix given, a hex MD5 of path plus current time is used, so repeat uploads of
        // one file get distinct keys.
        if (TextUtils.isEmpty(suffix)) {
            suffix = generateObjectName(filePath);
        }
        String bucketName = aliOSS.getBucketName();
        // The key is the model's object name prefix plus the suffix; the returned URL below uses
        // the same suffix, so both point at the same object.
        String objectName = aliOSS.getObjectName() + suffix;

        PutObjectRequest uploadRequest = new PutObjectRequest(bucketName, objectName, filePath);
        // For .xlog objects OSS is asked to POST a JSON notice after upload; ${object},
        // ${mimeType} and ${size} are OSS callback variables that OSS fills in at that time.
        if (suffix.endsWith(".xlog")) {
            long fileSize = file.length();
            String callbackBody = "{" +
                    "\"bucket\":\"" + bucketName + "\", " +
                    "\"object\":${object}, " +
                    "\"mimeType\":${mimeType}," +
                    "\"size\":${size}" +
                    "}";
            Map<String, String> callbackParams = new HashMap<String, String>() {
                {
                    put("callbackUrl", "https://upload-gateway.example/api/notify/oss");
                    put("callbackBodyType", "application/json");
                    put("callbackBody", callbackBody);
                }
            };
            uploadRequest.setCallbackParam(callbackParams);
        }

        ObjectMetadata meta = new ObjectMetadata();
        // Sets the object ACL to public-read so the returned URL can be fetched without signing.
        meta.setHeader("x-oss-object-acl", "public-read");
        uploadRequest.setMetadata(meta);
        String ossUrl = aliOSS.getUrl() + suffix;
        String finalOssUrl = ossUrl;
        //clientCompleteUrlType为OSS_TYPE时，拼接url不用默认cdn拼接，要用oss原访问路由拼接
        if (Objects.equals(aliOSS.clientCompleteUrlType, "OSS_TYPE")) {
            if (aliOSS.getOssUrl() != null)
                finalOssUrl = aliOSS.getOssUrl() + suffix;
        }
        // Effectively final copy so the anonymous callback below can capture it.
        String resultUrl = finalOssUrl;
        // The SDK's request argument is passed on but unused; progress is routed by the captured
        // file path.
        uploadRequest.setProgressCallback((request, currentSize, totalSize) -> notifyProgress(filePath, request, currentSize, totalSize));
        // Replaces any null placeholder for this path with the real task.
        uploadTasks.put(filePath, getOssClient().asyncPutObject(uploadRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            private void notifySuccessCallback(String fileName, String fileUrl) {
                notifySuccess(fileName, fileUrl);
            }

            private void notifyFailure(String fileName) {
                dispatchResponse(fileName, ErrorResponses.defaultError());
            }


            @Override
            public void onSuccess(PutObjectRequest ignore, PutObjectResult result) {
                // Both outcomes pass through UiUtils.runOnMainThread before callbacks run; both
                // paths end in removeUpload, which clears this path.
                UiUtils.runOnMainThread(() -> notifySuccessCallback(filePath, resultUrl));
            }

            @Override
            public void onFailure(PutObjectRequest ignore, ClientException clientException, ServiceException serviceException) {
                UiUtils.runOnMainThread(() -> notifyFailure(filePath));
            }
        }));
    }

    /**
     * Registers the callback first, so it is notified even when this call is then dropped as a
     * duplicate. Only with isUploading true is a second request for a path in flight refused; the
     * first call's result reaches all callbacks.
     */
    private synchronized void fetchTokenAndUpload(final String fileName, final String tokenUrl, String suffix, boolean isUploading, ResultCallback<String> callback, String aliOSSUrlType) {
        addCallback(fileName, callback);
        // 同一文件已在上传时拦截重复请求
        if (isUploading) {
            if (uploadTasks.containsKey(fileName)) {
                LogUtils.printError("AliOSSUtils", "拦截重复请求", true);
                return;
            }
            // Reserves the path before the token request so a quick second call is caught;
            // cancelTask ignores the null value.
            uploadTasks.put(fileName, null);
        }

        // The token request is tracked in disposables so release can dispose it.
        disposables.add(RxUtils.subscribe(ApiClient.getApi().getSts(tokenUrl), new ResponseObserver<Response<AliOSS>>() {
            @Override
            public void onFailure(Response response) {
                dispatchResponse(fileName, response);
            }

            @Override
            public void onNext(Response<AliOSS> response) {
                // Only a non-null payload goes on to set credentials and upload.
                if (response.data != null) {
                    endpoint = response.data.getAliOSSHost();
                    OSSFederationToken token = new OSSFederationToken(response.data.getAccessKeyId(), response.data.getAccessKeySecret(),
                            response.data.getSecurityToken(), response.data.getTokenExpireTime());
                    // Copies the caller's URL type onto the model; doUpload reads it to pick the
                    // CDN or OSS base URL.
                    response.data.clientCompleteUrlType = aliOSSUrlType;
                    getCredentialProvider().setToken(token);
                    checkAndUpload(response.data, fileName, suffix, callback);
                }
            }
        }));
    }


    /**
     * Only callbacks that are ResponseObserver receive the failure; all callbacks for the path are
     * then dropped by removeUpload.
     */
    private void dispatchResponse(String fileName, Response response) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        if (callbacks.containsKey(fileName)) {
            List<ResultCallback<String>> callbackList = callbacks.get(fileName);
            for (ResultCallback<String> callback : callbackList) {
                if (callback instanceof ResponseObserver) {
                    ((ResponseObserver<String>) callback).onFailure(response);
                }
            }
        }
        removeUpload(fileName);
    }

    /**
     * Needs endpoint and the token provider already set, which fetchTokenAndUpload does before
     * checkAndUpload runs.
     */
    private synchronized void initOssClient() {
        ossClient = new OSSClient(AppContextHolder.getContext(), endpoint, credentialProvider, getClientConfiguration());
    }

    /**
     * Null placeholders and finished tasks are skipped; only a task still running is cancelled.
     */
    private void cancelTask(OSSAsyncTask<PutObjectResult> task) {
        if (task == null) {
            return;
        }
        if (!task.isCompleted()) {
            task.cancel();
        }
    }

    /**
     * 生成对象名称：hash(文件路径 + 时间戳)
     */
    private String generateObjectName(final String filePath) {
        // The result has no file extension, so a generated suffix never takes the .xlog branch.
        String fileName = filePath + System.currentTimeMillis();
        return HashUtil.md5HexString(fileName);
    }

    /**
     * Built once and shared: 15 s connect and socket timeouts, at most 5 concurrent requests, 2
     * retries on error.
     */
    private synchronized ClientConfiguration getClientConfiguration() {
        if (clientConfiguration == null) {
            clientConfiguration = new ClientConfiguration();
            clientConfiguration.setConnectionTimeout(15 * 1000);
            clientConfiguration.setSocketTimeout(15 * 1000);
            clientConfiguration.setMaxConcurrentRequest(5);
            clientConfiguration.setMaxErrorRetry(2);
        }
        return clientConfiguration;
    }

    /**
     * Empty paths and null callbacks are ignored; a path's list is created on first use, and the
     * same callback added twice is called twice.
     */
    private synchronized void addCallback(String fileName, ResultCallback<String> callback) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        if (callback == null) {
            return;
        }
        if (callbacks.containsKey(fileName)) {
            callbacks.get(fileName).add(callback);
        } else {
            List<ResultCallback<String>> callbackList = new ArrayList<>();
            callbackList.add(callback);
            callbacks.put(fileName, callbackList);
        }
    }

    /**
     * Cancels unfinished put tasks, drops all waiting callbacks without notifying them, and clears
     * tracked token requests; the client and token provider are kept for later uploads.
     */
    public void release() {
        if (UiUtils.isMapNotEmpty(uploadTasks)) {
            for (OSSAsyncTask<PutObjectResult> task : uploadTasks.values()) {
                cancelTask(task);
            }
        }
        callbacks.clear();
        uploadTasks.clear();
        progressListeners.clear();
        disposables.clear();
    }


    /**
     * The second argument is used as the STS token request URL; no suffix means a generated object
     * name, and duplicate checking is off.
     */
    public synchronized void uploadToCdn(String fileName, String bucket, ResultCallback<String> callback) {
        fetchTokenAndUpload(fileName, bucket, null, false, callback, "CDN_TYPE");
    }

    /**
     * Cancels any running task for the path and removes it from every per-path map, so later
     * results for that path reach no one.
     */
    public void removeUpload(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        if (uploadTasks.containsKey(fileName)) {
            cancelTask(uploadTasks.get(fileName));
        }

        resumableTasks.remove(fileName);
        progressListeners.remove(fileName);
        uploadTasks.remove(fileName);
        callbacks.remove(fileName);
    }


    /**
     * An empty path or URL returns before any callback or cleanup; otherwise every non-null
     * callback gets the URL via onNext and the path is cleared.
     */
    public void notifySuccess(String fileName, String url) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(url)) {
            return;
        }
        if (callbacks.containsKey(fileName)) {
            List<ResultCallback<String>> callbackList = callbacks.get(fileName);
            for (ResultCallback<String> callback : callbackList) {
                if (callback != null) {
                    callback.onNext(url);
                }
            }
        }
        removeUpload(fileName);
    }
}
