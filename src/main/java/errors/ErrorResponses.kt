/*
 * Builds Response objects for failures, each holding a status and a message. They come from fixed
 * kinds with negative codes, from a failed ApiResult's code and message, or from the Throwable
 * that ended a request.
 */
package errors

import api.ApiResult
import com.google.gson.JsonParseException
import com.norvarix.lib.core.net.model.Response
import java.net.SocketTimeoutException
import org.apache.http.conn.ConnectTimeoutException
import retrofit2.HttpException

/**
 * The error Response of a failed request, made from a failed result or from the exception that
 * ended the request. The factories use negative statuses, so none counts as success.
 */
class ErrorResponses : Response<Any>() {

    /**
     * Both properties read message() from Response, so they always return the same text.
     */
    val message: String?
        get() = message()

    val errorMsg: String?
        get() = message()

    companion object {
        const val UNKNOWN_ERROR = -1
        const val PARSE_ERROR = -2
        const val CONNECT_TIMEOUT = -3
        const val SOCKET_TIMEOUT = -4

        // Every factory goes through here, so each call returns a fresh instance.
        private fun of(status: Int, message: String?) =
            ErrorResponses().also { it.status = status; it.setMessage(message) }

        // defaultError and unknownError share UNKNOWN_ERROR and differ only in their text.
        @JvmStatic
        fun defaultError() = of(UNKNOWN_ERROR, "request failed")

        @JvmStatic
        fun unknownError() = of(UNKNOWN_ERROR, "unknown error")

        @JvmStatic
        fun parseError() = of(PARSE_ERROR, "data parse error")

        @JvmStatic
        fun connectTimeout() = of(CONNECT_TIMEOUT, "connect timeout")

        @JvmStatic
        fun socketTimeout() = of(SOCKET_TIMEOUT, "socket timeout")

        /** Keeps the failed result's status and message. */
        @JvmStatic
        fun createResError(result: ApiResult<*>) = of(result.code(), result.message())

        @JvmStatic
        fun createResError(e: Throwable) = fromThrowable(e)

        // Gson parse errors and connect and socket timeouts get their fixed kinds. An
        // HttpException keeps its HTTP code, for example 404, and its message. Anything else
        // becomes UNKNOWN_ERROR with the Throwable's message, which may be null.
        @JvmStatic
        fun fromThrowable(t: Throwable): ErrorResponses = when (t) {
            is JsonParseException -> parseError()
            is ConnectTimeoutException -> connectTimeout()
            is SocketTimeoutException -> socketTimeout()
            is HttpException -> of(t.code(), t.message())
            else -> of(UNKNOWN_ERROR, t.message)
        }
    }
}
