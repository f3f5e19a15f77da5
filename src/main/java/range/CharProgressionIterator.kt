/*
 * Yields chars from first toward last, moving by step and including last. It stops only when next
 * equals last, so last must be reachable by whole steps; for example 'a','c',1 gives a, b, c.
 */
package range

public class CharProgressionIterator(first: Char, last: Char, step: Int) : CharIterator() {
    private val finalElement: Int = last.code
    private var hasNext: Boolean = if (step > 0) first.compareTo(last) <= 0 else first.compareTo(last) >= 0
    private val step: Int = step
    /**
     * When the progression is empty, next starts at the final element with hasNext false, so the
     * first nextChar throws.
     */
    private var next: Int = if (hasNext) first.code else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
