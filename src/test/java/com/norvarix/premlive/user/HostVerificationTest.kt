/*
 * Drives host verification from the talent apply web page to the end. The page's JS bridge routes
 * to the verification screen, and a click starts a front-camera recording. The test supplies the
 * clip and its first frame itself, then advances the main looper past the recording and upload.
 * Finally it waits for the screen to finish and for the page to receive the success call carrying
 * the audit task and the clip's address.
 */
package com.norvarix.premlive.user

import android.Manifest
import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Looper
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.net.ApiUrls
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.data.model.js.JsApi
import com.norvarix.premlive.user.ui.authentication.AuthenticationActivity
import com.norvarix.premlive.web.WebViewActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.time.Duration

/** The talent/apply page opens the verification screen, which records with the front camera, uploads the clip,
 *  has the backend audit it and hands the passed result back to the page. */
@RunWith(RobolectricTestRunner::class)
class HostVerificationTest {

    @Test
    fun recordedVideoPassesAuditAndReturnsToThePage() {
        val main = LoggedInApp.start()
        // Granting camera and microphone up front lets the screen record without asking, and the
        // registered front-facing camera is the one it records with.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        AppController.openUrl(main, ApiUrls.getTalentApplyUrl())
        val page = Screens.open(WebViewActivity::class.java)
        val web = Screens.webView(page.window.decorView)
        (web.getJavascriptInterface("Android") as JsApi).routeAppView("premlive://app/jump/anchor/authentication")
        val looper = shadowOf(Looper.getMainLooper())
        // Runs the queued route so the verification activity's start is recorded before
        // Screens.open looks for it.
        looper.idle()
        val screen = Screens.open(AuthenticationActivity::class.java)
        screen.binding.textView1.performClick()
        // 600 ms on the looper lets the recording begin, so the screen has chosen its output path
        // before the test reads it.
        looper.idleFor(Duration.ofMillis(600))
        // Robolectric's recorder writes nothing: put a clip (and its first frame, the cover) where the screen told it to record.
        val clip = screen.javaClass.getDeclaredField("path").apply { isAccessible = true }.get(screen) as String
        File(clip).writeBytes(ByteArray(2048) { it.toByte() })
        ShadowMediaMetadataRetriever.addFrame(clip, 0L, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        // Six seconds carry the run past the end of the recording, so the screen finds the clip,
        // uploads it and has it audited.
        looper.idleFor(Duration.ofSeconds(6))
        ImSession.waitFor { screen.isFinishing }
        assertTrue("the screen closes on a pass", screen.isFinishing)
        ImSession.waitFor { web.lastEvaluatedJavascript?.contains("realPersonAuthSuccess") == true }
        // The page gets the audit task and the uploaded clip's address on this backend.
        val js = web.lastEvaluatedJavascript
        assertTrue(js, js.contains("realPersonAuthSuccess") && js.contains("\"taskId\":\"t") && js.contains("/files/"))
    }
}
