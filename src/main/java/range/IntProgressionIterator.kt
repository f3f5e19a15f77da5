/*
 * Yields ints from first to last inclusive by a positive or negative step; for example 1, 7, 3
 * gives 1, 4, 7. Iteration ends on reaching last exactly.
 */
package range

public class IntProgressionIterator(first: Int, last: Int, step: Int) : IntIterator() {
    private val finalElement: Int = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private val step: Int = step
    private var next: Int = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        if (value == finalElement) {
            // Reaching finalElement a second time means iteration has finished, or the progression
            // was empty from the start.
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
