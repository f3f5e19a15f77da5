/*
 * Enumerates four network labels, each holding its string in value.
 */
package com.norvarix.lib.core.helper

enum class AdjustNetwork (
    val value: String
) {
    GOOGLE("Google"),
    FACEBOOK("Facebook"),
    UNATTRIBUTED("Unattributed"),
    NONE("none");
}
