package com.norvarix.premlive.base.data.request

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * @Description : 拉黑与否的请求bean
 *
 */
@Parcelize
@Keep
data class PullBlackRequest(
        val targetLogin: String,
        val type: Int,
) : Parcelable
