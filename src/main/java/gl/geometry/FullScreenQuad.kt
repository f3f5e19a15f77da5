/*
 * Draws a quad covering clip space from -1 to 1 as a triangle strip of four two-coordinate
 * vertices.
 */
package gl.geometry

import android.opengl.GLES20
import com.otaliastudios.opengl.types.floatBuffer
import com.otaliastudios.opengl.core.Egloo as GlLogger

open class FullScreenQuad : RectGeometry() {

    private var vertexBuffer = floatBuffer(QUAD_VERTICES.size).also {
        it.put(QUAD_VERTICES)
        // clear sets the position back to 0 and the limit to capacity after put, so readers see
        // all eight floats.
        it.clear()
    }

    override fun getVertexBuffer() = vertexBuffer

    override fun draw() {
        GlLogger.checkGlError("glDrawArrays start")
        GLES20.glDrawArrays(
            GLES20.GL_TRIANGLE_STRIP, // Primitive type.
            0, // Vertex offset.
            vertexCount() // Number of indices (vertices) to render.
        )
        GlLogger.checkGlError("glDrawArrays end")
    }

    private companion object {

        /**
         * The order bottom-left, bottom-right, top-left, top-right lets the triangle strip form
         * two triangles; computeBounds gives left -1, top 1, right 1, bottom -1.
         */
        private val QUAD_VERTICES = floatArrayOf(
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
        )

    }

}
