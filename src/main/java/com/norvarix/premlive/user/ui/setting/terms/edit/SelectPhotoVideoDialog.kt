/*
 * Bottom dialog that offers a choice between photo and video. Tapping either option passes
 * PictureMimeType.ofImage() or PictureMimeType.ofVideo() to the caller's ResultCallback and then
 * dismisses the dialog, so the caller branches on that value.
 */
package com.norvarix.premlive.user.ui.setting.terms.edit

import android.app.Activity
import callback.ResultCallback
import click.singleClick as clickWithTrigger
import com.luck.picture.lib.config.PictureMimeType
import com.norvarix.premlive.base.ui.dialog.BottomDialog
import com.norvarix.premlive.user.R
import com.norvarix.premlive.user.databinding.UserDialogSelectPhotoVideoBinding

/**
 * 选择照片和视频的 dialog
 */
class SelectPhotoVideoDialog(act: Activity, private val iResultBack: ResultCallback<Int>) : BottomDialog(act) {

    /**
     * Lazily inflated, but the init block reads it through bindClickListener, so setContentBinding
     * runs while the dialog is being constructed.
     */
    private val binding: UserDialogSelectPhotoVideoBinding by lazy {
        setContentBinding(R.layout.user_dialog_select_photo_video) as UserDialogSelectPhotoVideoBinding
    }

    init {
        setDimAmount(0.6f)
        bindClickListener()
    }

    private fun bindClickListener() {
        binding.tvPhoto.clickWithTrigger(800) {
            // The result is delivered before dismiss(), so the callback runs while the dialog is
            // still showing.
            iResultBack.onResult(PictureMimeType.ofImage())
            dismiss()
        }

        binding.tvVideo.clickWithTrigger(800) {
            iResultBack.onResult(PictureMimeType.ofVideo())
            dismiss()
        }
    }
}
