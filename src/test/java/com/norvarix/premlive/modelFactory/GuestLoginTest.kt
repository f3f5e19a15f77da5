package com.norvarix.premlive.modelFactory

import android.os.Looper
import app.account.TokenStore
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.data.request.FollowUserRequest
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.utils.DeviceUtils
import com.norvarix.premlive.base.viewModel.ResultLiveData2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Guest login against the backend stand-in, then following a seeded user through the app's own clients. */
@RunWith(RobolectricTestRunner::class)
class GuestLoginTest {

    @Test
    fun guestLoginSavesTokenAndFollowListShowsFollowedUser() {
        var deviceId: String? = null
        DeviceUtils.setDeviceListener { deviceId = it }
        waitFor { deviceId != null }
        val viewModel = LoginViewModel(LoginRepository())
        viewModel.loginGuest()
        waitFor { viewModel.loginGuestLiveData.value != null }
        val result = viewModel.loginGuestLiveData.value
        assertTrue("guest login: $result", result is ResultLiveData2.Result2.Success<*>)
        val me = ((result as ResultLiveData2.Result2.Success<*>).data as com.norvarix.lib.core.net.model.Response<*>).data as UserInfo
        assertTrue(TokenStore.getToken().isNotEmpty())

        runBlocking { KBaseApis.getServer().followUser(FollowUserRequest("100001", 1)) }
        val follows = ApiClient.getApi().getFollowList(1, 20).blockingFirst().data.list
        assertEquals(listOf("100001"), follows.map { it.login })
        assertTrue(me.basicInfo.login != "100001")
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
