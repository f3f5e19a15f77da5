/*
 * Holds shared event-name constants. Both grouping helpers return a one-element list containing
 * the group name itself, so a caller looping over the events fires just that one name.
 */
package analytics

/**
 * Analytics event names used across pages, and the activity events EventTracker.trackActiveUsers
 * fires per user.
 */
object AnalyticsPage {

    const val feedback = "login_feedback_click"

    /**
     * The events of a group that fire at most once a day per user; a group is its own event.
     */
    @JvmStatic
    fun getDailyEvents(group: String): List<String> = listOf(group)

    /**
     * The events of a group that fire only once per user; a group is its own event.
     */
    @JvmStatic
    fun getOnceEvents(group: String): List<String> = listOf(group)
}
