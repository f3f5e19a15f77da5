/*
 * Parcelable holder for one network image's URL, dimensions, byte size, file type and duration;
 * every field is nullable and starts as null.
 */
package com.norvarix.premlive.base.content

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CallShowImageDTO(
    // 网络图片的地址
    var url: String? = null,
    var height: Int? = null,
    var width: Int? = null,
    //文件大小
    var size: Long? = null,
    //文件类型
    var fileType: String? = null,

    //时长
    var duration: Long? = null
) : Parcelable
