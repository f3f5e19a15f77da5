/*
 * Serializable chat partner details. Every field starts null and has a private setter, so outside
 * code can only read it.
 */
package com.norvarix.premlive.base.data.model.user

import java.io.Serializable

class ChatMateInfo : Serializable{

    var cost: Int? = null
        private set

    var costUnitDisplayName: String? = null
        private set

    var enabledMatch: Boolean? = null
        private set

    var level: String? = null
        private set

    var robot: Boolean? = null
        private set

    var videoList: List<String>? = null
        private set
}
