/*
 * Records a voice message through the input panel and checks that the 100001 peer receives a
 * chat:voice message whose URL serves exactly the bytes written. Recording needs the RECORD_AUDIO
 * permission, which is granted on the shadow application before the chat opens. The test reads the
 * layout's private audioRecorder by reflection to learn the output file. It writes known bytes
 * there while recording runs, then taps send.
 */
package com.norvarix.premlive.im.chat

import android.Manifest
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.im.input.AudioRecorder
import com.norvarix.premlive.im.input.ImVoiceRecordingLayout
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/** The user records a voice message in the chat with Anna; it is uploaded and she receives it with a URL serving the recording. */
@RunWith(RobolectricTestRunner::class)
class ChatVoiceTest {

    @Test
    fun recordedVoiceReachesAnna() {
        val main = ChatPage.startWithCoins()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val page = ChatPage.open(main, "100001")
        val panel = page.binding.inputPanel.mBinding

        panel.voiceButton.performClick() // the recorder shows and starts recording
        // Reflection ties the test to the field name audioRecorder; if the field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        val recorder = ImVoiceRecordingLayout::class.java.getDeclaredField("audioRecorder")
            .apply { isAccessible = true }.get(panel.voiceRecordingLayout) as AudioRecorder
        // outputUri is set once recording has started, and its path is the file that is
        // overwritten below.
        waitFor { recorder.outputUri != null }
        // Robolectric's MediaRecorder writes nothing: the test stands in for the microphone.
        val voice = byteArrayOf(-1, -15, 80, -128, 1, 2, 3, 4)
        File(recorder.outputUri!!.path!!).writeBytes(voice)
        Thread.sleep(1100) // send shows after a second of recording
        waitFor { true }
        panel.voiceRecordingLayout.binding.sendButton.performClick()

        var got: JSONObject? = null
        // Only the first chat:voice message counts; other messages read in each poll are ignored.
        waitFor { got = ImSession.receiveAsAnna(500).firstOrNull { it.getString("objectName") == "chat:voice" }; got != null }
        assertNotNull(got)
        assertArrayEquals(voice, URL(got!!.getString("mediaUrl")).readBytes())
    }
}
