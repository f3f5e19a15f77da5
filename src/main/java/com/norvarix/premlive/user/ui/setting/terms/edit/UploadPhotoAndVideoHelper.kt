/*
 * Drives adding media to the user's profile. onAddMediaClicked first checks canAddPhoto and shows
 * a limit dialog if it fails. Chat-mate users then pick photo or video in SelectPhotoVideoDialog,
 * while everyone else goes straight to photos; both routes wait for the camera permission
 * callback. Photos are picked, uploaded to OSS and saved with savePhoto. Videos are picked and
 * uploaded through UploadFileHelper, shown in an UploadProgressDialog held in progressDialog, and
 * saved with saveVideo.
 */
package com.norvarix.premlive.user.ui.setting.terms.edit

import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.norvarix.premlive.base.data.model.ImageBean
import com.norvarix.premlive.base.helper.LifecycleStateHolder
import com.norvarix.premlive.base.interfaces.ProgressListener
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.utils.PermissionUtils
import com.norvarix.premlive.base.utils.PictureSelectorUtils
import com.norvarix.premlive.base.utils.ktx.getActivityColor
import com.norvarix.premlive.base.utils.oss.OssUploader
import com.norvarix.premlive.base.utils.oss.UploadFileHelper
import com.norvarix.premlive.user.R
import com.norvarix.premlive.user.ui.viewModel.UserPhotoViewModel
import config.FeatureConfigHolder
import logging.getFileExtension

class UploadPhotoAndVideoHelper(private val activity: BaseActivity, private val userPhotoViewModel: UserPhotoViewModel) :
    LifecycleStateHolder() {
    private var progressDialog: UploadProgressDialog? = null
    /**
     * Recomputed from the current user info on every read, and a null list counts as zero. For
     * example, 3 photos and 2 videos give 5, so both pickers are offered 9 - 5 = 4 slots.
     */
    private val mediaCount: Int
        get() {
            var count = 0
            FeatureConfigHolder.getInstance().getUserInfo().basicInfo.photoList?.let {
                count += it.size
            }

            FeatureConfigHolder.getInstance().getUserInfo().chatMateInfo?.videoList?.let {
                count += it.size
            }
            return count
        }

    /**
     * 选择照片
     */
    private fun selectPhotos() {
        PictureSelectorUtils.openStoryPicker(
            activity,
            9 - mediaCount,
            null,
            object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>?) {
                    // A null result does nothing. The loading dialog stays up until the upload
                    // callback runs.
                    result?.let {
                        activity.showLoadingDialog()
                        OssUploader.getInstance()
                            .uploadFiles(
                                result.map {
                                    // The compressed file is uploaded when one exists, and the
                                    // original path is used otherwise.
                                    if (it.isCompressed) {
                                        it.compressPath
                                    } else {
                                        it.path
                                    }
                                },
                                "resources/user/photo/",
                                false
                            ) { ossUrlList ->
                                activity.dismissLoadingDialog()
                                // Beans are built only when every picked item got a URL back. If
                                // the sizes differ, savePhoto receives an empty list.
                                userPhotoViewModel.savePhoto(mutableListOf<ImageBean>().apply {
                                    if (result.size == ossUrlList.size) {
                                        // The nested loops pair picked item i with URL i, taking
                                        // width, height and size from the picked item.
                                        result.forEachIndexed { index1, image ->
                                            ossUrlList.forEachIndexed { index2, url ->
                                                if (index1 == index2) {
                                                    add(ImageBean().apply {
                                                        this.url = url
                                                        height = image.height
                                                        width = image.width
                                                        size = image.size
                                                        fileType = image.compressPath.getFileExtension()
                                                    })
                                                }
                                            }
                                        }
                                    }
                                })
                            }
                    }
                }

                // Cancelling the picker does nothing.
                override fun onCancel() {
                }
            })
    }

    /**
     * 选择视频
     */
    private fun selectVideoAndUpload() {
        // Local to this call and captured by both callbacks. The progress dialog's cancel sets it,
        // after which later progress and the completion result are ignored.
        var hasCancel = false
        UploadFileHelper.selectImages(activity, 9 - mediaCount,
            60,
            false,
            { imageList ->
                if (imageList.isEmpty()) {
                    dismissProgressDialog()
                    return@selectImages
                }
                if (hasCancel) return@selectImages
                imageList.forEach {
                    // Each item is tagged with this scene before it is handed to saveVideo.
                    it.scene = "CHAT_MATE_VIDEO"
                }
                // The upload is finished but the save is still pending, so the dialog shows 99%
                // rather than 100%.
                progressDialog?.showAlmostDone()
                userPhotoViewModel.saveVideo(imageList)
            },
            object : ProgressListener {
                override fun onProgress(progress: Int, current: Long, total: Long) {
                    if (hasCancel) return
                    // A progress of 0 creates and shows the dialog, but only if none exists yet.
                    // Later values just update its text, and if no dialog exists those updates are
                    // dropped by the safe call.
                    if (progress == 0) {
                        if (progressDialog == null) {
                            // needAudit is true here, so the displayed percentage is scaled by
                            // 0.9.
                            progressDialog = UploadProgressDialog(activity, true) {
                                hasCancel = true
                                progressDialog = null
                            }
                            progressDialog!!.show()
                        }
                    } else {
                        progressDialog?.setProgress(progress)
                    }
                }
            }
        )
    }

    /**
     * Besides dismissing the dialog, this clears the reference, so the next video upload creates a
     * fresh dialog at progress 0.
     */
    fun dismissProgressDialog() {
        if (progressDialog?.isShowing == true) {
            progressDialog!!.dismiss()
        }
        progressDialog = null
    }

    fun onAddMediaClicked() {
        // Stops here with an explanatory dialog when the view model reports the limit has been
        // reached.
        if (!userPhotoViewModel.canAddPhoto()) {
            ConfirmDialog(activity)
                .setMessage(activity.getString(R.string.user_you_added_the_max))
                .setSubMessage(activity.getString(R.string.user_you_added_the_max_remove_some_first))
                .setConfirmText(activity.getString(R.string.base_got_it))
                .setConfirmTextColor(activity.getActivityColor(R.color.primary_text_color_90))
                .show()
            return
        }
        if (FeatureConfigHolder.getInstance().getUserInfo().isChatMate) {
            SelectPhotoVideoDialog(activity) { type ->
                PermissionUtils.requestCamera(activity) { permissions, allGranted ->
                    when (type) {
                        PictureMimeType.ofImage() -> selectPhotos()
                        PictureMimeType.ofVideo() -> selectVideoAndUpload()
                    }
                }
            }.show()
        } else {
            PermissionUtils.requestCamera(activity) { permissions, allGranted ->
                selectPhotos()
            }
        }
    }
}
