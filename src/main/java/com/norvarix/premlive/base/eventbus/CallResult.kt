/*
 * Each constant carries a lowercase string in eventType, which differs from its uppercase constant
 * name.
 */
package com.norvarix.premlive.base.eventbus

enum class CallResult(val eventType: String) {
    SUCCESS("success"),
    CANCEL("cancel"),
    REFUSE("refuse"),
    TIMEOUT("timeout")
}
