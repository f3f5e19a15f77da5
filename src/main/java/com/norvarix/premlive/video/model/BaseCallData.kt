/*
 * Shared contract for call data: any implementer is Serializable and exposes a mutable room
 * identifier.
 */
package com.norvarix.premlive.video.model

import java.io.Serializable

interface BaseCallData : Serializable {

    var roomId: String
}
