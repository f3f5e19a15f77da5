/*
 * Binds each image into a display item. Items for which isMp4 holds get a video icon and a
 * duration label, and other items hide both. Taps on clickMore are routed to the base adapter's
 * child click listener.
 */
package com.norvarix.premlive.user.ui.setting.terms.edit

import android.view.View

import androidx.databinding.ViewDataBinding

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.norvarix.premlive.base.data.model.PhotoBean
import com.norvarix.premlive.base.utils.DateUtils
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.MediaDurationUtils
import com.norvarix.premlive.user.R

import app.gift.media.isMp4

import databinding.UserItemPhotoBinding

class PhotoItemAdapter : BaseQuickAdapter<PhotoBean, BaseDataBindingHolder<ViewDataBinding>>(
    R.layout.user_item_photo
) {
    init {
        addChildClickViewIds(R.id.clickMore)
    }

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: PhotoBean) {
        val binding = holder.dataBinding
        if (binding is UserItemPhotoBinding) {
            // Both branches set both views' visibility because recycled holders may carry the
            // other kind's state.
            if (item.image.isMp4()) {
                binding.videoIcon.visibility = View.VISIBLE
                binding.durationView.visibility = View.VISIBLE
                ImageUtils.loadObject(
                    binding.photoImage, item.image?.url.orEmpty(),
                    R.drawable.base_bg_image_default
                )

                // Uses the stored duration when present and reads it from the URL only when that
                // is null.
                val duration = item.image?.duration
                    ?: MediaDurationUtils.getVideoDurationMs(item.image?.url.orEmpty())
                binding.durationText.text = DateUtils.formatDurationShort(duration)
            } else {
                binding.videoIcon.visibility = View.GONE
                binding.durationView.visibility = View.GONE
                ImageUtils.loadWithSize(
                    binding.photoImage, item.image?.url.orEmpty(),
                    R.drawable.base_bg_image_default
                )
            }
        }

    }
}
