/*
 * Logs each OkHttp exchange after its response has arrived. It first prints a curl command that
 * rebuilds the request, then a block with the request's URL, method, headers and body and the
 * response's headers and body. Finally it prints the formatted response body again, in chunks.
 * Request bodies are rendered through bodyToString and safeUrlDecode. A body whose declared length
 * reaches maxBodySize is replaced by placeholder text.
 */
package com.norvarix.lib.core.net.encryption

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import logging.LogUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import util.TextUtils

class HttpDebugInterceptor : Interceptor {

    companion object {

        /**
         * Longest text given to one printDebug call by logLongMessage; longer response bodies are
         * cut into sections of this size.
         */
        private const val MAX_LOG_LENGTH = 3072
        /**
         * Both loggers compare with a strict less-than, so a body of exactly 524800 bytes already
         * gets the placeholder.
         */
        private var maxBodySize = 524800 // 超过多少body，不显示

        fun safeUrlDecode(input: String?, charsetName: String?): String? {
            var decodedValue = ""
            if (input != null && input.isNotEmpty()) {
                try {
                    // Any % not followed by two hex digits becomes %25 and every + becomes %2B, so
                    // URLDecoder neither throws on a stray percent nor turns a plus into a space;
                    // e.g. "a%zz+b" becomes "a%25zz%2Bb" and decodes back to "a%zz+b".
                    var escaped = input.replace("%(?![0-9a-fA-F]{2})".toRegex(), "%25")
                    escaped = escaped.replace("\\+".toRegex(), "%2B")
                    decodedValue = URLDecoder.decode(escaped, charsetName)
                } catch (ignored: UnsupportedEncodingException) {
                    /* We found the URLDecoder can't possibly handle this charset, so *
                     * bail, returning the empty string.                              */
                }
            }
            // Null or empty input and an unsupported charset all yield the empty string.
            return decodedValue
        }

        fun bodyToString(requestBody: RequestBody?): String? {
            val params = mutableMapOf<String, String>()
            if (requestBody == null) {
                return ""
            }
            requestBody?.apply {
                // The body is read only when it declares a content type; a body without one yields
                // the empty string, just like a null body.
                contentType()?.apply {
                    // Copies the body into an in-memory buffer, then reads it as UTF-8 and
                    // URL-decodes it.
                    val buffer = Buffer()
                    writeTo(buffer)
                    //requestBody 为utf 8
                    return safeUrlDecode(buffer.readUtf8(), "UTF-8")
                }
            }
            return ""
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The request is sent first and logging runs only on the finished pair; the catch keeps a
        // logging failure from replacing or blocking the returned response.
        val response = chain.proceed(request)
        try {
            logCurl(request, response)
            logRequestResponse(request, response)
        } catch (e: Throwable) {
        }
        return response
    }

    private fun logRequestResponse(request: Request, response: Response) {
        val message = StringBuilder()

        message.append(" \n").append("-->request start")
            .append("\n").append("url:").append(request.url.toString())
            .append("\n").append("method:").append(request.method)

        // request headers
        for ((first, second) in request.headers) {
            message.append("\n").append("$first:").append(second)
        }

        //request body
        var body = request.body
        // A contentLength of -1 (unknown) or 0 skips the body line entirely.
        if (body != null && body.contentLength() > 0) {
            if (body.contentLength() < maxBodySize) {
                message.append("\n").append("body:").append(bodyToString(body))
            } else {
                message.append("\n").append("body:").append("body is too large")
            }
        }
        message.append("\n").append("-->request end")

        message.append("\n\n").append("-->response start")
        for ((first, second) in response.headers) {
            message.append("\n").append("$first:").append(second)
        }
        var responseBody = response.readBodyString()
        message.append("\n").append("body:").append(TextUtils.format(responseBody))
        message.append("\n").append("-->response end")

        LogUtils.printVerbose("HttpDebugInterceptor", "$message", false)
        // The formatted response body is printed a second time, through the chunked debug logger.
        logLongMessage(TextUtils.format(responseBody))
    }


    private fun logCurl(request: Request, response: Response) {
        val curl = StringBuilder()
        curl.append("curl -X")
            .append(" ").append(request.method)

        for ((key, value) in request.headers) {
            curl.append(" ").append("-H").append(" \"").append(key).append(":").append(value).append("\"")
        }

        var body = request.body
        if (body != null && body.contentLength() > 0) {
            if (body.contentLength() < maxBodySize) {
                curl.append(" ").append("-d").append(" '").append(bodyToString(body)).append("'")
            } else {
                curl.append(" ").append("-d").append(" '").append("body is too large").append("'")
            }
        }
        // This JSON content-type header is appended to every command whatever the request's own
        // content type, after any copied -H headers.
        curl.append(" ").append("-H").append(" \"").append("Content-Type:application/json; charset=UTF-8").append("\"")
        curl.append(" ").append("\"").append(request.url.toString()).append("\"")
        LogUtils.printVerbose("HttpDebugInterceptor", "$curl", false)
    }

    private fun logLongMessage(longMessage: String?) {
        if (longMessage.isNullOrEmpty()) {
            return
        }
        // A message of exactly 3072 characters still goes out in one call.
        if (longMessage.length <= MAX_LOG_LENGTH) {
            LogUtils.printDebug("HttpDebugInterceptor", longMessage, false)
            return
        }
        var tempMessage: String = longMessage
        // Each pass prints the first MAX_LOG_LENGTH characters and removes that text from the
        // rest, looping until at most MAX_LOG_LENGTH characters remain, which the last call
        // prints.
        do {
            val messageSection = tempMessage.substring(0, MAX_LOG_LENGTH)
            tempMessage = tempMessage.replace(messageSection, "")
            LogUtils.printDebug("HttpDebugInterceptor", messageSection, false)
        } while (tempMessage.length > MAX_LOG_LENGTH)
        LogUtils.printDebug("HttpDebugInterceptor", tempMessage, false)
    }
}
