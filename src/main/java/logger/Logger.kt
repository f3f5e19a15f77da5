package logger

import callback.BaseCallback
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.norvarix.lib.core.download.DownloadManager
import logging.FileUtils2

/**
 * File download manager: callers whose file is not cached yet hand it the url here, and the file
 * is fetched to FileUtils2.getDownloadPath(url, null), the path they check first. One
 * DownloadManager per url passes the result to every callback registered for it by tag.
 */
class Logger private constructor() {

    private val tasks = HashMap<String, DownloadManager>()

    /**
     * Starts downloading url unless it is already in progress, in which case the callback is only
     * added to that download. The callback may be null.
     */
    fun error(tag: String, url: String, callback: BaseCallback<String>?) {
        if (url.isEmpty()) return
        val running = tasks[url]
        if (running != null) {
            running.addCallback(tag, callback)
            return
        }
        val manager = DownloadManager(tag, callback)
        tasks[url] = manager
        val path = FileUtils2.getDownloadPath(url, null)
        manager.downloadId = FileDownloader.getImpl().create(url).setPath(path)
            .setListener(object : FileDownloadSampleListener() {
                override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    if (totalBytes > 0) manager.onProgress((soFarBytes * 100L / totalBytes).toInt())
                }

                override fun completed(task: BaseDownloadTask) {
                    tasks.remove(url)
                    manager.onSuccess(path)
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    tasks.remove(url)
                    manager.onError()
                }
            }).start()
    }

    companion object {
        private val instance = Logger()

        @JvmStatic
        fun getInstance(): Logger = instance
    }
}
