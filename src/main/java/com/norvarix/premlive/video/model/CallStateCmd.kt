/*
 * Maps call-signalling event strings to commands by exact, case-sensitive match.
 */
package com.norvarix.premlive.video.model

enum class CallStateCmd(val eventType: String) {
    INVITE("invite"),
    CANCEL("cancel"),
    REFUSE("refuse"),
    ACCEPT("accept"),
    HANGUP("hangup");

    companion object {
        /**
         * A null or unknown event gives null rather than an exception.
         */
        fun fromEventType(event: String?): CallStateCmd? {
            for (cmd in values()) {
                if (cmd.eventType == event) {
                    return cmd
                }
            }
            return null
        }
    }
}
