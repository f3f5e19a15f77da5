/*
 * Shows images in a plain RecyclerView, each card sized from the screen width and clipped to
 * rounded corners. The adapter owns its list. setData replaces it wholesale with a full refresh,
 * and insertPhoto adds one item with an insert animation. data exposes that same list read-only,
 * so it reflects both changes.
 */
package com.norvarix.premlive.user.ui.setting.terms.edit

import android.annotation.SuppressLint
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

import androidx.recyclerview.widget.RecyclerView

import app.gift.media.isMp4

import com.norvarix.premlive.base.data.model.PhotoBean
import com.norvarix.premlive.base.utils.DisplayUtils
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.user.R

import databinding.CallShowPhotoItemBinding as TermsPhotoItemBinding

class PhotoAdapter : RecyclerView.Adapter<PhotoViewHolder>() {
    private val photos = ArrayList<PhotoBean>()

    val data: List<PhotoBean>
        get() = photos

    override fun getItemCount(): Int = photos.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<PhotoBean>) {
        // Copies the caller's elements, so later changes to the passed list do not reach the
        // adapter.
        photos.clear()
        photos.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // Set dynamic item width
        holder.binding.root.layoutParams = ViewGroup.LayoutParams(
            DisplayUtils.getScreenWidth() - 112.dpToPxInt(),
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val bean = photos[position]

        holder.binding.photoCard.clipToOutline = true
        // The provider reads the card's size each time the outline is computed, so the 32dp
        // corners follow later layout changes.
        holder.binding.photoCard.outlineProvider = object: ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                outline?.setRoundRect(
                    0, 0,
                    holder.binding.photoCard.width,
                    holder.binding.photoCard.height,
                    32.dpToPxInt().toFloat(),
                )
            }
        }
        val photoImage = holder.binding.photoImage
        if (bean.image.isMp4()) {
            ImageUtils.loadObject(
                photoImage,  bean.image?.url.orEmpty(),
                R.drawable.base_bg_image_default
            )
        } else {
            ImageUtils.loadWithSize(
                photoImage, bean.image?.url,
                R.drawable.base_bg_image_default
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        return PhotoViewHolder(
            TermsPhotoItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    fun insertPhoto(bean: PhotoBean, position: Int) {
        // position must lie in 0..size, or ArrayList.add throws IndexOutOfBoundsException.
        photos.add(position, bean)
        notifyItemInserted(position)
    }
}
