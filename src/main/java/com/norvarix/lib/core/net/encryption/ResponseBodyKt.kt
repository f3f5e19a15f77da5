/*
 * Reads an OkHttp response body as a UTF-8 string without consuming it, so later readers still see
 * the full body.
 */
package com.norvarix.lib.core.net.encryption

import okhttp3.Response

fun Response.readBodyString(): String? {
    return body?.source()?.let { source ->
        source.request(Long.MAX_VALUE)
        val buffer = source.buffer()

        val charset = Charsets.UTF_8
        var string: String? = null
        // Reading from clones leaves the source buffer untouched; a null body yields null.
        buffer.clone().use { clonedBuffer ->
            string = clonedBuffer.clone().readString(charset)
        }
        string
    }
}
