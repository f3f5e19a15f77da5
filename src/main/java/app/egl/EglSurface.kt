package app.egl

import eglapi.EglConstants
import eglapi.EglSurfaceHandle
import eglcore.EglCore

open class EglSurface(
    val eglCore: EglCore,
    eglSurface: EglSurfaceHandle
) {

    var eglSurface = eglSurface
        private set

    /**
     * -1 means unknown, so width and height query EGL on each read.
     */
    private var cachedWidth = -1
    private var cachedHeight = -1

    fun makeCurrent() {
        eglCore.makeCurrent(eglSurface)
    }

    val width: Int
        get() = if (cachedWidth < 0) {
            eglCore.querySurface(eglSurface, EglConstants.eglWidth())
        } else {
            cachedWidth
        }

    val height: Int
        get() = if (cachedHeight < 0) {
            eglCore.querySurface(eglSurface, EglConstants.eglHeight())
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
        // After release the handle is the no-surface constant rather than the freed one, and the
        // cached sizes go back to unknown.
        eglSurface = EglConstants.noSurface()
        cachedWidth = -1
        cachedHeight = -1
    }
}
