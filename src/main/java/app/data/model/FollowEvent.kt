package app.data.model

/**
 * Posted after following (follow = true) or unfollowing the user login succeeded.
 */
data class FollowEvent(val login: String, val follow: Boolean)
