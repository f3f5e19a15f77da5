/*
 * Turns a recorded verification video into an audit result. The first frame is saved as a cover
 * image, then the cover and the video are uploaded through OssUploader, and the returned video URL
 * is submitted for audit and polled. Each step starts the next only from its success callback, so
 * the order is always cover, video, submit, poll. Each run's outcome goes to examineLiveData: true
 * on a pass and false on a handled failure. Thrown errors are routed to the same false result by
 * the two exception handlers.
 */
package com.norvarix.premlive.user.ui.authentication

import android.graphics.Bitmap
import android.hardware.Camera
import android.media.MediaMetadataRetriever
import androidx.lifecycle.MutableLiveData
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.data.event.VideoVerifyEvent
import com.norvarix.premlive.base.data.request.VideoExamineRequest
import com.norvarix.premlive.base.data.response.ExamineResponse
import com.norvarix.premlive.base.data.response.VideoExamineResponse
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.utils.ktx.launchInViewModel
import com.norvarix.premlive.base.utils.oss.OssUploader
import com.norvarix.premlive.base.viewModel.BaseViewModel
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.delay
import logging.FileUtils
import logging.LogUtils
import app.net.ResponseObserver

class AuthenticationViewModel : BaseViewModel() {

    /**
     * 视频审核结果
     */
    val examineLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * 验证事件实体
     */
    val verifyEvent = VideoVerifyEvent()

    /**
     * Starts the chain. An exception thrown in the launched block, such as from setDataSource or
     * from writing the image, goes to CoverExceptionHandler, which posts false.
     */
    fun dealWithVideoCover(videoPath: String) {
        launchInViewModel(CoverExceptionHandler()) {
            val mediaRetriever = MediaMetadataRetriever()
            val videoFile = File(videoPath)
            // A missing file or a null first frame posts false, as the other failures do.
            if (videoFile.exists()) {
                mediaRetriever.setDataSource(videoPath)
                // Time 0 asks for the frame at the very start of the video. The null check below
                // covers the case where no frame comes back.
                val bmp = mediaRetriever.getFrameAtTime(0L)
                if (bmp != null) {
                    val pictureFile = FileUtils.getDownloadFile(videoPath, "picture", ".png")
                    // If an image file already exists at the derived path, it is reused as the
                    // cover without being rewritten.
                    if (!pictureFile.exists()) {
                        val pictureStream = FileOutputStream(pictureFile)
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, pictureStream)
                        pictureStream.flush()
                        pictureStream.close()
                    }
                    val path = pictureFile.path
                    OssUploader.getInstance().uploadFile(
                        path,
                        USER_PHOTO_PATH,
                        false,
                        object : ResponseObserver<String> {
                            override fun onNext(s: String?) {
                                // A null or empty URL counts as a failed cover upload, so the
                                // video is never uploaded.
                                if (s.isNullOrEmpty()) {
                                    LogUtils.logError(TAG, "视频封面上传 获取url为空")
                                    examineLiveData.postValue(false)
                                } else {
                                    verifyEvent.coverImageUrl = s
                                    uploadVideo(videoPath, path)
                                }
                            }

                            override fun onFailure(errorResponse: Response<*>?) {
                                LogUtils.logError(TAG, "视频封面上传失败 ${errorResponse?.messageAndCode}")
                                examineLiveData.postValue(false)
                            }
                        })
                } else {
                    examineLiveData.postValue(false)
                }
            } else {
                examineLiveData.postValue(false)
            }
        }
    }

    /**
     * Uploads the original video. Its returned URL, not the local path, is what gets submitted for
     * audit.
     */
    private fun uploadVideo(localPath: String, coverPath: String) {
        OssUploader.getInstance().uploadFile(localPath, VIDEO_PATH, false, object : ResponseObserver<String> {
            override fun onNext(url: String) {
                toExamine(url, localPath, coverPath)
            }

            override fun onFailure(errorResponse: Response<*>) {
                LogUtils.logError(TAG, errorResponse.messageAndCode)
                examineLiveData.postValue(false)
            }
        })
    }

    private fun toExamine(urlPath: String, localPath: String, coverPath: String) {
        launchInViewModel(ExamineExceptionHandler()) {
            // Both local files are deleted before the audit is submitted, whatever the result.
            // Calling dealWithVideoCover again with the same path therefore finds no file and
            // posts false at once.
            FileUtils.deleteFile(localPath)
            FileUtils.deleteFile(coverPath)
            val submitRes = KBaseApis.getServer().auditVideoAsync(
                VideoExamineRequest(EXAMINE_QUERY_MAP, urlPath)
            )
            if (submitRes.success()) {
                // If data is of another type, this cast throws, and ExamineExceptionHandler posts
                // false.
                val taskId = (submitRes.data as VideoExamineResponse).taskId
                if (taskId.isNullOrEmpty()) {
                    examineLiveData.postValue(false)
                } else {
                    verifyEvent.taskId = taskId
                    verifyEvent.certifiedVideoUrl = urlPath
                    // 每秒查询一次审核结果,最多6次
                    for (times in 0..5) {
                        delay(1000)
                        val response = KBaseApis.getServer().getVideoAuditResult(taskId)
                        // A non-passing result does not fail early; polling continues. For
                        // example, a pass on the third query (times = 2) posts true about three
                        // seconds after submission.
                        if ((response.data as ExamineResponse).isPass) {
                            examineLiveData.postValue(true)
                            return@launchInViewModel
                        }
                        // After the sixth non-passing query, about six seconds in, false is
                        // posted. An audit that is still pending is reported the same way as a
                        // rejection.
                        if (times == 5) {
                            examineLiveData.postValue(false)
                            return@launchInViewModel
                        }
                    }
                }
            } else {
                examineLiveData.postValue(false)
            }
        }
    }

    /**
     * Scans ids from 0 up to the device's camera count and returns the first one whose facing is
     * front.
     */
    fun findFrontCameraId(): Int {
        val numberOfCameras: Int = Camera.getNumberOfCameras()
        for (cameraId in 0 until numberOfCameras) {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(cameraId, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return cameraId
            }
        }
        // With no front camera, or no cameras at all, the result falls back to 0.
        return 0
    }

    /**
     * Declared inner so it can post to this view model's examineLiveData. The coroutine name read
     * from the context appears in the log as null when none was set.
     */
    private inner class CoverExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LogUtils.logErrorFormat(
                "CoroutineKtx", "获取视频封面失败 exception occurred in " + context[CoroutineName] + "]", exception
            )
            examineLiveData.postValue(false)
        }
    }

    private inner class ExamineExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LogUtils.logErrorFormat(
                "CoroutineKtx", "视频送审异常 exception occurred in " + context[CoroutineName] + "]", exception
            )
            examineLiveData.postValue(false)
        }
    }

    companion object {
        private const val TAG = "AuthenticationViewModel"
        private const val USER_PHOTO_PATH = "resources/user/photo/"
        private const val VIDEO_PATH = "mediums/"
        /**
         * Sent as the first argument of every VideoExamineRequest, alongside the uploaded video
         * URL.
         */
        private const val EXAMINE_QUERY_MAP = "CHAT_MATE_APPLY"
    }
}
