/*
 * Holds a call's cost, which defaults to zero, and an optional display name for its cost unit.
 */
package app.call.model

data class CallInfo(
    val cost: Long = 0L,
    val costUnitDisplayName: String? = ""
)
