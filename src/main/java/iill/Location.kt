/*
 * Contract that pairs a Position with a readable text description.
 */
package iill

import kotlin.reflect.jvm.internal.impl.incremental.components.Position

interface Location {
    val position: Position
    val description: String
}
