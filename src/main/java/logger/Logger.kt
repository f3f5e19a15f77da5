/*
 * Downloads a url with FileDownloader into its hashed path under the download dir and hands the
 * local path to every callback waiting on it. A file already on disk is reported at once, and a
 * url that is already downloading only gains another callback under the caller's tag. The
 * url-to-DownloadManager map is shared by download, cancel and unregister. An entry leaves the map
 * when its download completes, fails, or loses its last callback.
 */
package logger

import callback.BaseCallback
import callback.CommonUtils
import callback.ResultListener
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.norvarix.lib.core.download.DownloadManager
import logging.FileUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * Downloads remote files (videos, voice messages, images) once each into
 * FileUtils.getDownloadPath(url, null) and tells every tag waiting on a url.
 */
class Logger private constructor() {

    // One running download per url; its DownloadManager holds the callbacks by tag.
    private val tasks = ConcurrentHashMap<String, DownloadManager>()

    fun download(tag: Any, url: String?, callback: BaseCallback<String>?) {
        // A null or empty url fails at once, but only a callback that also implements CommonUtils
        // is told.
        if (url.isNullOrEmpty()) {
            (callback as? CommonUtils)?.onError()
            return
        }
        val path = FileUtils.getDownloadPath(url, null)
        if (FileUtils.fileExists(path)) {
            callback?.onSuccess(path)
            return
        }
        tasks[url]?.let {
            it.addCallback(tag.toString(), callback)
            return
        }
        val manager = DownloadManager(tag.toString(), callback)
        tasks[url] = manager
        manager.downloadId = FileDownloader.getImpl().create(url).setPath(path)
            .setListener(object : FileDownloadSampleListener() {
                override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    // 100L keeps the product in Long, so large files cannot overflow Int; for
                    // example, 512 of 2048 bytes reports 25. A total of 0 or less reports nothing.
                    if (totalBytes > 0) manager.onProgress((soFarBytes * 100L / totalBytes).toInt())
                }

                override fun completed(task: BaseDownloadTask) {
                    // Removed before notifying, so a callback that asks for the same url again
                    // finds no task and gets the finished file from the exists check.
                    tasks.remove(url)
                    manager.onSuccess(path)
                }

                override fun error(task: BaseDownloadTask, e: Throwable?) {
                    tasks.remove(url)
                    manager.onError()
                }
            }).start()
    }

    /** Downloads url and hands the local path to listener (onError when it fails). */
    fun fetchAndUpload(tag: Any, url: String?, listener: ResultListener<String>) =
        download(tag, url, object : BaseCallback<String>, CommonUtils {
            // A null path counts as a failure, so listener only ever receives a real path.
            override fun onSuccess(t: String?) {
                if (t != null) listener.onSuccess(t) else listener.onError()
            }

            override fun onError() = listener.onError()
        })

    /** Drops tag's callback for url; a download nobody waits on any more is paused. */
    fun cancel(tag: Any, url: String?) {
        val manager = url?.let { tasks[it] } ?: return
        val key = tag.toString()
        if (!manager.callbacks.containsKey(key)) return
        manager.removeCallback(key)
        // Once no tag is waiting, the entry is dropped and the transfer is paused rather than
        // deleted.
        if (manager.callbacks.isEmpty()) {
            tasks.remove(url)
            manager.isPause = true
            FileDownloader.getImpl().pause(manager.downloadId)
        }
    }

    /** Drops tag's callbacks from every download. */
    fun unregister(tag: Any) = tasks.keys.forEach { cancel(tag, it) }

    /**
     * Created on the first getInstance call; lazy is synchronized by default, so all threads share
     * one instance.
     */
    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { Logger() }

        @JvmStatic
        fun getInstance() = instance
    }
}
