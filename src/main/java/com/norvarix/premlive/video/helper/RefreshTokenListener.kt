/*
 * Receives a freshly fetched RTC token together with its room id.
 */
package com.norvarix.premlive.video.helper

interface RefreshTokenListener {
    fun onTokenRefreshed(roomId: String, token: String)
}
