/*
 * Serialises a map to JSON with Gson and wraps it as an OkHttp body typed application/json in
 * UTF-8.
 */
package request

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Builds JSON request bodies. */
object RequestBodyFactory {
    @JvmStatic
    fun create(params: Map<String, Any?>): RequestBody =
        Gson().toJson(params).toRequestBody("application/json; charset=utf-8".toMediaType())
}
