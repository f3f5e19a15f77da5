package com.norvarix.premlive.video.model

/**
 * Call roles: caller, called party, or NONE when neither applies.
 */
enum class CallRole {
    NONE, CALLER, CALLED
}
