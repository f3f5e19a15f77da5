/*
 * Yields longs from first to last inclusive by step; for example 10, 0, -5 gives 10, 5, 0. The end
 * is detected only when next equals last.
 */
package range

public class LongProgressionIterator(first: Long, last: Long, step: Long) : LongIterator() {
    private val finalElement: Long = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private val step: Long = step
    private var next: Long = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextLong(): Long {
        val value = next
        if (value == finalElement) {
            // Once finalElement has been returned, hasNext is false and any further call throws.
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
