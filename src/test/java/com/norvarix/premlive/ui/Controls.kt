/*
 * Walks a view tree and reports the clickable views that render nothing. For each visible view it
 * collects its children's results first. It then draws the view alone into an ARGB_8888 bitmap and
 * looks for any pixel with nonzero alpha.
 */
package com.norvarix.premlive.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/** Shared by the screen tests that run with native graphics: what a person can't see. */
object Controls {

    /** The ids of the shown views with a click listener whose own drawing leaves every pixel clear (a video view shows its video on a phone). */
    fun blank(view: View): List<String> {
        // A hidden view is skipped together with its whole subtree, since none of it is shown.
        if (view.visibility != View.VISIBLE) return emptyList()
        val inside = (view as? ViewGroup)?.children?.flatMap { blank(it) }?.toList() ?: emptyList()
        // Some views add only their children's results: those with no click listener, those with
        // no global visible rect (off screen), and those holding a TextureView child.
        if (!view.hasOnClickListeners() || !view.getGlobalVisibleRect(Rect()) || (view as? ViewGroup)?.children?.any { it is TextureView } == true) return inside
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val pixels = IntArray(view.width * view.height).also { bitmap.getPixels(it, 0, view.width, 0, 0, view.width, view.height) }
        // The alpha is the top 8 bits of an ARGB_8888 pixel. For example, 0x80FF0000 ushr 24 is
        // 0x80, so that pixel counts as drawn. A blank view is named by its resource entry name
        // when it has an id, and otherwise by its class name.
        return if (pixels.any { it ushr 24 != 0 }) inside else inside + if (view.id > 0) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName
    }
}
