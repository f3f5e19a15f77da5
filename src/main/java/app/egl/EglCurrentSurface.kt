/*
 * Extends EglSurface with a check that asks EglCore whether this surface is the current one.
 */
package app.egl

import android.opengl.EGLSurface as EglSurfaceHandle
import eglcore.EglCore

abstract class EglCurrentSurface(
    eglCore: EglCore,
    eglSurface: EglSurfaceHandle
) : EglSurface(eglCore, eglSurface) {

    fun isCurrent() = eglCore.isCurrent(eglSurface)

}
