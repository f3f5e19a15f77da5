/*
 * Three constants that tell verification-code kinds apart, in declaration order.
 */
package com.norvarix.premlive.base.constants

enum class VerifyCodeType {
    PHONE_BIND, LOGIN, GUILD_PAY
}
