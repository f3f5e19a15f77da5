/*
 * Open serializable base for custom message extras, with optional local and remote file locations.
 */
package com.norvarix.premlive.im.model

import java.io.Serializable

open class MessageContentBaseExtraData(
    var customMessageType: String,
    // 本地文件所在的位置
    var localPath: String? = null,
    // 远程URL
    var remoteUrl: String? = null
) : Serializable {
    open fun isVideo() = false
}
