package com.norvarix.premlive.im.chat.content

import android.util.Log
import com.norvarix.premlive.base.utils.JSONUtil

/**
 * Reads a content's JSON body (as written by its encode()) into a copy of type [cls]; a null or
 * unparsable body gives null and is logged under [cls]'s name.
 */
internal fun <T> parseContent(data: ByteArray?, cls: Class<T>): T? {
    if (data == null) return null
    return try {
        JSONUtil.fromJson(String(data, Charsets.UTF_8), cls)
    } catch (e: Exception) {
        Log.w(cls.simpleName, e)
        null
    }
}
