/*
 * Receives the result of a translation request: the parsed response or an error text.
 */
package com.norvarix.premlive.base.net.translate

interface TranslateCallback {

    fun onSuccess(response: TranslateResponse)
    fun onError(errorMsg: String)

}
