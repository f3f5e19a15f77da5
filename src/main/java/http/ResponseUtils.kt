/*
 * Helper for OkHttp responses. peekBody with Long.MAX_VALUE buffers the whole body in memory.
 */
package http

import okhttp3.Response

object ResponseUtils {
    /** The body as text, read from a peek so the response can still be passed on. */
    @JvmStatic
    fun getBodyString(response: Response): String = response.peekBody(Long.MAX_VALUE).string()
}
