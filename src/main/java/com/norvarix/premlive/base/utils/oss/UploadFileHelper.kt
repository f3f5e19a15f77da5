/*
 * Uploads picked local media to object storage through OssUploader and reports back through
 * ResultCallback, turning failures into empty strings or empty lists rather than errors.
 * selectImages opens a picker and passes the chosen items to uploadMedia. uploadMedia uploads
 * every path as one batch and merges per-file progress into one percentage for the whole batch. It
 * then builds ImageBean entries from the returned URLs and hands them to auditImages, which sends
 * each URL to a FileAuditor and copies each returned task id onto the bean with the same url.
 * uploadVideoAndCover saves the first frame as a cover, uploads it, then uploads the video, so
 * both URLs arrive together.
 */
package com.norvarix.premlive.base.utils.oss

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.data.model.ImageBean
import com.norvarix.premlive.base.data.response.AuditVideoResponse
import com.norvarix.premlive.base.interfaces.AuditCompleteListener
import com.norvarix.premlive.base.interfaces.ProgressListener
import com.norvarix.premlive.base.ui.activity.BaseSuperActivity
import com.norvarix.premlive.base.utils.PictureSelectorUtils
import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope
import com.norvarix.premlive.base.utils.ktx.runOnMain
import callback.ResultCallback
import audit.FileAuditor
import logging.FileUtils
import logging.LogUtils
import app.net.ProgressAwareCallback
import app.net.ResponseObserver
import java.io.File
import java.io.FileOutputStream

object UploadFileHelper : BaseUploadFileHelper() {

    /**
     * On success the same beans come back with auditTaskId set; on failure an empty list comes
     * back. The auditor is released in both branches before iResultBack runs.
     */
    private fun auditImages(beans: List<ImageBean>, iResultBack: ResultCallback<List<ImageBean>>) {
        val fileAuditor = FileAuditor()
        fileAuditor.setOnFileAuditListener(object : AuditCompleteListener {
            override fun onComplete(success: Boolean, taskMap: MutableMap<String, AuditVideoResponse>) {
                if (success) {
                    fileAuditor.release()
                    beans.forEach {
                        for (entry in taskMap.entries) {
                            // Each task entry is checked against every bean. If two entries share
                            // a videoUrl, the one iterated last wins. A bean with no match keeps
                            // its existing auditTaskId.
                            if (entry.value.videoUrl == it.url) {
                                it.auditTaskId = entry.value.taskId ?: ""
                            }
                        }
                    }
                    iResultBack.onResult(beans)
                } else {
                    fileAuditor.release()
                    iResultBack.onResult(listOf())
                }
            }
        })
        val urlList = mutableListOf<String>()
        beans.forEach {
            // A null url is sent as "" so that the list keeps one entry per bean, in bean order.
            urlList.add(it.url ?: "")
        }
        fileAuditor.auditFiles(urlList)
    }

    fun selectImages(
        activity: BaseSuperActivity?,
        maxCount: Int,
        minCount: Int,
        checkAudit: Boolean,
        iResultBack: ResultCallback<List<ImageBean>>,
        progressListener: ProgressListener?
    ) {
        // The picker opened here is openVideoPicker, whatever the method name suggests.
        PictureSelectorUtils.openVideoPicker(
            activity,
            maxCount,
            minCount,
            object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    // A null result returns without calling iResultBack, so the caller gets no
                    // callback in that case.
                    if (result == null) return
                    uploadMedia(activity, result, checkAudit, iResultBack, progressListener)
                }

                // Cancelling also never calls iResultBack.
                override fun onCancel() {
                }

            },
        )
    }

    /**
     * The result pair is (videoUrl, coverUrl).
     */
    fun uploadVideoAndCover(localVideo: LocalMedia, iResultBack: ResultCallback<Pair<String, String>>) {
        launchInGlobalScope {
            val videoPath = localVideo.realPath
            val retriever = MediaMetadataRetriever()
            val path = videoPath
            val videoFile = File(path)
            if (videoFile.exists()) {
                // A missing video file reports ("", "") to iResultBack. The
                // same happens when no frame can be read.
                retriever.setDataSource(videoPath)
                // Takes the frame at or near time 0 as the cover source.
                val frameAtTime = retriever.getFrameAtTime(0)
                if (frameAtTime != null) {
                    val covertFile = FileUtils.getDownloadFile(path, "picture", ".png")
                    // An existing cover file at the derived path is reused as is, so a repeat call
                    // for the same video does not rewrite it.
                    if (!covertFile.exists()) {
                        val fos = FileOutputStream(covertFile)
                        frameAtTime.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                        fos.close()
                    }
                    val coverPath = covertFile.path

                    // The cover is uploaded before the video. If the cover upload fails, coverUrl
                    // is "" but the video is still uploaded.
                    uploadPhoto(coverPath) { coverUrl ->
                        uploadVideo(videoPath) {
                            // This success path calls iResultBack on whatever thread the
                            // uploader's callback uses, while the two empty-result paths post to
                            // the main thread with runOnMain.
                            iResultBack.onResult(it to coverUrl)
                        }
                    }
                } else {
                    runOnMain { iResultBack.onResult("" to "") }
                }
            } else {
                runOnMain { iResultBack.onResult("" to "") }
            }
        }
    }

    /**
     * Uploads the video at realPath through the path overload from inside a global-scope
     * coroutine.
     */
    private fun uploadVideo(localVideo: LocalMedia, iResultBack: ResultCallback<String>) {
        launchInGlobalScope {
            val videoPath = localVideo.realPath
            uploadVideo(videoPath) {
                iResultBack.onResult(it)
            }
        }
    }

    /**
     * Both an empty or null URL and an upload failure produce "", so callers must treat "" as
     * failure.
     */
    fun uploadVideo(path: String, iResultBack: ResultCallback<String>) {
        OssUploader.getInstance().uploadFile(
            path,
            "resources/user/video/",
            false,
            object : ResponseObserver<String> {
                override fun onNext(t: String?) {
                    if (t.isNullOrEmpty()) {
                        LogUtils.logError(TAG, "视频上传 获取url为空")
                        iResultBack.onResult("")
                    } else {
                        iResultBack.onResult(t)
                    }
                }

                override fun onFailure(errorResponse: Response<*>) {
                    LogUtils.logError(TAG, errorResponse.messageAndCode)
                    iResultBack.onResult("")
                }
            })
    }

    fun uploadPhoto(path: String, iResultBack: ResultCallback<String>) {
        OssUploader.getInstance().uploadFile(
            path,
            "resources/user/photo/",
            false,
            object : ResponseObserver<String> {
                override fun onNext(t: String?) {
                    if (t.isNullOrEmpty()) {
                        LogUtils.logError(TAG, "图片上传 获取url为空")
                        iResultBack.onResult("")
                    } else {
                        iResultBack.onResult(t)
                    }
                }

                // As in uploadVideo, a failure comes back as "".
                override fun onFailure(response: Response<*>?) {
                    LogUtils.logError(TAG, "上传失败 ${response?.messageAndCode}")
                    iResultBack.onResult("")
                }
            })
    }

    /**
     * The loading dialog is shown only when checkAudit is true and activity is non-null, but it is
     * dismissed on every result whenever activity is non-null.
     */
    fun uploadMedia(
        activity: BaseSuperActivity?,
        medias: List<LocalMedia>,
        checkAudit: Boolean,
        iResultBack: ResultCallback<List<ImageBean>>,
        progressListener: ProgressListener? = null
    ) {
        if (checkAudit && activity != null) {
            activity.showLoadingDialog()
        }
        var totalSize: Long = 0L
        val map = HashMap<String, Long>()
        // 要上传的文件总大小, 文件的大小单位为Byte
        medias.forEach {
            totalSize += it.size
        }
        progressListener?.onProgress(0, 0, totalSize)
        val paths = arrayListOf<String>()
        for (i in medias.indices) {
            val media = medias[i]
            // Uses the compressed output when the media is marked as compressed, otherwise the
            // original file.
            val compressPath = if (media.isCompressed) media.compressPath else media.realPath
            paths.add(compressPath)
        }
        // Every file in the batch goes under the video prefix, whatever its type.
        OssUploader.getInstance().uploadFiles(
            paths,
            "resources/user/video/",
            false,
            object : ProgressAwareCallback<List<String>> {
                // map holds the byte count of each finished file, so progressSum is the total of
                // completed files. For example, files of 600 and 400 bytes give totalSize 1000.
                // After the first finishes, map is {a:600}; 200 bytes into the second gives
                // (600+200)*100/1000 = 80.
                override fun onDownloadUpdate(tag: String, complete: Int, indexUploadedB: Long, length: Long) {
                    var progressSum: Long = 0
                    for ((_, progress) in map) {
                        progressSum += progress
                    }

                    // Once a tag is recorded as complete, later updates for it are ignored so its
                    // bytes are not counted twice. With totalSize 0 the float division gives NaN
                    // or Infinity, which toInt turns into 0 or Int.MAX_VALUE.
                    if (!map.containsKey(tag)) {
                        // tag: 上传文件的标识
                        // complete: 当前文件的上传进度, 取值范围是0-100
                        // indexUploadedB: 已上传的字节数, 单位为Byte
                        // length: 该文件总字节数, 单位为Byte
                        // 上面的三个argument是上传单个文件的进度, totalSize是这批次文件总的字节数, 所以真实的进度必须算上前面已经上传的文件大小
                        val progress = (100f * (progressSum + indexUploadedB) / totalSize).toInt()
                        progressListener?.onProgress(progress, indexUploadedB, totalSize)
                        if (complete == 100) {
                            // 该文件已经上传完毕, 累计大小
                            map[tag] = indexUploadedB
                        }
                    }
                }

                override fun onNext(t: List<String>?) {
                    activity?.dismissLoadingDialog()
                    if (t == null) {
                        iResultBack.onResult(listOf())
                        return
                    }
                    val urls = arrayListOf<ImageBean>()
                    // Beans are built only when the URL count equals the media count. Otherwise
                    // auditImages receives an empty list. The nested loops pair items purely by
                    // position.
                    if (medias.size == t.size) {
                        medias.forEachIndexed { index, localMedia ->
                            t.forEachIndexed { index2, key ->
                                if (index == index2) {
                                    val imageBean = ImageBean()
                                    imageBean.url = key
                                    imageBean.height = localMedia.height
                                    imageBean.width = localMedia.width
                                    imageBean.size = localMedia.size
                                    imageBean.duration = localMedia.duration
                                    // Every bean is tagged "MP4", whatever the media type.
                                    imageBean.fileType = "MP4"
                                    urls.add(imageBean)
                                }
                            }
                        }
                    }
                    // Auditing runs whether or not checkAudit is set; checkAudit only controls the
                    // loading dialog.
                    auditImages(urls, iResultBack)
                }

                // Any batch failure reports an empty list, with no partial results.
                override fun onFailure(response: Response<*>?) {
                    activity?.dismissLoadingDialog()
                    iResultBack.onResult(listOf())
                }
            },
        )
    }
}
