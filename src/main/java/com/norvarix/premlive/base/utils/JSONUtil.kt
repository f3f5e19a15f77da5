/*
 * Wraps one Gson instance for turning JSON into objects and maps, and objects back into JSON.
 */
package com.norvarix.premlive.base.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * JSON through one shared Gson. [fromJson] gives null for null or empty input and throws on
 * malformed JSON; [toJson] writes "null" for null.
 */
object JSONUtil {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, cls: Class<T>): T = gson.fromJson(json, cls)

    @JvmStatic
    fun toJson(obj: Any?): String = gson.toJson(obj)

    /**
     * The TypeToken keeps the generic map type; Gson reads JSON numbers in this map as Double.
     */
    @JvmStatic
    fun toMap(json: String?): Map<String, Any> = gson.fromJson(json, object : TypeToken<Map<String, Any>>() {}.type)
}
