/*
 * Fetches a remote image for Glide by handing its URL to logger.Logger's download and turning the
 * reported cache file into a stream. loadData stores Glide's callback and then starts the
 * download, passing this object as the listener. The result comes back through onSuccess with a
 * file path or through onError, and both report to the stored callback, so loadData must run
 * first. cancel asks the same logger to stop the download on a background task. cleanup
 * unregisters, disposes that task and closes any open stream.
 */
package com.norvarix.premlive.base.utils.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.util.ContentLengthInputStream;

import io.reactivex.ObservableEmitter;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ProgressImageFetcher implements com.bumptech.glide.load.data.DataFetcher<InputStream>, callback.BaseCallback<String>, callback.CommonUtils {

    private final com.bumptech.glide.load.model.GlideUrl model;
    private com.bumptech.glide.load.data.DataFetcher.DataCallback<? super InputStream> callback;
    private Disposable disposable;
    /**
     * Opened in onSuccess over the downloaded file; cleanup closes it.
     */
    private InputStream inputStream;

    public ProgressImageFetcher(com.bumptech.glide.load.model.GlideUrl model) {
        this.model = model;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull com.bumptech.glide.load.data.DataFetcher.DataCallback<? super InputStream> callback) {
        this.callback = callback;
        logger.Logger.getInstance().download(this, model.toStringUrl(), this);
    }

    @Override
    public void cleanup() {
        logger.Logger.getInstance().unregister(this);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
            // Clearing the field lets a second cleanup skip the close.
            inputStream = null;
        }
    }

    @Override
    public void cancel() {
        // the download is cancelled on a background task
        disposable = com.norvarix.premlive.base.rx.RxUtils.runAsync(this::requestDownload);
    }

    private void requestDownload(ObservableEmitter any) throws Exception {
        logger.Logger.getInstance().cancel(this, model.toStringUrl());
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide that the data came from the network, and Glide's disk caching choices
        // depend on this.
        return DataSource.REMOTE;
    }

    @Override
    public void onSuccess(String cacheFile) {
        File file = new File(cacheFile);
        try {
            // Wrapping the file stream with the file's length gives Glide a known content length;
            // any failure to open the file goes to onLoadFailed.
            inputStream = ContentLengthInputStream.obtain(new FileInputStream(file), file.length());
            callback.onDataReady(inputStream);
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void onError() {
        // Every download error is reported as an HttpException with the fixed status code 10000,
        // and no cause is passed on.
        callback.onLoadFailed(new HttpException("下载图片移除", 10000));
    }
}
