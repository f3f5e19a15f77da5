/*
 * Defines four sign-in states as enum constants with ordinals zero through three.
 */
package com.norvarix.premlive.base.data.model.user

//签到状态
enum class SignInStatus {
    SIGNED_LAST,
    NOT_SIGN_TODAY,
    SIGNED_TODAY,
    NOT_SIGN_NEXT
}
