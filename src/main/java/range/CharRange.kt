// The CharProgression constructor is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package range

public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive, 1) {

    /**
     * Checks if the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
    public override fun isEmpty(): Boolean = first.compareTo(last) > 0

    /**
     * Empty ranges compare equal regardless of their bounds.
     */
    public override fun equals(other: Any?): Boolean =
        other is CharRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    /**
     * -1 keeps empty ranges consistent with equals. For 'a'..'c' the hash is 31*97+99 = 3106.
     */
    public override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first.code + last.code)

    public override fun toString(): String = "$first..$last"

    /**
     * EMPTY uses codes 1..0, with start above end.
     */
    public companion object {
        /** An empty range of values of type Char. */
        private val EMPTY: CharRange = CharRange(1.toChar(), 0.toChar())
    }
}
