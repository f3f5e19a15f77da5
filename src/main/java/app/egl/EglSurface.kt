/*
 * Wraps an EGL surface handle together with its EglCore, forwarding make-current, buffer swaps,
 * presentation time and size queries to that core. release hands the handle back to EglCore and
 * replaces it with EGL_NO_SURFACE. After that, later calls pass that placeholder instead of the
 * released handle.
 */
package app.egl

import android.opengl.EGL14
import android.opengl.EGLSurface as EglSurfaceHandle
import eglcore.EglCore

open class EglSurface(
    val eglCore: EglCore,
    eglSurface: EglSurfaceHandle
) {

    var eglSurface = eglSurface
        private set

    /**
     * A negative value means the size is queried from EGL on every read.
     */
    private var cachedWidth = -1
    private var cachedHeight = -1

    fun makeCurrent() {
        eglCore.makeCurrent(eglSurface)
    }

    val width: Int
        get() = if (cachedWidth < 0) {
            eglCore.querySurface(eglSurface, EGL14.EGL_WIDTH)
        } else {
            cachedWidth
        }

    val height: Int
        get() = if (cachedHeight < 0) {
            eglCore.querySurface(eglSurface, EGL14.EGL_HEIGHT)
        } else {
            cachedHeight
        }

    fun swapBuffers(): Boolean = eglCore.swapBuffers(eglSurface)

    /**
     * Set presentation time.
     */
    fun setPresentationTime(presentationTimeNsec: Long) {
        eglCore.setPresentationTime(eglSurface, presentationTimeNsec)
    }

    open fun release() {
        eglCore.releaseSurface(eglSurface)
        eglSurface = EGL14.EGL_NO_SURFACE
        // Resetting to -1 makes width and height query EGL again instead of returning a stored
        // size.
        cachedWidth = -1
        cachedHeight = -1
    }
}
