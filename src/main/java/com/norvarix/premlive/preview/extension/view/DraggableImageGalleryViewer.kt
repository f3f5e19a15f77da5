/*
 * Shows a list of images as full-screen pages of a HackyViewPager on a black background.
 * showImages replaces the whole adapter, so every call rebuilds the pages from the new list. Each
 * page is a PhotoView that Glide fills. A tap on a page runs the same close path as back, and
 * reaches the owner only through the ActionListener set beforehand.
 */
package com.norvarix.premlive.preview.extension.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.luck.picture.lib.photoview.PhotoView
import com.norvarix.premlive.preview.extension.entities.DraggableImageInfo

/**
 * Full-screen image gallery: one zoomable page per image, swiped sideways. The thumbnail shows
 * until the full image has loaded; a tap on a page or back closes it through [ActionListener].
 */
class DraggableImageGalleryViewer(context: Context) : FrameLayout(context) {

    interface ActionListener {
        fun onClose()
    }

    /**
     * Null until setActionListener is called; while it is null, back presses and taps do nothing
     * here.
     */
    private var actionListener: ActionListener? = null

    private val viewPager = HackyViewPager(context)

    init {
        setBackgroundColor(Color.BLACK)
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setActionListener(listener: ActionListener?) {
        actionListener = listener
    }

    /** Shows [images] starting at [index]; an index out of range lands on the nearest page. */
    fun showImages(images: List<DraggableImageInfo>, index: Int) {
        viewPager.adapter = ImagesAdapter(images)
        viewPager.currentItem = index
    }

    /** Back closes the viewer when a listener takes the close; without one it is left to the caller. */
    fun handleBackPressed(): Boolean {
        val listener = actionListener ?: return false
        listener.onClose()
        return true
    }

    private inner class ImagesAdapter(private val images: List<DraggableImageInfo>) : PagerAdapter() {

        override fun getCount(): Int = images.size

        /**
         * A page is identified by the PhotoView itself, which instantiateItem returns as the
         * page's key.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val image = images[position]
            val photoView = PhotoView(container.context)
            // The Boolean result is dropped, so with no listener a tap is simply ignored.
            photoView.setOnClickListener { handleBackPressed() }
            Glide.with(photoView)
                .load(image.originImg)
                .thumbnail(Glide.with(photoView).load(image.thumbnailImg))
                .into(photoView)
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return photoView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The page added in instantiateItem is removed again, so the container keeps only the
            // pages the pager still holds.
            container.removeView(obj as View)
        }
    }
}
