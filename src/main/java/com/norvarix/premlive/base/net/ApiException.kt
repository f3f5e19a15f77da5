/*
 * Exception carrying a numeric status code and, when built from a response, that response itself.
 */
package com.norvarix.premlive.base.net

import com.norvarix.lib.core.net.model.Response

open class ApiException : Exception {
    var code = 0
    var response: Response<*>? = null

    constructor(message: String?) : super(message)
    constructor(code: Int, message: String?) : super(message) {
        this.code = code
    }

    /**
     * A null response gives code 0 and an empty message.
     */
    constructor(response: Response<*>?) : this(
        response?.status ?: 0,
        response?.messageAndCode ?: ""
    ) {
        this.response = response
    }
}
