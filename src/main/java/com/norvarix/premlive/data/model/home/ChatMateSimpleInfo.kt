/*
 * Serializable chat-partner summary holding a level and a robot flag.
 */
package com.norvarix.premlive.data.model.home

import java.io.Serializable

class ChatMateSimpleInfo : Serializable {
    //用户等级
    var level: String? = ""

    //是否是聊天机器人
    var robot: Boolean? = false

    fun isRobot(): Boolean {
        // A null robot value counts as not a robot.
        return robot ?: false
    }


}
