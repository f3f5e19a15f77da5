/*
 * Pairs each call outcome with a lowercase string code in type.
 */
package com.norvarix.premlive.base.data.roomdb.model

enum class CallResultType(val type: String) {
    SUCCESS("success"),
    CANCEL("cancel"),
    REFUSED("refused"),
    TIMEOUT("timeout"),
}
