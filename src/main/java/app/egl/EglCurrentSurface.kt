package app.egl

import com.otaliastudios.opengl.internal.EglSurface as EglSurfaceHandle
import eglcore.EglCore

abstract class EglCurrentSurface(
    eglCore: EglCore,
    eglSurface: EglSurfaceHandle
) : EglSurface(eglCore, eglSurface) {

    /**
     * Asks eglCore about the handle this surface currently holds.
     */
    fun isCurrent() = eglCore.isCurrent(eglSurface)

}
