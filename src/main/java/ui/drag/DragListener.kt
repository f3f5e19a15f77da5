/*
 * Callbacks for drag start, each move, and the final snapped position.
 */
package ui.drag

interface DragListener {
    fun onDragStart()
    fun onDragMove()
    fun onSnapped(dockedLeft: Boolean, x: Float, y: Float)
}
