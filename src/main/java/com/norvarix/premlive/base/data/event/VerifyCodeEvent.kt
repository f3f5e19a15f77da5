/*
 * Carries a verification code string as a Serializable event payload.
 */
package com.norvarix.premlive.base.data.event

import java.io.Serializable

class VerifyCodeEvent(var code: String): Serializable {
}
