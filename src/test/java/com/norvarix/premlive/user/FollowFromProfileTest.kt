/*
 * Opens user 100002's profile through navigateToUserDetail and Screens.open, then waits for the
 * view model to load that user. The name, the follow button and the call button must each be fully
 * visible without scrolling. Tapping follow must select the button and put the user first in the
 * backend's follow list.
 */
package com.norvarix.premlive.user

import android.graphics.Rect
import android.view.View
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.helper.navigateToUserDetail
import com.norvarix.premlive.user.ui.setting.info.detail.UserDetailInfoActivity
import com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Another user's profile opens through the app's route, shows the user with the follow and call buttons on its first screen, and follows them. */
@RunWith(RobolectricTestRunner::class)
class FollowFromProfileTest {

    @Test
    fun followFromProfile() {
        val main = LoggedInApp.start()
        main.navigateToUserDetail("100002")
        // navigateToUserDetail only starts the activity; Screens.open returns the running
        // UserDetailInfoActivity.
        val profile = Screens.open(UserDetailInfoActivity::class.java)
        val state = profile.binding.userInfo as UserUpDataInfoViewModel
        ImSession.waitFor { state.infoState.value?.userInfo?.login == "100002" }
        assertEquals("Maria", state.infoState.value?.userInfo?.nickname)
        // The first screen shows the name, the follow button and the call button whole, without scrolling.
        val whole = { v: View -> Rect().let { r -> v.getGlobalVisibleRect(r) && r.width() == v.width && r.height() == v.height } }
        val firstScreen = listOf(profile.binding.tvNickname, profile.binding.layoutFollow, profile.binding.viewCall)
        ImSession.waitFor { firstScreen.all(whole) }
        assertTrue(firstScreen.all(whole))

        profile.binding.layoutFollow.performClick()
        // The selected state is the button's sign that the follow went through.
        ImSession.waitFor { profile.binding.layoutFollow.isSelected }
        // The backend's first page of follows must begin with the followed user.
        val follows = ImSession.get("services/uaa/api/followList?pageNo=1&pageSize=20") as JSONObject
        assertEquals("100002", follows.getJSONArray("list").getJSONObject(0).getString("login"))
    }
}
