package com.norvarix.premlive.im.model

import java.io.Serializable

/**
 * Serializable; every field is non-null, so both paths must exist at construction.
 */
class RCImageContentExtraData(
    // 图片宽度
    var width: Int,
    // 图片高度
    var height: Int,
    // 文件大小
    var size: Long,
    // 文件类型
    var fileType: String,
    // 本地文件所在的位置
    var localPath: String,
    // 远程URL
    var remoteUrl: String,
    // 文件名
    var name: String

) : Serializable {
}
