/*
 * ProgressCallback joins the success and error interfaces, so one object it implements hears
 * progress, the finished path and failure.
 */
package callback

/** Hears that a download finished, with the local file path. */
interface BaseCallback<T> {
    fun onSuccess(t: T?)
}

/** Error part of a download callback; DownloadManager reports failures only to these. */
interface CommonUtils {
    fun onError()
}

/** Download callback that also hears progress (0-100) and failure. */
interface ProgressCallback<T> : BaseCallback<T>, CommonUtils {
    fun onProgress(progress: Int)
}
