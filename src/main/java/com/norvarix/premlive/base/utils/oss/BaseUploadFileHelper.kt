/*
 * Keeps a lazily built OSS client and per-tag upload callback bookkeeping for subclasses that
 * upload files. The client is created on first access from the app context, objectKey, the
 * federation-token provider and the shared configuration. Upload managers and pending callback
 * keys are both indexed by tag, so cancelling a tag detaches each of its keys from that tag's
 * manager and then forgets the tag.
 */
package com.norvarix.premlive.base.utils.oss

import android.annotation.SuppressLint
import android.text.TextUtils
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.norvarix.premlive.base.helper.DisposableHolder
import logging.AppContextHolder

/**
 * OSS 上传基础类, 管理 OSS 客户端及上传回调
 */
@SuppressLint("CheckResult")
open class BaseUploadFileHelper : DisposableHolder() {
    /**
     * Uses the runtime class, so each subclass logs under its own simple name.
     */
    val TAG by lazy {
        this.javaClass.simpleName
    }

    val credentialsProvider by lazy { FederationTokenProvider() }

    /**
     * Read only once, when ossClient is first built; later changes do not reach an existing
     * client.
     */
    var objectKey: String? = null
        private set

    private val clientConfig by lazy {
        ClientConfiguration().apply {
            connectionTimeout = 15 * 1000 //连接超时 15s
            socketTimeout = 15 * 1000 //socket 超时 15s
            maxConcurrentRequest = 5 // 最大并发量 5 个
            maxErrorRetry = 2 // 失败后最大重试 2 次
        }
    }

    private val ossClient by lazy {
        OSSClient(
            AppContextHolder.getContext(),
            objectKey,
            credentialsProvider,
            clientConfig
        )
    }

    /**
     * Managers stay here after cancelTasks; only the tag's pending key set is dropped.
     */
    private val uploadManagers = hashMapOf<String?, UploadManager>()
    private val pendingTasks = hashMapOf<String?, MutableSet<String>>()


    /**
     * 清除对应的回调
     */
    private fun cancelCallback(key: String?, tag: String?) {
        if (key.isNullOrEmpty() || tag.isNullOrEmpty())
            return
        uploadManagers[tag]?.removeCallback(key)
    }

    /**
     * 取消 tag 对应的任务回调
     */
    fun cancelTasks(tag: String?) {
        if (tag.isNullOrEmpty() || tag !in pendingTasks)
            return
        pendingTasks[tag]?.forEach { key -> cancelCallback(key, tag) }
        pendingTasks.remove(tag)
    }

}
