/*
 * Drives the app's own network clients end to end, with no screen involved. The coroutine API
 * sends the follow and the Rx API reads the follow list back. Both calls rely on the session the
 * guest login set up, so the login must run first.
 */
package com.norvarix.premlive.modelFactory

import app.account.TokenStore
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.base.data.request.FollowUserRequest
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.net.api.KBaseApis
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own clients against the backend stand-in: guest login, then following a seeded user and reading the follow list. */
@RunWith(RobolectricTestRunner::class)
class GuestLoginTest {

    @Test
    fun guestLoginSavesTokenAndFollowListShowsFollowedUser() {
        val me = ImSession.loginGuest()
        assertTrue(TokenStore.getToken().isNotEmpty())
        // The new guest must be a different user from the one it is about to follow, or the follow
        // check would prove nothing.
        assertNotEquals("100001", me.basicInfo.login)

        runBlocking { KBaseApis.getServer().followUser(FollowUserRequest("100001", 1)) }
        // blockingFirst waits for the Rx call's first emission. Page 1 with size 20 easily holds
        // the single follow, so the list must equal exactly that one login.
        val follows = ApiClient.getApi().getFollowList(1, 20).blockingFirst().data.list
        assertEquals(listOf("100001"), follows.map { it.login })
    }
}
