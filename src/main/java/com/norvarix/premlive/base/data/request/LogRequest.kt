/*
 * Holds a log entry as a type plus a content string, where create turns a map stamped with the
 * current time into JSON content.
 */
package com.norvarix.premlive.base.data.request

import android.os.Parcelable

import androidx.annotation.CheckResult
import androidx.annotation.Keep

import com.norvarix.premlive.base.utils.JSONUtil

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class LogRequest(
    val type: String,
    val content: String
) : Parcelable {
    companion object {
        @CheckResult
        fun create(
            type: String,
            args: MutableMap<String, in Long> = mutableMapOf()
        ): LogRequest {
            // This writes into the caller's own map and replaces any createTimestamp already in
            // it.
            args["createTimestamp"] = System.currentTimeMillis()
            return LogRequest(type, if (args.isNotEmpty()) JSONUtil.toJson(args) else "")
        }
    }
}
