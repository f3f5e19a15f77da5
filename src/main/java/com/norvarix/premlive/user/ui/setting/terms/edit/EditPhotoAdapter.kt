/*
 * Binds the editable photo list: layout position 0 is always an add tile, and every later row
 * shows one image with its position number. The tile is chosen by holder position, not by item, so
 * the item at position 0 is never shown. The editable flag only recolors the add tile.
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
import com.norvarix.premlive.base.utils.ktx.getColor
import com.norvarix.premlive.user.R

import app.binding.BindingAdapters
import app.gift.media.isMp4

import databinding.UserItemEditMyPhotoBinding

/**
 * 编辑我的照片
 */
class EditPhotoAdapter : BaseQuickAdapter<PhotoBean, BaseDataBindingHolder<ViewDataBinding>>(
    R.layout.user_item_edit_my_photo
) {
    /**
     * Registers tvClear so its taps reach the base adapter's child click listener.
     */
    init {
        addChildClickViewIds(R.id.tvClear)
    }

    /**
     * Read only during binding; changing it rebinds nothing, so the adapter must be notified to
     * recolor an add tile already on screen.
     */
    var editable = true

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: PhotoBean) {
        val binding = holder.dataBinding
        if (binding is UserItemEditMyPhotoBinding) {
            if (holder.layoutPosition == 0) {
                // Every branch sets each group's visibility because holders are recycled between
                // the add tile and photo rows.
                binding.groupTwo.visibility = View.GONE
                binding.groupOne.visibility = View.GONE
                binding.addPhoto.visibility = View.VISIBLE

                binding.subtitleText.text = ""
                BindingAdapters.setStateBackground(binding.addPhoto,
                    context.getColor(
                        if (editable) R.color.primary10 else R.color.base_color_1E1523
                    ),
                    corner = 12
                )
                binding.addPhoto.setTextColor(
                    context.getColor(
                        if (editable) R.color.primary600 else R.color.base_color_6D2550
                    )
                )
            } else {
                binding.groupOne.visibility = View.VISIBLE
                binding.addPhoto.visibility = View.GONE

                // Numbering follows layout position, so the first photo after the add tile shows
                // 1.
                binding.subtitleText.text = holder.layoutPosition.toString()
                if (item.image.isMp4()) {
                    binding.groupTwo.visibility = View.VISIBLE
                    ImageUtils.loadObject(
                        binding.avatarView,
                        item.image?.url.orEmpty(),
                        R.drawable.base_bg_image_default
                    )
                    // A stored duration wins; only when it is null is the length read from the
                    // URL.
                    val duration = item.image?.duration
                        ?: MediaDurationUtils.getVideoDurationMs(item.image?.url.orEmpty())
                    binding.titleText2.text = DateUtils.formatDurationShort(duration)
                } else {
                    binding.groupTwo.visibility = View.GONE
                    ImageUtils.loadCropImage(
                        binding.avatarView,
                        item.image?.url.orEmpty(),
                        12,
                        R.drawable.base_bg_image_default
                    )
                }
            }
        }
    }
}
