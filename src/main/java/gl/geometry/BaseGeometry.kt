package gl.geometry

import java.nio.FloatBuffer
import glutil.GlBufferUtil
import glcore.GlLogger
import glcore.GlObject

abstract class BaseGeometry : GlObject() {

    private var vertexOffset = 0
    private val vertexData = GlBufferUtil.copyOf(GlLogger.IDENTITY_MATRIX)

    open fun vertexCount(): Int {
        // Uses the buffer limit, not its capacity, so only floats before the limit count as
        // vertices.
        return getVertexBuffer().limit() / coordsPerVertex()
    }

    fun getVertexOffset() = vertexOffset

    fun getVertexData() = vertexData

    /**
     * Bytes between consecutive vertices, assuming 4-byte floats; with two coordinates per vertex
     * that is 8.
     */
    open fun byteStride() = coordsPerVertex() * 4

    abstract fun coordsPerVertex(): Int

    abstract fun getVertexBuffer(): FloatBuffer

    abstract fun draw()

}
