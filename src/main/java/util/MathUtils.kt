/*
 * Java-callable wrappers around Kotlin's min, rounding and range functions. clamp needs max to be
 * at least 0, because coerceIn throws otherwise.
 */
package util

import kotlin.math.roundToInt

object MathUtils {

    @JvmStatic
    fun min(a: Int, b: Int): Int = kotlin.math.min(a, b)

    /** Rounds half up, e.g. 2.5 gives 3. */
    @JvmStatic
    fun roundToInt(value: Double): Int = value.roundToInt()

    /**
     * Uses the same tie rule as the Double form; NaN throws IllegalArgumentException.
     */
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    /** [value] kept within 0..[max]. */
    @JvmStatic
    fun clamp(value: Int, max: Int): Int = value.coerceIn(0, max)

    /** [value], but no more than [max]. */
    @JvmStatic
    fun limit(value: Float, max: Float): Float = kotlin.math.min(value, max)
}
