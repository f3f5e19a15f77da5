/*
 * Uploads local files to an S3 bucket through the AWS TransferUtility and hands back a CDN URL for
 * each one. Before any upload it requests session credentials, endpoint, bucket and CDN domain
 * from the API. Callers register callbacks per file path in callbacksByPath. Transfer listeners
 * send progress, success or failure to every callback for that path, on the main thread for the
 * final result, and cancelUpload then clears all state for the path. A file list is uploaded one
 * file at a time, each result starting the next, and the collected URLs are delivered once the
 * list is used up.
 */
package com.norvarix.premlive.base.utils.oss;

import android.text.TextUtils;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.norvarix.lib.core.net.model.Response;
import com.norvarix.premlive.base.data.model.oss.AliOSS;
import com.norvarix.premlive.base.interfaces.DownloadProgressCallback;
import com.norvarix.premlive.base.net.ApiClient;
import com.norvarix.premlive.base.rx.RxUtils;
import com.norvarix.premlive.base.utils.UiUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.ProgressAwareCallback;
import app.net.ResponseObserver;
import app.net.ResultCallback;

import errors.ErrorResponses;

import logging.AppContextHolder;
import logging.FileUtils;
import logging.HashUtil;
import logging.LogUtils;

public class OssUploader {
  private static final String TAG = "AWSS3Utils";//执行类的名字
  /**
   * Created on first use by getTransferUtility and never rebuilt here, so its S3 client keeps the
   * endpoint that was set at that moment.
   */
  private TransferUtility transferUtility;
  private String cacheDir;//缓存目录
  /**
   * One instance is shared with the S3 client, and each credential response stores fresh session
   * credentials in it through setCredentials.
   */
  private StaticCredentialsProvider credentialProvider;//用于身份验证
  /**
   * Overwritten by every credential response before its upload starts, so the response that
   * arrives before the first transfer decides the client's endpoint.
   */
  private String endpoint;
  private static OssUploader instance;
  private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();//管理订阅

  /**
   * Keyed by local path, it holds the observers created in uploadWithMetadata, and a null
   * placeholder while a duplicate-blocked request waits for credentials.
   */
  private final Map<String, TransferObserver> observersByPath = new HashMap<>();
  /**
   * Every callback waiting on a path; success and failure fan out to the whole list, after which
   * cancelUpload removes it.
   */
  private final Map<String, List<ResultCallback<String>>> callbacksByPath = new HashMap<>();
  /**
   * Read by the transfer listeners for whole-percent progress and cleared in cancelUpload.
   */
  private final Map<String, List<DownloadProgressCallback>> progressListenersByPath = new HashMap<>();
  /**
   * Keyed by the MD5 of the path, it holds observers from startUpload (the .mp4 branch) so
   * cancelUpload can find them by hashing the path again.
   */
  private final Map<String, TransferObserver> observersByHash = new HashMap<>();
  private OssUploader(){
    // cacheDir is later used as the parent of the oss_record directory in uploadWithRecord.
    cacheDir = FileUtils.getCacheDirPath();
  }
  /**
   * 获取单例
   */
  public static OssUploader getInstance() {
    // The outer check skips the lock once the instance exists; the inner check keeps two threads
    // that both saw null from creating two instances.
    if (instance == null) {
      synchronized (OssUploader.class) {
        if (instance == null) {
          instance = new OssUploader();
        }
      }
    }
    return instance;
  }

  /**
   * The caller's list is consumed: uploadNextFile removes each path as it starts it, and failed
   * files are skipped, so the delivered URL list can be shorter than the input.
   */
  public synchronized void uploadFiles(List<String> list, String objectName, boolean isImageWatermark, ResultCallback<List<String>> callback) {
    //获取证书
    fetchTokenAndUploadAll(list, objectName, isImageWatermark, callback);
  }

  /**
   * blockDuplicate is false here, so repeated calls for the same path each fetch credentials and
   * each add their callback, which is then notified for every matching result.
   */
  public synchronized void uploadFile(String path, String objectName, boolean isImageWatermark, ResultCallback<String> callback) {
    fetchTokenAndUpload(path, objectName, isImageWatermark, false, callback);
  }

  private synchronized StaticCredentialsProvider getCredentialProvider() {//返回AWS的StaticCredentialsProvider
    if (credentialProvider == null) {
      credentialProvider = new StaticCredentialsProvider();
    }
    return credentialProvider;
  }

  private synchronized void initTransferUtility() {
    //生成对应的AmazonS3Client去生成对应的transferUtility
    AmazonS3Client amazonS3Client = new AmazonS3Client(getCredentialProvider(), Region.getRegion(Regions.AP_SOUTHEAST_1));
    // Uses the endpoint field as it stands now; later credential responses change the field but
    // not this client.
    amazonS3Client.setEndpoint(endpoint);//设置服务站点
    //初始化网络断开处理
    TransferNetworkLossHandler.getInstance(AppContextHolder.getContext());
    //进行专用的TransferUtility设置
    transferUtility = TransferUtility.builder()
        .context(AppContextHolder.getContext())
        .s3Client(amazonS3Client)
        .build();
  }

  private synchronized TransferUtility getTransferUtility() {
    if (transferUtility == null) {
      initTransferUtility();
    }
    return transferUtility;
  }

  /**
   * The callback is registered before the duplicate check, so a blocked second caller still
   * receives the first upload's result. Failures from the credential request and from file checks
   * also reach it through notifyFailure.
   */
  private synchronized void fetchTokenAndUpload(final String path, String objectName, final boolean isImageWatermark, boolean blockDuplicate, final ResultCallback<String> callback) {
    //请求前先把回调放到HashMap中
    addCallback(path, callback);
    if (blockDuplicate)
      if (this.observersByPath.containsKey(path)) {
        LogUtils.printError(TAG, "拦截重复请求", true);
        return;
      } else {
        observersByPath.put(path, null);
      }
    // Each credential request is tracked in disposables.
    this.disposables.add(RxUtils.subscribe(ApiClient.getApi().getS3Sts(), new ResponseObserver<Response<AliOSS>>() {
      public void onFailure(Response response) {
        notifyFailure(path, response);
      }

      public void onNext(Response<AliOSS> response) {
        // When data is null nothing is reported, and the callback stays registered under the path.
        if (response.data != null) {
          //给endpoint赋值
          endpoint = response.data.getEndpoint();
          // Replaces the server's key prefix with the caller's objectName; the prefix is later
          // joined with the file key to form the object name and the CDN URL.
          response.data.setObjectName(objectName);
          //保存身份验证信息
          BasicSessionCredentials basicSessionCredentials = new BasicSessionCredentials(response.data.getAccessKeyId(), response.data.getAccessKeySecret(), response.data.getSecurityToken());
          getCredentialProvider().setCredentials(basicSessionCredentials);
          uploadFileByPath(response.data, path, isImageWatermark);
        }
      }
    }));
  }

  /**
   * One credential response serves every file in the list. A failure of that request reaches the
   * callback only if it is a ResponseObserver.
   */
  private synchronized void fetchTokenAndUploadAll(List<String> paths, String objectName, boolean isImageWatermark, ResultCallback<List<String>> callback) {
    this.disposables.add(RxUtils.subscribe(ApiClient.getApi().getS3Sts(), new ResponseObserver<Response<AliOSS>>() {
      public void onFailure(Response responseThrowable) {
        if (callback instanceof ResponseObserver)
          ((ResponseObserver) callback).onFailure(responseThrowable);
      }

      public void onNext(Response<AliOSS> response) {
        if (response.data != null) {
          endpoint = response.data.getEndpoint();
          response.data.setObjectName(objectName);
          BasicSessionCredentials basicSessionCredentials = new BasicSessionCredentials(response.data.getAccessKeyId(), response.data.getAccessKeySecret(), response.data.getSecurityToken());
          getCredentialProvider().setCredentials(basicSessionCredentials);
          uploadNextFile(response, paths, new ArrayList<String>(), isImageWatermark, callback);
        }
      }
    }));
  }

  /**
   * Takes the head of paths and registers a proxy callback under it. When that file's upload ends,
   * notifySuccess or notifyFailure calls the proxy, which recurses for the next file. Example:
   * [a.jpg, b.mp4, c.jpg] where b fails gives [urlA, urlC].
   */
  private synchronized void uploadNextFile(Response<AliOSS> response, List<String> paths, List<String> uploadedUrls, boolean isImageWatermark, ResultCallback<List<String>> callback) {
    if (UiUtils.isListNotEmpty(paths)) {
      final String path = paths.get(0);
      paths.remove(0);
      final ProgressAwareCallback<String> proxyCallback = new ProgressAwareCallback<String>() {
        @Override
        public void onDownloadUpdate(String path, int progress, long bytesTransferred, long totalBytes) {
          // Per-file progress is passed on only if the outer callback can take it.
          if (callback instanceof ProgressAwareCallback)
            ((ProgressAwareCallback) callback).onDownloadUpdate(path, progress, bytesTransferred, totalBytes);
        }

        @Override
        public void onFailure(Response responseThrowable) {
          // A failure just moves on, so the failed path is left out of the result.
          uploadNextFile(response, paths, uploadedUrls, isImageWatermark, callback);
        }

        @Override
        public void onNext(String url) {
          uploadedUrls.add(url);
          uploadNextFile(response, paths, uploadedUrls, isImageWatermark, callback);
        }
      };
      addCallback(path, proxyCallback);
      // .mp4 files keep their own file name as key (startUpload); other files get a hashed key
      // plus content-type metadata (uploadFileByPath).
      if (path.endsWith(".mp4"))
        uploadWithRecord(response.data, path, proxyCallback);
      else
        uploadFileByPath(response.data, path, isImageWatermark);
      return;
    }
    // An empty input list delivers an empty list at once.
    if (callback != null)
      callback.onNext(uploadedUrls);
  }

  /**
   * Builds the key from the MD5 hex of path plus the current milliseconds, so re-uploads of the
   * same path get new keys, followed by the extension. For example "clip.v2.jpg" gives ".jpg" via
   * lastIndexOf. A name without a dot makes substring(-1) throw, which is caught, leaving no
   * suffix.
   */
  private String buildObjectKey(String path, String originalName) {
    String suffix = "";
    try {
      if (!TextUtils.isEmpty(originalName))
        suffix = originalName.substring(originalName.lastIndexOf("."));
    } catch (Exception exception) {
    }
    return HashUtil.md5HexString(path + System.currentTimeMillis()) + suffix;
  }

  /**
   * The object key is the prefix plus the file's own name, so files with the same name under the
   * same prefix map to the same key. The observer is stored by path hash for cancelUpload.
   */
  private synchronized void startUpload(AliOSS ossBean, final String path, File file) {
    String hash = hashPath(path);
    File f = new File(path);
    if (!f.exists()) {
      notifyFailure(path, ErrorResponses.defaultError());
      return;
    }
    String fileName = f.getName();
    final String bucketName = ossBean.getBucketName();
    String objectName = ossBean.getObjectName() + fileName;
    final String url = ossBean.getCdnDomain() + "/" + objectName;

    TransferObserver transferObserver = getTransferUtility().upload(bucketName, objectName, file);

    transferObserver.setTransferListener(new TransferListener() {
      public void onError(int id, Exception ex) {
      }

      public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        // Percent is bytesCurrent * 100 / bytesTotal in float, cast to int: 512 of 2048 gives 25.
        // A bytesTotal of 0 gives NaN or infinity, which the cast turns into 0 or
        // Integer.MAX_VALUE.
        if (progressListenersByPath.containsKey(path))
          for (DownloadProgressCallback listener : progressListenersByPath.get(path))
            listener.onProgress((int) (bytesCurrent * 100.0F / bytesTotal));
        notifyProgress(path, (int) (bytesCurrent * 100.0F / bytesTotal), bytesCurrent, bytesTotal);
      }

      // Only COMPLETED, FAILED and UNKNOWN end the upload here; other states such as IN_PROGRESS
      // or WAITING are ignored.
      public void onStateChanged(int id, TransferState state) {
        if (state == TransferState.COMPLETED) {
          // notifySuccess runs on the main thread and then calls cancelUpload, which clears all
          // maps for this path.
          UiUtils.runOnMainThread(() -> onSuccess(path, url));
        } else if (state == TransferState.FAILED || state == TransferState.UNKNOWN) {
          UiUtils.runOnMainThread(() -> onFailure(path));
        }
      }

      private void onFailure(String path) {
        notifyFailure(path, ErrorResponses.defaultError());
      }

      private void onSuccess(String path, String url) {
        notifySuccess(path, url);

      }
    });
    observersByHash.put(hash, transferObserver);
  }
  /**
   * Checks the bucket, the key prefix and the path, makes sure an oss_record directory exists
   * under cacheDir, then hands the file to startUpload.
   */
  private synchronized void uploadWithRecord(final AliOSS ossBean, String path, final ResultCallback<String> callback) {
    if (TextUtils.isEmpty(ossBean.getBucketName()) || TextUtils.isEmpty(ossBean.getObjectName()) || TextUtils.isEmpty(path)) {
      notifyFailure(path, ErrorResponses.defaultError());
      return;
    }
    File recordDir = new File(cacheDir, File.separator + "oss_record");
    if (!recordDir.exists())
      recordDir.mkdirs();
    File file = new File(path);
    if (!file.exists()) {
      notifyFailure(path, ErrorResponses.defaultError());
      return;
    }
    startUpload(ossBean, path, file);
  }

  /**
   * 带上传多媒体文件所需的元数据
   */

  private synchronized void uploadWithMetadata(AliOSS ossBean, String filePath, final String fileName, File file, boolean isImageSticker) {
    //生成带时间戳的唯一文件名
    final String fileKeyName = buildObjectKey(filePath, fileName);
    //上传文件的元数据
    final ObjectMetadata objectMetadata = new ObjectMetadata();
    try {
      FileInputStream inputStream = new FileInputStream(filePath);
      // guessContentTypeFromStream reads the leading bytes only from a stream that supports
      // mark/reset, which is why the file stream is wrapped in a BufferedInputStream.
      String str = URLConnection.guessContentTypeFromStream(new BufferedInputStream(inputStream));
      LogUtils.logInfo(TAG, "mimeType =" + str);
      // If no type is recognized or reading throws, the upload goes ahead without this user
      // metadata entry.
      if (!TextUtils.isEmpty(str)) {
        objectMetadata.addUserMetadata("header_content_type", str);
      }
    } catch (Exception e) {
      LogUtils.logInfo(TAG, "Exception =" + e);
    }
    LogUtils.logInfo(TAG, "fileName =" + fileKeyName);
    final String bucketName = ossBean.getBucketName();
    String objectName = ossBean.getObjectName() + fileKeyName;
    final String url = ossBean.getCdnDomain() + "/" + objectName;

    TransferUtility transferUtility = getTransferUtility();
    TransferObserver transferObserver = transferUtility.upload(bucketName, objectName, file, objectMetadata);

    transferObserver.setTransferListener(new TransferListener() {
      public void onError(int id, Exception ex) {
        ex.printStackTrace();
      }

      public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        if (progressListenersByPath.containsKey(filePath))
          for (DownloadProgressCallback listener : progressListenersByPath.get(filePath))
            listener.onProgress((int) (bytesCurrent * 100.0F / bytesTotal));
        notifyProgress(filePath, (int) (bytesCurrent * 100.0F / bytesTotal), bytesCurrent, bytesTotal);
      }

      public void onStateChanged(int id, TransferState state) {
        LogUtils.logInfo(TAG, "上传状态 state=" + state);
        if (state == TransferState.COMPLETED) {
          LogUtils.logInfo(TAG, "上传地址=" + url);
          UiUtils.runOnMainThread(() -> onSuccess(filePath, url));
        } else if (state == TransferState.FAILED || state == TransferState.UNKNOWN) {
          UiUtils.runOnMainThread(() -> onFailure(filePath));
        }
      }

      private void onFailure(String path) {
        notifyFailure(path, ErrorResponses.defaultError());
      }

      private void onSuccess(String path, String url) {
        notifySuccess(path, url);
      }
    });
    // Stored by plain path so cancelUpload can cancel this transfer by id.
    observersByPath.put(filePath, transferObserver);
  }

  /**
   * Ignores an empty path or a null callback. Callbacks are appended, so every caller on a path is
   * notified, and a callback added twice is notified twice.
   */
  private synchronized void addCallback(String path, ResultCallback<String> callback) {
    if (TextUtils.isEmpty(path) || callback == null)
      return;
    if (callbacksByPath.containsKey(path)) {
      callbacksByPath.get(path).add(callback);
    } else {
      List<ResultCallback<String>> callbacks = new ArrayList<>();
      callbacks.add(callback);
      callbacksByPath.put(path, callbacks);
    }
  }

  /**
   * 通过路径上传
   */
  private synchronized void uploadFileByPath(AliOSS ossBean, String path, boolean isImageSticker) {
    // Any failure here goes through notifyFailure, which also clears the path's state.
    if (TextUtils.isEmpty(ossBean.getBucketName()) || TextUtils.isEmpty(path)) {
      notifyFailure(path, ErrorResponses.defaultError());
      return;
    }
    File file = new File(path);
    if (!file.exists()) {
      notifyFailure(path, ErrorResponses.defaultError());
      return;
    }
    String fileName = file.getName();//文件路径中获取文件名称
    uploadWithMetadata(ossBean, path, fileName, file, isImageSticker);
  }

  /**
   * MD5 hex of the path, used only as the key of observersByHash.
   */
  private String hashPath(String path) {
    return HashUtil.md5HexString(path);
  }

  /**
   * Only ResponseObserver callbacks receive the error; other callback types get nothing.
   * cancelUpload then removes the path, so later events find no callbacks.
   */
  private void notifyFailure(String path, Response error) {
    if (TextUtils.isEmpty(path)) return;
    if (callbacksByPath.containsKey(path)) {
      List<ResultCallback<String>> callbacks = callbacksByPath.get(path);
      for (ResultCallback<String> callback : callbacks) {
        if (callback instanceof ResponseObserver)
          ((ResponseObserver) callback).onFailure(error);
      }
    }
    cancelUpload(path);
  }

  /**
   * Unlike success and failure, progress leaves the path's state in place, and only
   * ProgressAwareCallback instances are notified.
   */
  private void notifyProgress(String path, int progress, long bytesTransferred, long totalBytes) {
    if (TextUtils.isEmpty(path))
      return;
    if (callbacksByPath.containsKey(path)) {
      List<ResultCallback<String>> callbacks = callbacksByPath.get(path);
      for (ResultCallback<String> callback : callbacks) {
        if (callback instanceof ProgressAwareCallback)
          ((ProgressAwareCallback<String>) callback).onDownloadUpdate(path, progress, bytesTransferred, totalBytes);
      }
    }
  }

  /**
   * Cancels whatever transfer is found by path or by path hash, then removes the path from every
   * map. It runs after each success or failure as well as on direct calls.
   */
  public void cancelUpload(String path) {
    if (TextUtils.isEmpty(path)) return;
    if (observersByPath.containsKey(path))
      getTransferUtility().cancel((observersByPath.get(path)).getId());
    TransferObserver hashedObserver = observersByHash.remove(hashPath(path));
    if (hashedObserver != null)
      getTransferUtility().cancel(hashedObserver.getId());
    progressListenersByPath.remove(path);
    observersByPath.remove(path);
    callbacksByPath.remove(path);
  }

  /**
   * An empty url returns without notifying or clearing anything. Otherwise each callback gets
   * onNext(url) in registration order before cleanup.
   */
  public void notifySuccess(String path, String url) {
    if (TextUtils.isEmpty(path) || TextUtils.isEmpty(url)) return;
    if (callbacksByPath.containsKey(path)) {
      List<ResultCallback<String>> callbacks = callbacksByPath.get(path);
      for (ResultCallback<String> callback : callbacks) {
        if (callback != null)
          callback.onNext(url);
      }
    }
    cancelUpload(path);
  }


}
