/*
 * Rewrites successful responses whose JSON envelope has no data. The body is parsed with Gson into
 * the model Response. When the HTTP code is 200 but data() is null, the body is replaced by a new
 * one carrying status, title and an empty data object.
 */
package com.norvarix.lib.core.net.interceptor

import com.google.gson.Gson
import http.ResponseUtils
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ResponseInterceptor : Interceptor {
    companion object {
    }

    private val gson : Gson by lazy {
        Gson()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val response = chain.proceed(request)

        try {
            val body = ResponseUtils.getBodyString(response)

            var model = gson.fromJson(body, com.norvarix.lib.core.net.model.Response::class.java)
            if (response.code == 200) {
                if (model.data() == null) {
                    // E.g. code 0 and message "ok" give {"status": 0, "title": "ok","data": {}},
                    // sent with the original content type.
                    val newBody = "{\"status\": ${model.code()}, \"title\": \"${model.message()}\",\"data\": {}}"
                    val contentType: MediaType? = response.body!!.contentType()

                    return response.newBuilder()
                        .body(newBody.toResponseBody(contentType))
                        .build()
                }
            }
        } catch (e: Exception) {
            // Any parsing or rebuilding failure falls through to returning the original response.
            e.printStackTrace()
        }

        return response
    }
}
