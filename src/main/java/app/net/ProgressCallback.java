/*
 * Failure-aware callback that also receives a single integer progress value.
 */
package app.net;

public interface ProgressCallback<T> extends ResponseObserver<T>{

    void onProgress(int progress);

}
