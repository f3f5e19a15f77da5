/*
 * Wraps one EGL display and context pair for drawing into surfaces: make a surface current, draw,
 * optionally stamp a presentation time, swap, then destroy the surface. The display and context
 * are passed in and are not released here.
 */
package eglcore

import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface

/**
 * The EGL display and context that app.egl surfaces are drawn through.
 */
class EglCore(private val display: EGLDisplay, private val context: EGLContext) {

    /**
     * Reads one attribute such as EGL_WIDTH into a one-slot array, so a failed query returns 0.
     */
    fun querySurface(eglSurface: EGLSurface, what: Int): Int {
        val value = IntArray(1)
        EGL14.eglQuerySurface(display, eglSurface, what, value, 0)
        return value[0]
    }

    /**
     * EGL's current context and surface are per thread, so this is false when called from any
     * other thread.
     */
    fun isCurrent(eglSurface: EGLSurface): Boolean =
        context == EGL14.eglGetCurrentContext() && eglSurface == EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW)

    fun makeCurrent(eglSurface: EGLSurface) {
        if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)) throw RuntimeException("eglMakeCurrent failed")
    }

    fun swapBuffers(eglSurface: EGLSurface): Boolean = EGL14.eglSwapBuffers(display, eglSurface)

    /**
     * The time is in nanoseconds and applies to the frame posted by the next swapBuffers on this
     * surface.
     */
    fun setPresentationTime(eglSurface: EGLSurface, nsecs: Long) {
        EGLExt.eglPresentationTimeANDROID(display, eglSurface, nsecs)
    }

    fun releaseSurface(eglSurface: EGLSurface) {
        EGL14.eglDestroySurface(display, eglSurface)
    }
}
