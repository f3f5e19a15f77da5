package com.belnofen.im.chat.content

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * 图片
 */
@Keep
@Parcelize
data class OfficialImage(
    /**
     * 高度
     */
    var height: Int = 172,
    /**
     * 宽度
     */
    var width: Int = 172,
    /**
     * 文件大小
     */
    var size: Int = 172,
    /**
     * 文件类型
     */
    var fileType: String = "",
    var remoteUrl: String = "",
    var url: String = "",
    var name: String = "",
) : Parcelable
