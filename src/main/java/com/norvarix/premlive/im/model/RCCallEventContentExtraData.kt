/*
 * Serializable call event extra: a result string and a duration that defaults to zero.
 */
package com.norvarix.premlive.im.model

import java.io.Serializable

class RCCallEventContentExtraData(
    var result: String,
    var duration: Long = 0L
) : Serializable {

}
