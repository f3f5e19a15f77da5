/*
 * Records a short front-camera video and hands it to AuthenticationViewModel for an authentication
 * check. Once camera permission is granted, either when the SurfaceView's surface is created or
 * when textView1 is tapped, initCamera opens the front camera onto the surface and startRecord
 * runs 500 ms later. startRecord gives the unlocked camera to a MediaRecorder that writes an MP4
 * into the cache directory. The runnable ticks every 100 ms to drive progressView, and after 51
 * ticks it stops recording and passes the file path to the view model, whose examineLiveData
 * result either finishes the activity or brings textView1 back for a retry. mCamera, mRecorder,
 * mStartedFlag and recorderReleaseEnable are shared by these callbacks and are cleared in
 * stopRecord and onDestroy.
 */
package com.norvarix.premlive.user.ui.authentication

import android.graphics.Color
import android.graphics.ImageFormat
import android.hardware.Camera
import android.media.MediaRecorder
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import androidx.lifecycle.ViewModelProvider
import click.singleClick
import com.alibaba.android.arouter.facade.annotation.Route
import com.norvarix.premlive.base.interfaces.ListRefreshCallback
import com.norvarix.premlive.base.ui.fragment.BaseDataBindActivity
import com.norvarix.premlive.base.utils.PermissionUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.user.R
import com.garrilix.titlebar.bindLeftClick
import databinding.ProfileBaseBinding
import rxbus.EventBus as AppEventBus
import logging.FileUtils
import logging.LogUtils
import java.io.File
import kotlin.math.abs

@Route(path = "/user/activity/authentication")
class AuthenticationActivity : BaseDataBindActivity<ProfileBaseBinding>() {

    /**
     * Built with NewInstanceFactory, so AuthenticationViewModel needs a no-argument constructor.
     */
    val viewModel: AuthenticationViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(AuthenticationViewModel::class.java)
    }

    private var mCamera: Camera? = null
    private var mRecorder: MediaRecorder? = null
    /**
     * True from the moment startRecord begins a recording until stopRecord runs; it stops a second
     * startRecord call from building another recorder, and stopRecord does nothing while it is
     * false.
     */
    private var mStartedFlag = false

    /**
     * Tells onDestroy whether mRecorder still needs releasing; set together with mStartedFlag and
     * cleared whenever stopRecord releases the recorder.
     */
    private var recorderReleaseEnable = false

    /**
     * Count of 100 ms runnable ticks in the current recording, also shown by progressView.
     */
    private var timer = 0
    /**
     * Output file of the latest recording; empty until startRecord first builds it.
     */
    private var path = ""

    override fun getLayoutResId(): Int {
        return R.layout.user_activity_authentication
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a recorder that stopRecord has not already released is released here.
        if (recorderReleaseEnable) {
            mRecorder?.release()
        }
        // The camera is locked back first because the surface callbacks or the textView1 path may
        // have unlocked it for MediaRecorder.
        mCamera?.lock()
        mCamera?.stopPreview()
        mCamera?.release()
        mCamera = null
    }

    override fun onInitView() {
        super.onInitView()
        bindLeftClick(binding.titleBar) { finish() }
        binding.textView1.singleClick {
            // Retry path: after permission is granted, the camera is reopened only if stopRecord
            // or a failed open left mCamera null, then startRecord is scheduled.
            PermissionUtils.requestWithSettings(this@AuthenticationActivity,
                object : ListRefreshCallback {
                    override fun onListLoaded(dataList: List<String>?, refresh: Boolean) {
                        if (mCamera == null) {
                            initCamera()
                            mCamera?.startPreview()
                            mCamera?.cancelAutoFocus()
                            // unlock lets MediaRecorder take the camera through setCamera in
                            // startRecord.
                            mCamera?.unlock()
                        }
                        binding.textView2.text = StringUtils.getString(R.string.user_look_camera)
                        binding.textView2.setTextColor(UiUtils.getColorCompat(R.color.lightLight40))
                        binding.textView1.visibility = View.GONE
                        // The delay lets the preview run before recording; startRecord shows a
                        // failure toast if the camera is still null.
                        binding.root.postDelayed({ startRecord() }, 500)
                    }

                    override fun onListRefreshed(dataList: List<String>?, refresh: Boolean) {}
                })
        }

        // Result of dealWithVideoCover: true posts the view model's verifyEvent and closes; false
        // shows the failure text in red and brings textView1 back for a retry.
        viewModel.examineLiveData.observe(this) {
            if (it) {
                AppEventBus.getDefault().post(viewModel.verifyEvent)
                dismissLoadingDialog()
                ToastUtils.showToastRes(R.string.base_authentication_success)
                finish()
            } else {
                dismissLoadingDialog()
                ToastUtils.showToastRes(R.string.base_authentication_failed)
                binding.textView2.text = StringUtils.getString(R.string.user_look_camera_failed)
                binding.textView2.setTextColor(UiUtils.getColorCompat(R.color.red600))
                binding.textView1.visibility = View.VISIBLE
                binding.progressView.setFailedColors(UiUtils.getColorCompat(R.color.red600), UiUtils.getColorCompat(R.color.red600))
            }
        }
        binding.surfaceView.holder.addCallback(surfaceHolderCallback)
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen releases recorder and camera; a later attempt reopens the camera
        // through surfaceCreated or the textView1 path.
        if (mStartedFlag) {
            stopRecord()
        }
    }

    private val surfaceHolderCallback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            PermissionUtils.requestWithSettings(this@AuthenticationActivity,
                object : ListRefreshCallback {
                    override fun onListLoaded(dataList: List<String>?, refresh: Boolean) {
                        initCamera()
                        // Preview start and unlock happen here only for a non-empty dataList;
                        // otherwise only surfaceChanged does them, and only if mCamera was already
                        // set when it ran.
                        if (!dataList.isNullOrEmpty()) {
                            LogUtils.logInfo("AuthenticationActivity", "首次获取权限")
                            mCamera?.startPreview()
                            mCamera?.cancelAutoFocus()
                            mCamera?.unlock()
                        }
                        binding.root.postDelayed({ startRecord() }, 500)
                    }

                    override fun onListRefreshed(dataList: List<String>?, refresh: Boolean) {}
                })
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // Stops the progress ticks only; the recording itself is left to onStop and onDestroy.
            UiUtils.removeMainCallbacks(runnable)
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            // Restarts the preview and hands the camera over for recording whenever the surface
            // size or format changes.
            mCamera?.let {
                it.startPreview()
                it.cancelAutoFocus()
                it.unlock()
            }
        }
    }

    private fun initCamera() {
        try {
            // Failures from here on are only printed; if open itself throws, mCamera stays null,
            // which startRecord then reports.
            mCamera = Camera.open(viewModel.findFrontCameraId())
            mCamera?.let {
                val info = Camera.CameraInfo()
                Camera.getCameraInfo(viewModel.findFrontCameraId(), info)
                val rotation = windowManager.defaultDisplay.rotation
                var degrees = 0
                when (rotation) {
                    Surface.ROTATION_0 -> degrees = 0
                    Surface.ROTATION_90 -> degrees = 90
                    Surface.ROTATION_180 -> degrees = 180
                    Surface.ROTATION_270 -> degrees = 270
                }
                // Front camera preview is mirrored, so the rotation is compensated; other cameras use 90
                var result = 90
                // Example: a sensor orientation of 270 with the display at ROTATION_0 gives (270 +
                // 0) % 360 = 270, then (360 - 270) % 360 = 90; at ROTATION_90 it gives 0.
                if (info.facing === Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    result = (info.orientation + degrees) % 360
                    result = (360 - result) % 360
                }
                LogUtils.logInfo("AuthenticationActivity", "旋转 result=$result")
                it.setDisplayOrientation(result)
                it.setPreviewDisplay(binding.surfaceView.holder)
                var parameters = mCamera?.parameters
                if (parameters != null) {
                    parameters.jpegQuality = 100
                    parameters.pictureFormat = ImageFormat.JPEG
                    // Aims at a 168 dp square; 640x480 is used when the camera reports no preview
                    // sizes.
                    val size = getOptimalPreviewSize(
                        parameters.supportedPreviewSizes,
                        168.dpToPxInt(),
                        168.dpToPxInt()
                    )
                    if (size == null) {
                        parameters.setPreviewSize(640, 480)
                    } else {
                        parameters.setPreviewSize(size.width, size.height)
                    }
                }
                it.parameters = parameters
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the height nearest h among sizes whose width/height is within 0.1 of h/w, else the
     * nearest height of any ratio. Example for a 504 x 504 px target (168 dp at density 3): from
     * 640x480, 1280x720 and 480x480 it takes 480x480; without 480x480 no ratio qualifies and the
     * second pass takes 640x480, 24 px off. Ties keep the earlier size; null or empty sizes give
     * null.
     */
    private fun getOptimalPreviewSize(sizes: List<Camera.Size>?, w: Int, h: Int): Camera.Size? {
        val aspectTolerance = 0.1
        val targetRatio = h.toDouble() / w
        var targetHeight = h
        if (sizes == null) return null
        var optimalSize: Camera.Size? = null
        var minDiff = Double.MAX_VALUE
        for (size in sizes) {
            val ratio = size.width.toDouble() / size.height
            if (abs(ratio - targetRatio) > aspectTolerance) continue
            if (abs(size.height - targetHeight) < minDiff) {
                optimalSize = size
                minDiff = abs(size.height - targetHeight).toDouble()
            }
        }
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE
            targetHeight = h
            for (size in sizes) {
                if (abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size
                    minDiff = abs(size.height - targetHeight).toDouble()
                }
            }
        }
        return optimalSize
    }

    private fun startRecord() {
        try {
            // Both permission paths post this call, so it must cope with a camera that failed to
            // open.
            if (mCamera == null) {
                ToastUtils.showToastRes(R.string.base_failed)
                LogUtils.logError("AuthenticationActivity", " surfaceView 初始化失败")
                return
            }
            binding.progressView.setRecordingColors(Color.parseColor("#808CE830"), Color.parseColor("#8CE830"))
            // Reset on every call, even while recording, so a repeated call restarts the progress
            // count without a second recorder.
            timer = 0
            if (!mStartedFlag) {
                mStartedFlag = true
                recorderReleaseEnable = true
                // First tick after 10 * maxSec = 100 ms; it is scheduled before the recorder is
                // built, and stopRecord in the catch removes it if setup fails.
                UiUtils.runOnMainThreadDelayed(runnable, 10 * maxSec.toLong())
                mRecorder = MediaRecorder()
                mRecorder?.let { mediaRecorder ->
                    mRecorder?.reset()
                    // MediaRecorder needs this order: camera and sources, then output format, then
                    // encoders and video settings, then output file, prepare and start; out of
                    // order it throws IllegalStateException.
                    mediaRecorder.setCamera(mCamera)
                    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
                    mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA)
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                    mediaRecorder.setVideoSize(640, 480)
                    mediaRecorder.setVideoFrameRate(30)
                    mediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024)
                    // 270 is written as playback rotation metadata for the front camera's output.
                    mediaRecorder.setOrientationHint(270)
                    // A 30 s cap; the runnable stops recording well before it, after 51 ticks.
                    mediaRecorder.setMaxDuration(30 * 1000)
                    // The millisecond timestamp gives each attempt its own file in the cache
                    // directory.
                    path = FileUtils.getCacheDirPath() + File.separator + System.currentTimeMillis() + ".mp4"
                    val file = File(path)
                    val parentFile = file.parentFile
                    // mkdir creates only the last directory level.
                    if (!parentFile.exists()) {
                        parentFile.mkdir()
                    }
                    LogUtils.logInfo("TAG", "文件路径： $path")
                    mediaRecorder.setOutputFile(path)
                    mediaRecorder.prepare()
                    mediaRecorder.start()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // stopRecord releases recorder and camera, and textView1 returns so a retry can reopen
            // the camera.
            stopRecord()
            ToastUtils.showToastRes(R.string.base_failed)
            binding.textView1.visibility = View.VISIBLE
        }
    }

    private fun stopRecord() {
        // Does nothing unless a recording was started, so onStop, the runnable and the error path
        // can each call it without a double release.
        if (mStartedFlag) {
            mStartedFlag = false
            UiUtils.removeMainCallbacks(runnable)
            try {
                mRecorder?.stop()
                mRecorder?.reset()
                mRecorder?.release()
                mRecorder = null
                recorderReleaseEnable = false
                // lock reclaims the camera from MediaRecorder before it is stopped and released.
                mCamera?.lock()
                mCamera?.stopPreview()
                mCamera?.release()
                mCamera = null
            } catch (e: Exception) {
                e.printStackTrace()
                mRecorder?.release()
                mRecorder = null
                recorderReleaseEnable = false
                // lock and stopPreview may throw here too; runCatching keeps that from skipping
                // the release.
                runCatching {
                    mCamera?.lock()
                    mCamera?.stopPreview()
                }
                mCamera?.release()
                mCamera = null
            }
        }
    }

    /**
     * Used only in the tick delay, 10 * maxSec = 100 ms.
     */
    private val maxSec = 10
    val runnable: Runnable = object : Runnable {
        override fun run() {
            // Ticks 1 to 50 reschedule themselves; tick 51, about 5.1 s after start, ends the
            // recording.
            timer++
            if (timer <= 50) {
                UiUtils.runOnMainThreadDelayed(this, 10 * maxSec.toLong())
            } else {
                LogUtils.logDebug("AuthenticationActivity", "到最大拍摄时间")
                stopRecord()
                // With an empty path the final progress update below is skipped too.
                if (StringUtils.isEmpty(path)) {
                    return
                }
                showLoadingDialog()
                // The outcome arrives through examineLiveData, whose observer dismisses this
                // loading dialog.
                viewModel.dealWithVideoCover(path)
            }
            // Runs on every tick, the last one included unless path is empty, so progressView ends
            // at 51.
            binding.progressView.setProgress(timer)
        }
    }
}
