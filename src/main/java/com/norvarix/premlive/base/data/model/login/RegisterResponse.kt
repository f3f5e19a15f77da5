/*
 * Serializable result: a nullable registered flag, false by default, plus optional randomCode.
 */
package com.norvarix.premlive.base.data.model.login

import java.io.Serializable

class RegisterResponse(
    var registered: Boolean? = false,
    var randomCode : String?=null
) : Serializable
