package eglcore

import com.otaliastudios.opengl.internal.EGL_DRAW
import com.otaliastudios.opengl.internal.EglContext
import com.otaliastudios.opengl.internal.EglDisplay
import com.otaliastudios.opengl.internal.EglSurface
import com.otaliastudios.opengl.internal.eglDestroySurface
import com.otaliastudios.opengl.internal.eglGetCurrentContext
import com.otaliastudios.opengl.internal.eglGetCurrentSurface
import com.otaliastudios.opengl.internal.eglMakeCurrent
import com.otaliastudios.opengl.internal.eglPresentationTime
import com.otaliastudios.opengl.internal.eglQuerySurface
import com.otaliastudios.opengl.internal.eglSwapBuffers

/**
 * The EGL display and context that app.egl surfaces are drawn through.
 */
class EglCore(private val display: EglDisplay, private val context: EglContext) {

    fun querySurface(eglSurface: EglSurface, what: Int): Int {
        val value = IntArray(1)
        eglQuerySurface(display, eglSurface, what, value)
        return value[0]
    }

    fun isCurrent(eglSurface: EglSurface): Boolean =
        context == eglGetCurrentContext() && eglSurface == eglGetCurrentSurface(EGL_DRAW)

    fun makeCurrent(eglSurface: EglSurface) {
        if (!eglMakeCurrent(display, eglSurface, eglSurface, context)) throw RuntimeException("eglMakeCurrent failed")
    }

    fun swapBuffers(eglSurface: EglSurface): Boolean = eglSwapBuffers(display, eglSurface)

    fun setPresentationTime(eglSurface: EglSurface, nsecs: Long) {
        eglPresentationTime(display, eglSurface, nsecs)
    }

    fun releaseSurface(eglSurface: EglSurface) {
        eglDestroySurface(display, eglSurface)
    }
}
