package com.norvarix.premlive.user

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.helper.navigateToUserDetail
import com.norvarix.premlive.user.ui.setting.info.detail.UserDetailInfoActivity
import com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J39: another user's profile opens through the app's route, shows the user, and follows them. */
@RunWith(RobolectricTestRunner::class)
class FollowFromProfileTest {

    @Test
    fun followFromProfile() {
        val main = LoggedInApp.start()
        main.navigateToUserDetail("100002")
        val profile = Screens.open(UserDetailInfoActivity::class.java)
        val state = profile.binding.userInfo as UserUpDataInfoViewModel
        ImSession.waitFor { state.infoState.value?.userInfo?.login == "100002" }
        assertEquals("Maria", state.infoState.value?.userInfo?.nickname)

        profile.binding.layoutFollow.performClick()
        ImSession.waitFor { profile.binding.layoutFollow.isSelected }
        val follows = ImSession.get("services/uaa/api/followList?pageNo=1&pageSize=20") as JSONObject
        assertEquals("100002", follows.getJSONArray("list").getJSONObject(0).getString("login"))
    }
}
