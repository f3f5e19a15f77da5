/*
 * Failure-aware callback that also receives download progress updates for each key.
 */
package app.net;

public interface ProgressAwareCallback<T> extends ResponseObserver<T> {

    /**
     * 下载进度回调
     */
    void onDownloadUpdate(String key, int progress, long total, long current);

}
