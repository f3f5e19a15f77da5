/*
 * Parses a nullable string to Int, returning -1 for null, empty or unparsable input.
 */
package com.norvarix.premlive.helper

/**
 * 将字符串解析为整数，解析失败或字符串为null或空时返回默认值-1
 * @receiver 需要解析的字符串（可为null）
 * @return 解析后的整数，失败返回-1
 */
fun String?.toIntOrMinusOne(): Int {
    if (this.isNullOrEmpty()) return -1
    return try {
        Integer.parseInt(this)
    } catch (e: Exception) {
        -1
    }
}
