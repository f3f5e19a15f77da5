/*
 * Serializable result holding one nullable pass flag, false unless set otherwise.
 */
package com.norvarix.premlive.base.data.model.login

import java.io.Serializable

class VerifyCodeCheckResponse(
    var verifyCodeIsPass: Boolean? = false
) : Serializable
