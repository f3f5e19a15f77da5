/*
 * Runs on the seeded host's device with the camera permission granted. Each test reaches the
 * edit-profile screen through Screens and picks media with choose and the SelectPhotoVideoDialog.
 * The first test stores an older photo, then picks and saves a new one on CallShowFragment; the
 * backend must flag exactly that new one as the call show, and UserController must report the same
 * URL. The second test picks an MP4 from the edit header and checks the stored type, bytes, audit
 * id and listed item. After each test, every photo is deleted so the next starts empty.
 */
package com.norvarix.premlive.user

import android.Manifest
import android.os.Looper
import android.view.View
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.base.data.model.ImageBean
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.user.net.api.UserApis
import com.norvarix.premlive.user.ui.setting.terms.edit.CallShowFragment
import com.norvarix.premlive.user.ui.setting.terms.edit.SelectPhotoVideoDialog
import databinding.UserFragmentEditMyInfoBinding
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvarix.premlive.base.data.model.PhotoBean
import databinding.LayoutPhotoHeaderBinding
import com.norvarix.premlive.ui.main.MainActivity
import config.FeatureConfigHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.time.Duration

/** On host Lena's phone: media picked on the call-show screen is uploaded, saved and set as her call show; a video picked on the edit screen is uploaded, audited, saved and listed. */
@RunWith(RobolectricTestRunner::class)
class CallShowTest {

    @Before
    fun lenaOnHerPhone() {
        // Granted on the shadow application before any screen opens, so picking is not held up by
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ImSession.loginOnPhoneOf("seed-device-lena")
    }

    @After
    fun dropLenasPhotos() {
        // Deletes by id every photo still in the profile, including old.jpg, so each test starts
        // from the photo count it assumes; id!! throws if an entry has no id.
        runBlocking { UserApis.getServer().deletePhotos(photos().map { it.id!! }.toMutableList()) }
    }

    @Test
    fun pickedPhotoBecomesTheCallShow() {
        // She already has a photo; the new one, not that one, must become the call show.
        runBlocking { UserApis.getServer().savePhotos(mutableListOf(ImageBean().apply { url = "http://127.0.0.1/old.jpg"; fileType = "JPG" })) }
        Screens.meTab(StartApp.launch().filterIsInstance<MainActivity>().first()) // the Me tab refreshes her info
        // The check reads FeatureConfigHolder's cached user info, so it passes only once the Me
        // tab's refresh has stored the one photo.
        waitFor { FeatureConfigHolder.getInstance().userInfo.basicInfo.photoList?.size == 1 }
        val info = Screens.editScreen()
        val entry = DataBindingUtil.getBinding<UserFragmentEditMyInfoBinding>(info.requireView())!!.clChatMate
        assertEquals(View.VISIBLE, entry.visibility) // shown to hosts only
        entry.performClick()
        var show: CallShowFragment? = null
        // The CallShowFragment is looked for in the edit fragment's parent manager, and only a
        // resumed one counts.
        waitFor { show = info.parentFragmentManager.fragments.firstOrNull { it is CallShowFragment && it.isResumed } as CallShowFragment?; show != null }
        // Screens.pick returns the picked bytes, which are later compared with the file the
        // backend serves.
        val picked = Screens.pick { choose(R.id.tv_photo) { show!!.requireView().findViewById<View>(R.id.btnAdd).performClick() } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the new item is inserted first and scrolled to
        show!!.requireView().findViewById<View>(R.id.btnSave).performClick()
        // Waits for both the return to the edit screen and a call-show image on UserController
        // before the backend is queried.
        waitFor { info.isResumed && UserController.getCallShowImage() != null }
        // single() throws unless exactly one stored photo is flagged as the call show.
        val callShow = photos().single { it.callShow }
        // Downloads the stored URL, so the assertion compares the uploaded file itself, byte for
        // byte.
        assertArrayEquals(picked, URL(callShow.image!!.url).readBytes())
        assertEquals(callShow.image!!.url, UserController.getCallShowImage()!!.url)
    }

    @Test
    fun pickedVideoIsAuditedSavedAndListed() {
        StartApp.launch()
        val info = Screens.editScreen()
        val list = DataBindingUtil.getBinding<UserFragmentEditMyInfoBinding>(info.requireView())!!.recyclerView
        val listed = list.adapter as BaseQuickAdapter<*, *>
        val header = DataBindingUtil.getBinding<LayoutPhotoHeaderBinding>(listed.headerLayout!!.getChildAt(0))!!
        val clip = Screens.pick("video/mp4") { choose(R.id.tv_video) { header.frameLayout.performClick() } }
        waitFor { listed.data.size == 1 }
        // single() holds because the @After step emptied the profile, so the picked clip is the
        // only entry.
        val video = photos().single().image!!
        assertEquals("MP4", video.fileType)
        assertArrayEquals(clip, URL(video.url).readBytes())
        // A non-empty auditTaskId shows the upload went through the content audit.
        assertTrue("the content audit took it", video.auditTaskId.isNotEmpty())
        assertEquals(video.url, (listed.data[0] as PhotoBean).image!!.url)
    }

    /** Taps [entry] and then the photo or video choice [choice] of the dialog it opens. */
    private fun choose(choice: Int, entry: () -> Unit) {
        // The entry is tapped first and the choice only once the dialog is the latest shown, since
        // the choice's view exists only inside that dialog.
        entry()
        waitFor { ShadowDialog.getLatestDialog() is SelectPhotoVideoDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(choice).performClick()
    }

    /**
     * Reads the profile's photo list from the backend; a missing list becomes empty, so callers
     * can use size and single() without a null check.
     */
    private fun photos() = runBlocking { KBaseApis.getServer().myBasicInfo() }.data.basicInfo.photoList.orEmpty()
}
