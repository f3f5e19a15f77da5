/*
 * An ApiException built from a response, plus a caller-supplied tag string.
 */
package com.norvarix.premlive.base.net

import com.norvarix.lib.core.net.model.Response

class TagApiException(val tag: String, response: Response<*>?) : ApiException(response)
