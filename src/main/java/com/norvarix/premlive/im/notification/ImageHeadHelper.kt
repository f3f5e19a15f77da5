/*
 * Serves bitmaps by URL, answering from a small in-memory cache when it can and otherwise queuing
 * a download. Requests for the same URL share one queue entry, so one download answers every
 * callback waiting on it. startNextLoad launches one global-scope coroutine at a time, guarded by
 * isLoading. Each finished load clears the flag and calls startNextLoad again, so the queue drains
 * one URL after another. Cache hits are answered synchronously inside requestBitmap, while
 * downloaded results are delivered from inside the launched coroutine.
 */
package com.norvarix.premlive.im.notification

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.util.LruCache
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import logging.LogUtils

object ImageHeadHelper {
    /**
     * Set when a load is launched and reset only after its request has left the queue;
     * startNextLoad checks it so that only one download runs at a time.
     */
    private var isLoading = false
    private val waitingQueue = CopyOnWriteArrayList<ImageRequest>()

    // 带缓存的 Bitmap 缓存器
    private val bitmapCache = object : LruCache<String, Bitmap>(20) { // 最多缓存20张图
        // With every entry counting as 1, the limit of 20 counts bitmaps, so putting a 21st URL
        // evicts the least recently used one.
        override fun sizeOf(key: String?, value: Bitmap?): Int {
            return 1 // 每个缓存项占1个单位
        }
    }

    private fun loadNextInQueue() {
        try {
            // Always takes the head; the request leaves the queue in the finally block, or at once
            // for an empty URL, so the next load sees the next URL.
            val request = waitingQueue.firstOrNull()
            request?.let {
                val imageUrl = it.url
                // A null or empty URL skips the download; its callbacks get null and the queue
                // moves on.
                if (!imageUrl.isNullOrEmpty()) {
                    try {
                        val u = URL(imageUrl)
                        val conn =
                            FirebasePerfUrlConnection.instrument(u.openConnection()) as HttpURLConnection
                        conn.doInput = true
                        conn.connect()
                        val result = conn.inputStream
                        val bitmap = BitmapFactory.decodeStream(result)
                        result.close()

                        // 缓存 Bitmap
                        cacheBitmap(imageUrl, bitmap)
                        // Every merged callback receives the same Bitmap instance.
                        it.callbacks.map {
                            it.onImageLoaded(bitmap)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        it.callbacks.map {
                            it.onImageLoaded(null)
                        }
                    } finally {
                        // The callbacks are cleared and the request removed before isLoading is
                        // reset, so startNextLoad sees the next URL rather than this one and can
                        // launch it.
                        it.callbacks.clear()
                        waitingQueue.remove(it)
                        isLoading = false
                        startNextLoad()
                    }
                } else {
                    it.callbacks.map {
                        it.onImageLoaded(null)
                    }
                    it.callbacks.clear()
                    waitingQueue.remove(it)
                    isLoading = false
                    startNextLoad()
                }
            }
        } catch (e: Exception) {
            LogUtils.logDebug("IMHeadHelper", e.message)
            startNextLoad()
        }
    }

    private fun cacheBitmap(url: String, bitmap: Bitmap) {
        // A URL that is already cached keeps its first bitmap, and later puts are ignored.
        if (getCachedBitmap(url) == null) {
            bitmapCache.put(url, bitmap)
        }
    }

    private fun getCachedBitmap(url: String): Bitmap? {
        return bitmapCache[url] // 从缓存中获取
    }

    /**
     * Runs after each enqueue and after each finished load. For example, with a queue size of 2
     * and isLoading false, it sets the flag and launches one load; a second call before that load
     * ends does nothing.
     */
    private fun startNextLoad() {
        val size = waitingQueue.size
        Log.d("IMHeadHelper","next waitingQueue size = $size")
        if (size > 0 && !isLoading) {
            isLoading = true
            launchInGlobalScope {
                loadNextInQueue()
            }
        }
    }

    // 添加到队列，并支持合并相同 URL 的请求
    private fun addToQueue(url: String, callback: ImageCallback) {
        Log.d("IMHeadHelper","addToQueue $url")
        // 如果已经有相同的 URL 在队列中，则将新的回调加入已有请求
        var isNew = true
        // Scans the whole queue, including the entry now downloading, so a matching URL adds its
        // callback to that entry instead of queuing a second download.
        waitingQueue.forEach {
            if (url == it.url) {
                Log.d("IMHeadHelper","已经存在于等待队列")
                it.callbacks.add(callback)
                isNew = false
            }
        }
        if (isNew){
            Log.d("IMHeadHelper","addToQueue isNew")
            waitingQueue.add((ImageRequest().apply {
                this.url = url
            }.apply {
                callbacks.add(callback)
            }))
        }
    }

    /**
     * Either answers at once from the cache or queues the callback and starts the loader, so the
     * callback may run before this returns or later.
     */
    fun requestBitmap(url: String, callback: ImageCallback) {
        // 从缓存中检查是否已存在对应的 Bitmap
        val cachedBitmap = getCachedBitmap(url)
        if (cachedBitmap != null) {
            // 如果缓存中存在，直接返回缓存的 Bitmap
            Log.d("IMHeadHelper","命中缓存， waitingQueue size ${waitingQueue.size}")
            callback.onImageLoaded(cachedBitmap)
        } else {
            // 如果缓存中没有，添加到加载队列
            addToQueue(url, callback)
            startNextLoad()
        }
    }
}
