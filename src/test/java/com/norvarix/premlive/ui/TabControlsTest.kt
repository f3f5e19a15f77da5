package com.norvarix.premlive.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.user.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Each control a person taps on the four main tabs and in settings draws something there (a shape, a word or an image). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TabControlsTest {

    @Test
    fun tappedControlsShow() {
        val main = LoggedInApp.start()
        Screens.exploreTab(main)
        for (tab in 0..3) {
            main.switchToTab(tab)
            ImSession.waitFor { blank(main.window.decorView).isEmpty() }
            assertEquals("tab $tab", emptyList<String>(), blank(main.window.decorView))
        }
        val settings = Screens.settings(main).first.window.decorView
        assertEquals("settings", emptyList<String>(), blank(settings))
    }

    /** The ids of the shown views with a click listener whose own drawing leaves every pixel clear. */
    private fun blank(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val inside = (view as? ViewGroup)?.children?.flatMap { blank(it) }?.toList() ?: emptyList()
        if (!view.hasOnClickListeners() || !view.getGlobalVisibleRect(Rect())) return inside
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val pixels = IntArray(view.width * view.height).also { bitmap.getPixels(it, 0, view.width, 0, 0, view.width, view.height) }
        return if (pixels.any { it ushr 24 != 0 }) inside else inside + if (view.id > 0) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName
    }
}
