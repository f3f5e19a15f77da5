/*
 * Shows a full-screen draggable image gallery for a routed list of image paths. onCreate installs
 * the lazily built viewer, pairs each path with a thumbnail, and opens the gallery at the given
 * index, or finishes when there are no paths. Back presses go to the viewer first, and its close
 * callback finishes the activity.
 */
package com.norvarix.premlive.preview.extension.view

import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.preview.extension.entities.DraggableImageInfo
import kotlin.jvm.JvmField

/**
 * 图片预览
 */
@Route(path = "/preview/activity/image")
class ImagesViewerActivity : BaseActivity() {


    /**
     * Built on first access by setContentView in onCreate; MATCH_PARENT makes it cover the window.
     */
    private val galleryViewer: DraggableImageGalleryViewer by lazy {
        DraggableImageGalleryViewer(this@ImagesViewerActivity).also {
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setActionListener(object : DraggableImageGalleryViewer.ActionListener {
                override fun onClose() {
                    finish()
                    // Passing 0, 0 turns off the activity exit animation.
                    overridePendingTransition(0, 0)
                }
            })
        }
    }

    companion object

    @JvmField
    @Autowired(name = "images")
    var mUrls: ArrayList<String>? = null

    @JvmField
    @Autowired(name = "thumbs")
    var mThumb: ArrayList<String>? = null

    @JvmField
    @Autowired(name = "index")
    var mIndex: Int = 0

    @JvmField
    @Autowired(name = "isDownLoad")
    var mIsDownLoad: Boolean = true

    /**
     * 没有对应缩略图时使用原图
     */
    private fun createDraggableImageInfo(filePathList: List<String>) = ArrayList<DraggableImageInfo>().apply {
        for (index in filePathList.indices) {
            // Example: paths [a, b, c] with thumbs [ta] give thumbnails ta, b, c; a missing or
            // null thumbs list falls back to each full path.
            this.add(DraggableImageInfo(filePathList[index],
                if (mThumb != null && index < mThumb!!.size) mThumb!![index] else filePathList[index],
                isDownLoad = mIsDownLoad))
        }
    }

    override fun onBackPressed() {
        // The activity closes normally only when the viewer reports it did not handle back.
        if (!galleryViewer.handleBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(galleryViewer)

        Log.e("TAG", "${mUrls?.size}")
        // A null mUrls becomes an empty list, so the activity finishes instead of opening an empty
        // gallery.
        createDraggableImageInfo(mUrls ?: arrayListOf()).also {
            if (it.isNotEmpty()) {
                galleryViewer.showImages(it, mIndex)
            } else {
                finish()
            }
        }
    }

}
