/*
 * Covers four fault cases, each starting from a guest session and a launched app through start().
 * The first checks that a blank name sends nothing. The second checks that the web photo picker's
 * loading dialog ends on a cancel and on a failed upload. The third checks that back on a page
 * whose only error was an image stays on the page, and the fourth that a missing recording brings
 * back the retry button. Loading is read from the shown dialogs and the nickname from the backend,
 * not from the screens' own state.
 */
package com.norvarix.premlive.user

import android.Manifest
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.luck.picture.lib.entity.LocalMedia
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.data.model.js.JsApi
import com.norvarix.premlive.user.ui.authentication.AuthenticationActivity
import com.norvarix.premlive.user.ui.setting.info.dialog.NameEditBottomFragmentDialog
import com.norvarix.premlive.ui.main.MainActivity
import com.norvarix.premlive.web.FullScreenWebViewActivity
import com.norvarix.premlive.web.WebViewActivity
import databinding.ClearEditTextBinding
import databinding.UserFragmentEditMyInfoBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import ui.loading.LoadingDialog
import java.io.File
import java.time.Duration

/** Profile and web: a blank name, the web page's photo, a page's failed image and a failed verification recording. */
@RunWith(RobolectricTestRunner::class)
class ProfileWebFaultsTest {

    /** Done on a name of only spaces sends nothing; the sheet stays and the name is kept. */
    @Test
    fun blankNameIsNotSaved() {
        start()
        // Read from the backend before editing, so the later comparison shows that nothing was
        // saved.
        val before = nickname()
        val info = Screens.editScreen()
        val rows = Screens.binding<UserFragmentEditMyInfoBinding>(info.requireView())!!
        rows.itemNickname.performClick()
        waitFor { info.childFragmentManager.fragments.any { it is NameEditBottomFragmentDialog } }
        val dialog = info.childFragmentManager.fragments.first { it is NameEditBottomFragmentDialog }
        val name = Screens.binding<ClearEditTextBinding>(dialog.requireView())!!
        // Four spaces give text that is not empty but is blank.
        name.etInput.setText("    ")
        // The title's subtitle text is the sheet's Done action.
        name.includedTitle.subtitleText.performClick()
        repeat(50) { waitFor { true }; Thread.sleep(20) } // time for a request to the backend and its answer
        assertEquals(before, nickname())
        assertTrue("the sheet stays open", dialog.isAdded)
        // The row must still show the old name as well, not the blank one.
        assertEquals(before, rows.itemNickname.rightTextView.text.toString())
    }

    /** The web page's photo picker shows no loading when cancelled, and a failed upload takes the loading away. */
    @Test
    fun webPhotoLoadingEndsOnCancelAndFailedUpload() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // openUrl records a WebViewActivity start, which Screens.open then builds.
        AppController.openUrl(start(), "http://127.0.0.1:8095/h5/help")
        val page = Screens.open(WebViewActivity::class.java)
        val web = Screens.webView(page.window.decorView)
        val bridge = web.getJavascriptInterface("Android") as JsApi
        // Cancelling straight away stands for the user closing the picker without a pick.
        Screens.picker { bridge.openAppPhoto() }.onCancel()
        // One wait gives any loading the cancel would show a chance to appear before it is
        // checked.
        waitFor { true }
        assertFalse("no loading after a cancelled pick", loading())

        Thread.sleep(850) // the picker ignores an open within 800 ms of the last (PictureSelector's double-tap guard)
        // The photo picked is no longer on the phone when it is uploaded, so the upload fails.
        val gone = File(page.cacheDir, "gone.jpg").path
        Screens.picker { bridge.openAppPhoto() }.onResult(mutableListOf(LocalMedia().apply { path = gone; realPath = gone; mimeType = "image/jpeg" }))
        // Checked at once, before any wait, because the loading must show as soon as the result
        // arrives.
        assertTrue("an upload shows loading", loading())
        // The page's getAppPhotoInfo call marks that the upload attempt has finished, so loading
        // is read only after it.
        waitFor { web.lastEvaluatedJavascript?.contains("getAppPhotoInfo") == true }
        assertFalse("no loading after a failed upload", loading())
    }

    /** A failed image of a page that loads leaves back to the page, as for a page without errors. */
    @Test
    fun failedImageLeavesBackToThePage() {
        val url = "http://127.0.0.1:8095/h5/event"
        FullScreenWebViewActivity.startActivity(start(), url)
        val page = Screens.open(FullScreenWebViewActivity::class.java)
        val view = page.findViewById<WebView>(R.id.webView)
        // The test calls the activity's own WebViewClient by hand, in the order a real load would.
        val client = shadowOf(view).webViewClient
        // The WebView reports the page starting, one of its images failing, and the page finishing.
        client.onPageStarted(view, url, null)
        client.onReceivedError(view, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("$url/banner.png")
            // Not the main frame: only one image of the page fails, while the page itself loads.
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_FILE_NOT_FOUND
            override fun getDescription() = "net::ERR_FILE_NOT_FOUND"
        })
        client.onPageFinished(view, url)
        // The cover can't be read here: Robolectric's WebView reports progress 0, below what lifts it. Back shows the same load state.
        page.onBackPressed()
        assertFalse("back stays on the page", page.isFinishing)
        assertEquals("javascript:onBackInterceptor()", shadowOf(view).lastEvaluatedJavascript)
    }

    /** A recording that left no file ends host verification's loading and brings back the retry button. */
    @Test
    fun missingRecordingBringsBackRetry() {
        start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        // The screen the talent page's link opens (/user/activity/authentication, HostVerificationTest), built here: ARouter
        // keeps the application of this process's first test, so a route taken in a later test starts nothing here.
        val screen = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        screen.binding.textView1.performClick()
        // Robolectric's recorder writes no file: the clip is missing when the 5 s recording ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // The retry button shows again once the screen gives up on the missing clip.
        waitFor { screen.binding.textView1.visibility == View.VISIBLE }
        assertEquals("the retry button shows", View.VISIBLE, screen.binding.textView1.visibility)
        assertFalse("no loading after the failed recording", loading())
    }

    /** The app started with a guest session; the tests of this class share its process, as one app's run. */
    private fun start(): MainActivity {
        // The guest is logged in before launching, so the main screen opens logged in.
        ImSession.loginGuest()
        // launch yields the started activities, and the main screen is the first MainActivity
        // among them.
        return StartApp.launch().filterIsInstance<MainActivity>().first()
    }

    /**
     * True while any shown dialog is a LoadingDialog that is still showing.
     */
    private fun loading() = ShadowDialog.getShownDialogs().any { it is LoadingDialog && it.isShowing }

    /**
     * Blocks on the backend call, so tests compare against the stored nickname rather than the
     * screen.
     */
    private fun nickname() = runBlocking { KBaseApis.getServer().myBasicInfo() }.data.nickname
}
