package app.signin

/**
 * Result is zero-based and always within 0..6; matching is case-sensitive.
 */
fun parseDayIndex(signInDayType: String): Int {
    // "DAY_TWO" and any unrecognized type map to index 1
    return when (signInDayType) {
        "DAY_ONE" -> 0
        "DAY_THREE" -> 2
        "DAY_FOUR" -> 3
        "DAY_FIVE" -> 4
        "DAY_SIX" -> 5
        "DAY_SEVEN" -> 6
        else -> 1
    }
}
