package com.norvarix.premlive.im.chat.bean

import java.io.Serializable

/**
 *  push相关的属性
 */
class RCSendMessageParams(
    var targetId:String ,
    var pushTitle:String?=null,
    var pushContent:String?=null,
):Serializable {
}
