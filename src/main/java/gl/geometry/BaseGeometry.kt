/*
 * Base for vertex geometry: subclasses supply a float buffer and the coordinates per vertex, and
 * the vertex count and byte stride are derived from these.
 */
package gl.geometry

import java.nio.FloatBuffer
import com.otaliastudios.opengl.extensions.toBuffer
import com.otaliastudios.opengl.core.Egloo as GlLogger
import com.otaliastudios.opengl.core.GlViewportAware as GlObject

abstract class BaseGeometry : GlObject() {

    private var vertexOffset = 0
    private val vertexData = GlLogger.IDENTITY_MATRIX.toBuffer()

    open fun vertexCount(): Int {
        // For example, a buffer limit of 8 with 2 coordinates per vertex gives 4 vertices.
        return getVertexBuffer().limit() / coordsPerVertex()
    }

    fun getVertexOffset() = vertexOffset

    fun getVertexData() = vertexData

    open fun byteStride() = coordsPerVertex() * 4

    abstract fun coordsPerVertex(): Int

    abstract fun getVertexBuffer(): FloatBuffer

    abstract fun draw()

}
