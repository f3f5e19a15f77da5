/*
 * Serializable holder for the local file path attached to a message.
 */
package com.norvarix.premlive.im.model

import java.io.Serializable

class BaseMessageExtraData(
    // 本地文件所在的位置
    var downloadPath: String?
) : Serializable {
}
