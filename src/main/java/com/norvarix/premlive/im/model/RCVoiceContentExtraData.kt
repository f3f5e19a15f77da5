/*
 * Serializable voice extra: a duration that defaults to zero, plus a required local path, remote
 * URL and file name.
 */
package com.norvarix.premlive.im.model

import java.io.Serializable

class RCVoiceContentExtraData(
    // 语音时长
    var duration: Int = 0,
    // 本地文件所在的位置
    var localPath: String,
    // 远程URL
    var remoteUrl: String,
    // 文件名
    var name: String

) : Serializable {
}
