package app.egl

import eglapi.EglSurfaceHandle
import eglcore.EglCore

abstract class EglCurrentSurface(
    eglCore: EglCore,
    eglSurface: EglSurfaceHandle
) : RenderSurface(eglCore, eglSurface) {

    /**
     * Asks eglCore about the handle this surface currently holds.
     */
    fun isCurrent() = eglCore.isCurrent(eglSurface)

}
