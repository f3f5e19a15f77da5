/*
 * Parcelable value holding a list of task ID strings and a scene string, with no behaviour of its
 * own.
 */
package com.norvarix.premlive.base.data.repository

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class VideoAuditResultBatchRepository constructor(
    val taskIdList: List<String>,// 任务ID，可以用任务ID查找审核结果
    val scene: String,// 业务场景
) : Parcelable
